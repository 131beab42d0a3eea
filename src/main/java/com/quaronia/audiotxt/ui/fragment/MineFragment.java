/*
 * Shows the signed-in user's profile and membership state, and routes taps on the header and menu
 * rows to other screens. refreshUser reads the current user from MyApplication and redraws the
 * header, either signed-out or signed-in with a member badge. It runs once when the views are set
 * up and again whenever a LoginEvent of type 100 or 101 arrives on the main thread. When no user
 * is present, a one-shot "savedInstanceState" flag in MMKV makes it fetch user info from the
 * network before it gives up and wipes the stored session. onWidgetClick sends account-related
 * taps to login or the account page, depending on the same user check.
 */
package com.quaronia.audiotxt.ui.fragment;

import android.util.Log;
import android.view.View;

import com.login.create.activity.LoginActivity;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.LoginEvent;
import com.model.common.base.fragment.BaseFragment;
import com.model.common.utils.image.GlideUtils;
import com.model.network.model.UserModel;
import com.model.network.utils.SaveUserTool;
import com.model.recording.utils.TimeUtils;
import com.model.vip.activity.CustomerActivity;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.base.MyApplication;
import com.quaronia.audiotxt.databinding.FragmentMineBinding;
import com.quaronia.audiotxt.ui.activity.mine.AboutUsActivity;
import com.quaronia.audiotxt.ui.activity.mine.AccountActivity;
import com.quaronia.audiotxt.ui.activity.mine.ComplaintsActivity;
import com.quaronia.audiotxt.ui.activity.mine.FeedbackActivity;
import com.quaronia.audiotxt.ui.activity.mine.PermissionActivity;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<FragmentMineBinding> {

    /**
     * Runs on the main thread because it touches views; only login types 100 and 101 trigger a
     * redraw, and every other LoginEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(LoginEvent event) {
        if (event.getLoginType() == 100 ||
                event.getLoginType() == 101) {
            refreshUser();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshUser();
    }

    private void refreshUser() {
        // A missing model and a model whose user is null both count as signed out.
        if (MyApplication.getUserModel() == null || MyApplication.getUserModel().user == null) {
            // The flag gives one network retry: if it is true, it is reset to false and
            // queryUserInfo is started, and the views are left as they are. The next call that
            // still finds no user sees false and falls through to clearing the session.
            if (MMKV.defaultMMKV().getBoolean("savedInstanceState",false)){
                MMKV.defaultMMKV().putBoolean("savedInstanceState",false);
                GetAppConfigNet.queryUserInfo(mContext);
                return;
            }
            // Clears the user in memory and in storage, then shows the signed-out header with the
            // default icon and the plain upgrade button.
            MyApplication.setUser(null);
            SaveUserTool.saveObject(null);
            Log.e("AAAA1850","D了7");
            SaveUserTool.deleteUserInfo();

            GlideUtils.circleImg(binding.userHeader, R.drawable.icon_default);
            binding.notLogin.setVisibility(View.VISIBLE);
            binding.layoutUser.setVisibility(View.GONE);
            binding.goVip.setBackgroundResource(R.drawable.ic_go_vip);
        } else {
            binding.notLogin.setVisibility(View.GONE);
            binding.layoutUser.setVisibility(View.VISIBLE);
            UserModel.UserDTO user = MyApplication.getUserModel().user;
            GlideUtils.circleImg(binding.userHeader, R.drawable.ic_default_user, user.avatar);
            binding.userName.setText(user.nick);
            // default catches type 0 and any value not listed; placing it first does not stop
            // cases 1 and 99 from matching.
            switch (user.type) {
                default: //普通会员
                    binding.memberTimer.setText("您还不是会员");
                    binding.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_member_normal, 0);
                    binding.goVip.setBackgroundResource(R.drawable.ic_go_vip);
                    break;
                case 1: //会员
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // vip_endtime holds seconds and is scaled to milliseconds with a long
                    // multiplier, so a value like 1,700,000,000 becomes 1,700,000,000,000 without
                    // overflowing int.
                    binding.memberTimer.setText("会员到期至：" + TimeUtils.millis2String(user.vip_endtime * 1000L, sdf));
                    binding.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_member_vip, 0);
                    binding.goVip.setBackgroundResource(R.drawable.ic_vip_month);
                    break;
                case 99://终身vip
                    binding.memberTimer.setText("终身会员");
                    binding.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_member_vip, 0);
                    binding.goVip.setBackgroundResource(R.drawable.ic_vip_eternal);
                    break;
            }
        }
    }

    @Override
    protected void addListener() {
        binding.notLogin.setOnClickListener(this);
        binding.userHeader.setOnClickListener(this);
        binding.goVip.setOnClickListener(this);
        binding.tvAccount.setOnClickListener(this);
        binding.tvPermisson.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        binding.tvServer.setOnClickListener(this);
        binding.tvAbout.setOnClickListener(this);
        binding.userHeaderRl.setOnClickListener(this);
        binding.tvComplaints.setOnClickListener(this);
        binding.userHeader.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        // The four header and account ids share one branch: signed-out users go to LoginActivity
        // and signed-in users go to AccountActivity, using the same null checks as refreshUser.
        switch (view.getId()) {
            case R.id.not_login:
            case R.id.user_header:
            case R.id.user_header_rl: //头像
            case R.id.tv_account: //用户中心
                if (MyApplication.getUserModel() == null || MyApplication.getUserModel().user == null){
                    go(LoginActivity.class);
                    Log.e("1104login","5");
                }else{
                    go(AccountActivity.class);
                }
                break;
            case R.id.tv_permisson: //权限说明
                go(PermissionActivity.class);
                break;
            case R.id.tv_feedback: //问题反馈
                go(FeedbackActivity.class);
                break;
            case R.id.tv_complaints: //投诉
                go(ComplaintsActivity.class);
                break;
            case R.id.tv_about: //关于我们
                go(AboutUsActivity.class);
                break;
            case R.id.tv_server: //客服
                go(CustomerActivity.class);
                break;
            case R.id.go_vip:
                // Members tapping the upgrade button stay on this screen; others open VipActivity.
                if (MyApplication.isVip()) return;
                go(VipActivity.class);
                break;
        }
    }


}
