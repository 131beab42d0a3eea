/*
 * Account screen for the signed-in user: it shows the avatar, id and nickname, saves nickname
 * edits, uploads a new avatar picked from the gallery, and handles sign-out and account deletion.
 * Nickname and avatar changes both go through GetAppConfigNet.updateUserInfo, followed by
 * queryUserInfo to refresh the stored user. Sign-out and deletion share the same teardown: the
 * in-memory user and its saved copy are cleared, a LoginEvent(100) is posted on EventBus, and
 * LoginActivity replaces this screen. Deletion runs this teardown only after the server logout
 * call succeeds.
 */
package com.quaronia.audiotxt.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.login.create.activity.LoginActivity;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.LoginEvent;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.model.common.base.activity.BaseActivity;
import com.model.common.utils.common.CheckPermissions;
import com.model.common.utils.common.StringUtils;
import com.model.common.utils.image.GlideUtils;
import com.model.common.utils.image.PictureUtils;
import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.network.http.RetrofitHelper;
import com.model.network.model.UserModel;
import com.model.network.mvc.NetWorkCallback;
import com.model.network.utils.SaveUserTool;
import com.model.network.utils.ToastUtils;
import com.model.recording.utils.FileEditUtils;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.base.MyApplication;
import com.quaronia.audiotxt.databinding.ActivityAccountBinding;
import com.quaronia.audiotxt.network.entity.PopupSelectBean;
import com.quaronia.audiotxt.network.url.MainApiService;
import com.quaronia.audiotxt.ui.popup.SelectPopupWindow;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AccountActivity extends BaseActivity<ActivityAccountBinding> {
    @Override
    protected void initViewsAndEvents() {
        initUser();
    }

    private void initUser(){
        // Requires a logged-in user: getUserModel() and its user field are dereferenced without checks.
        UserModel.UserDTO user = MyApplication.getUserModel().user;
        GlideUtils.circleImg(binding.imageHeader,R.drawable.ic_default_user,user.avatar);
        binding.tvAccountId.setText(user.user_id);
        binding.tvNickName.setText(user.nick);

        // The watcher is attached after the initial setText, so filling in the stored nickname
        // does not send an update. After that, every text change, including each keystroke, sends
        // an update request with the whole current text.
        binding.tvNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field only shows a hint toast and sends nothing, so the server keeps
                // the last non-empty nickname.
                if (binding.tvNickName.getText().toString().equals("")){
                    ToastUtils.showMessage(getApplicationContext(),"请输入有效名字");
                }else{
                    GetAppConfigNet.updateUserInfo(mContext, binding.tvNickName.getText().toString(), dto-> {
                        hideLoading();
                        showToast("修改成功");
                        GetAppConfigNet.queryUserInfo(mContext);
                    });
                }

            }
        });
    }


    @Override
    protected void addListener() {
        binding.loginOut.setOnClickListener(this);
        binding.accountLogout.setOnClickListener(this);
        binding.imageHeader.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        switch (view.getId()){
            // Deletion asks for confirmation first, and logout() runs only from the dialog's
            // positive button.
            case R.id.account_logout:
               //注销
                new NormalDialog.Builder()
                        .setDialogType(1)
                        .setPositiveName("确认注销")
                        .setTitle("注销账户")
                        .setTip("账户注销后将清空所有用户信息")
                        .setPositiveListener((dialog, view1) -> logout())
                        .build(mContext)
                        .show();
                break;
            case R.id.login_out:
                new NormalDialog.Builder()
                        .setDialogType(1)
                        .setPositiveName("确认退出")
                        .setTitle("退出登录")
                        .setTip("退出登录后,无法使用完成功能,且无法查看历史文档")
                        .setPositiveListener((dialog, view1) -> {
                            // Plain sign-out clears only local state and makes no server call. It
                            // clears memory, then the saved object, then the stored user info, and
                            // posts the event before navigating, so listeners already see a
                            // cleared user.
                            MyApplication.setUser(null);
                            SaveUserTool.saveObject(null);
                            Log.e("AAAA1850","D了2");
                            SaveUserTool.deleteUserInfo();
                            EventBus.getDefault().post(new LoginEvent(100));
                            Log.e("1104login","4");
                            goAndFinish(LoginActivity.class);
                        })
                        .build(mContext)
                        .show();
                break;
            case R.id.image_header:
                // A one-item menu whose id 1 is what the selection callback checks, so any new
                // option needs its own id and branch there.
                List<PopupSelectBean> list = new ArrayList();
                PopupSelectBean bean = new PopupSelectBean();
                bean.id = 1;
                bean.name = "从手机相册选取";
                list.add(bean);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                SelectPopupWindow selectPopupWindow = new SelectPopupWindow(mContext,this,R.id.account_container,list,manager);
                selectPopupWindow.showPopupWindow(position -> {
                    //选择头像
                    if (list.get(position).id == 1){
                        // Gallery picking starts only when checkPicture returns true.
                        if (CheckPermissions.INSTANCE.checkPicture(mContext,view,this,R.id.account_container)){
                            PictureUtils.choosePic(mContext, new OnResultCallbackListener<LocalMedia> () {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    String path = "";
                                    if (result != null && !result.isEmpty()) {
                                        // Each item overwrites path, so with several results the
                                        // last one wins. For each item the compressed file is used
                                        // if the picker compressed it, otherwise the real path.
                                        for(int i = 0; i < result.size(); ++i) {
                                            LocalMedia media = result.get(i);
                                            if (media.isCompressed()) {
                                                path = media.getCompressPath();
                                            } else {
                                                path = media.getRealPath();
                                            }
                                        }
                                    }
                                    // A null or empty result list leaves path empty, which ends in
                                    // the retry toast instead of an upload.
                                    if (!StringUtils.isEmpty(path)){
                                        updateUserHeader(path);
                                    }else{
                                        showToast("获取图片失败,请重新选择");
                                    }
                                }
                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
                break;
        }
    }


    /**
     * Uploads the local file through FileEditUtils.getQiNiuUrl to get a remote URL, then saves
     * that URL as the avatar. The loading dialog opened here is closed both in the success
     * callback and in the error branch.
     */
    private void updateUserHeader(String path){
        showLoading("修改中...");
        Disposable disposable = Observable.just(path)
                .flatMap(s -> FileEditUtils.getQiNiuUrl(mContext,this,s))
                .compose(FileEditUtils.applySchedulers())
                .subscribe(url -> GetAppConfigNet.updateUserInfo(mContext, url, "", user -> {
                    hideLoading();
                    showToast("修改成功");
                    GlideUtils.circleImg(binding.imageHeader,R.drawable.ic_default_user,url);
                    // The avatar is written onto the user object the callback returns, and the
                    // header image is reloaded from the same URL before queryUserInfo refreshes
                    // the full profile.
                    user.avatar = url;
                    GetAppConfigNet.queryUserInfo(mContext);
                }), error -> {
                    hideLoading();
                    // An error without a message closes the loader without any toast.
                    if (error.getMessage() != null) {
                        showToast(error.getMessage());
                    }
                });
        // The subscription handle is kept in compositeDisposable with the activity's other
        // disposables instead of being dropped.
        compositeDisposable.add(disposable);
    }

    private void logout(){
        // Account deletion clears local data only in onSuccess. onError shows the server message
        // and leaves the user signed in.
        RetrofitHelper.create(MainApiService.class).logout()
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object data) {
                        showToast("账号已注销");
                        MyApplication.setUser(null);
                        SaveUserTool.saveObject(null);
                        SaveUserTool.deleteUserInfo();
                        Log.e("AAAA1850","D了3");
                        EventBus.getDefault().post(new LoginEvent(100));
                        goAndFinish(LoginActivity.class);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }

}
