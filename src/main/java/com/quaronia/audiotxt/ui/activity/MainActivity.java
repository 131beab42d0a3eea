/*
 * Hosts four bottom tabs (home, file, tool, mine) and switches among fragments kept alive in one
 * frame layout. initViewsAndEvents picks the home fragment by install channel, creates all the
 * fragments and shows home, then fetches the payment type and may open the VIP screen. Tab taps
 * and HomeEvent bus events both clear the tab selections, select one tab, swap the visible
 * fragment through showFragment and post a tab number from 1 to 4 on the LiveEventBus "position"
 * channel. currentFragment is the shared state that showFragment reads and updates.
 */
package com.quaronia.audiotxt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.LoginApplication;
import com.login.create.network.GetAppConfigNet;
import com.login.create.utils.DevicesUtils;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.GsonUtils;
import com.model.network.http.RetrofitHelper;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SharedPreferencesUtil;
import com.model.recording.network.entity.HomeEvent;
import com.model.vip.activity.VipActivity;
import com.model.vip.network.entity.UserPaymentType;
import com.model.vip.network.url.VipApiService;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.base.MyApplication;
import com.quaronia.audiotxt.databinding.ActivityMainBinding;
import com.quaronia.audiotxt.ui.fragment.FileFragment;
import com.quaronia.audiotxt.ui.fragment.MineFragment;
import com.quaronia.audiotxt.ui.fragment.NewHomeBaiduFragment;
import com.quaronia.audiotxt.ui.fragment.NewHomeFragment;
import com.quaronia.audiotxt.ui.fragment.ToolFragment;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import retrofit2.Call;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    private String channel; //百度//OPPO

    private NewHomeFragment homeFragment;
    private NewHomeBaiduFragment homeBaiduFragment;
    private FileFragment fileFragment;
    private ToolFragment toolFragment;
    private MineFragment mineFragment;
    /**
     * The fragment now on show; showFragment hides it before showing another, so it must not be
     * null once addFragment has run.
     */
    private Fragment currentFragment;
    private long exitTime = 0;
    private int position=1;
    /**
     * Handles HomeEvent on the main thread: type 100 jumps to the tool tab and posts 3, and type
     * 101 jumps to the file tab and posts 2. Other types change nothing. Delivery depends on
     * isBindEventBusHere returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkTab(HomeEvent homeEvent) {
        if (homeEvent.type==100){
            binding.tvHome.setSelected(false);
            binding.tvFile.setSelected(false);
            binding.tvMine.setSelected(false);
            binding.tvTool.setSelected(true);
            showFragment(toolFragment);
            LiveEventBus.get("position",Integer.class).post(3);
            position=3;
        }
        if (homeEvent.type==101){
            binding.tvHome.setSelected(false);
            binding.tvTool.setSelected(false);
            binding.tvMine.setSelected(false);
            binding.tvFile.setSelected(true);
            showFragment(fileFragment);
            position=2;
            LiveEventBus.get("position",Integer.class).post(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewsAndEvents() {
        channel = DevicesUtils.getChannel(mContext);
        addFragment();//添加fragment

        userPaymentType();

        if (MyApplication.getUserModel() != null) {
            GetAppConfigNet.queryUserInfo(mContext);
        }
        // Opens the VIP screen only when the stored pop_open flag is true and the user is logged
        // out or not a VIP; the flag defaults to false.
        if (MMKV.defaultMMKV().getBoolean("pop_open", false) && (!LoginApplication.isLogin() || !LoginApplication.isVip())) {//默认不弹窗
            go(VipActivity.class);
        }
    }

    private void userPaymentType() {
        // Caches the payment type as JSON under userPaymentType in shared preferences; a failure
        // only shows the server message.
        RetrofitHelper.create(VipApiService.class).userPaymentType().enqueue(this, new NetWorkCallback<UserPaymentType>(mContext) {
            @Override
            protected void onSuccess(Call<UserPaymentType> call, UserPaymentType data) {
                SharedPreferencesUtil.saveData(MainActivity.this.mContext, "userPaymentType", GsonUtils.toJson(data));
            }

            @Override
            protected void onError(int code, String msg) {
                MainActivity.this.showToast(msg);
            }
        });
        // Separately from the request above, a user whose type is 0 is sent to the VIP screen
        // after a 1000 ms delay; a missing user model or user skips this step.
        if (MyApplication.getUserModel() != null) {
            if (MyApplication.getUserModel().user != null && MyApplication.getUserModel().user.type == 0) {
                new Handler().postDelayed(() -> {
                    go(VipActivity.class);
                }, 1000);
            }
        }
    }

    /**
     * Only one of homeFragment and homeBaiduFragment is created, chosen by whether the channel
     * string contains baidu, and that one becomes currentFragment. The other three tabs are
     * created here but added only when first shown.
     */
    private void addFragment() {
        binding.tvHome.setSelected(true);
        channel = DevicesUtils.getChannel(mContext);
        Log.e("AAAA1340", "channel:" + channel);
        if (channel.contains("baidu")) {
            homeBaiduFragment = new NewHomeBaiduFragment();
            currentFragment = homeBaiduFragment;
        } else {
            homeFragment = new NewHomeFragment();
            currentFragment = homeFragment;
        }
        fileFragment = new FileFragment();
        toolFragment = new ToolFragment();
        mineFragment = new MineFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the home fragment in the frame, so later isAdded checks in showFragment
        // treat it as added.
        transaction.replace(R.id.frame_layout, currentFragment);
        transaction.commit();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void addListener() {
        binding.tvHome.setOnClickListener(this);
        binding.tvFile.setOnClickListener(this);
        binding.tvTool.setOnClickListener(this);
        binding.tvMine.setOnClickListener(this);
    }

    /**
     * Every tap first deselects all four tabs, so exactly one ends up selected; the home case
     * picks the same fragment variant that addFragment created.
     */
    @Override
    protected void onWidgetClick(View v) {
        //设置所有tab未选中状态
        binding.tvHome.setSelected(false);
        binding.tvFile.setSelected(false);
        binding.tvTool.setSelected(false);
        binding.tvMine.setSelected(false);
        switch (v.getId()) {
            case R.id.tv_home:
                binding.tvHome.setSelected(true);
                if (channel.contains("baidu")) {
                    showFragment(homeBaiduFragment);
                } else {
                    showFragment(homeFragment);
                }
                LiveEventBus.get("position",Integer.class).post(1);
                position=1;
                break;
            case R.id.tv_file:
                binding.tvFile.setSelected(true);
                showFragment(fileFragment);
                position=2;
                LiveEventBus.get("position",Integer.class).post(2);
                break;
            case R.id.tv_tool:
                binding.tvTool.setSelected(true);
                showFragment(toolFragment);
                LiveEventBus.get("position",Integer.class).post(3);
                position=3;
                break;
            case R.id.tv_mine:
                binding.tvMine.setSelected(true);
                showFragment(mineFragment);
                LiveEventBus.get("position",Integer.class).post(4);
                position=4;
                break;
        }
    }

    /**
     * Does nothing when the target is already shown. The first showing of a fragment adds it with
     * an asynchronous commit; later showings use commitNow so it appears at once. Both calls allow
     * state loss, so a switch after onSaveInstanceState still goes through instead of throwing.
     */
    private void showFragment(Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.frame_layout, targetFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commitNowAllowingStateLoss();
            }
            // Updated right away even when the add commit is still pending, so the next switch
            // hides the right fragment.
            currentFragment = targetFragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Needs two presses within 2000 ms. A first press at 10000 ms with exitTime 0 shows the
        // toast and stores 10000. A second press at 11500 ms gives 1500, which is not over 2000,
        // so the activity exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            showToast("再按一次退出哦~");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the tab on show gets the result (the one that asked for it): the home tabs also
        // handle the picture result 188, so each must still check requestCode itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments returns only fragments added so far, so tabs never opened receive nothing.
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
