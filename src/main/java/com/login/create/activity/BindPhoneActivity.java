/*
 * Lets the user enter a phone number, request an SMS code and submit both to bind the number.
 * Every tap goes through onWidgetClick, which checks the number first. It then either starts a
 * 60-second countdown along with a code request, or sends the bind request. A successful bind
 * replaces the stored user with one that holds only the new token, asks GetAppConfigNet to load
 * the rest, and closes this screen along with any login screens below it.
 */
package com.login.create.activity;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.login.create.R;
import com.login.create.databinding.ActivityBindPhoneBinding;
import com.login.create.network.GetAppConfigNet;
import com.login.create.network.entity.LoginBean;
import com.login.create.network.url.LoginApiService;
import com.model.common.base.activity.BaseActivity;
import com.model.common.base.basic.CommonApplication;
import com.model.common.utils.common.StringUtils;
import com.model.network.http.RetrofitHelper;
import com.model.network.model.UserModel;
import com.model.network.mvc.NetWorkCallback;

import retrofit2.Call;

/**
 * Opened when a login needs a phone number: binds one with an SMS code, then keeps the new token
 * and loads the user.
 */
public class BindPhoneActivity extends BaseActivity<ActivityBindPhoneBinding> {

    /**
     * Seconds still to show on the resend button; each code request sets it to 60 and countdown
     * lowers it.
     */
    private int timeCount;

    // Shows the seconds left once a second; at 0 the button can be tapped again.
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (timeCount > 0) {
                binding.getCode.setText("重新发送 | " + timeCount + "s");
                timeCount--;
                // Reposting itself keeps the tick going until timeCount reaches 0. Starting from
                // 60, the button shows 60s down to 1s, then resets about a minute after the first
                // tick.
                binding.getCode.postDelayed(this, 1000);
            } else {
                binding.getCode.setClickable(true);
                binding.getCode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected void addListener() {
        binding.actionbarBack.setOnClickListener(this);
        binding.getCode.setOnClickListener(this);
        binding.btnBind.setOnClickListener(this);
    }

    @Override
    protected void onWidgetClick(View view) {
        if (view.getId() == R.id.actionbar_back) {
            finish();
            return;
        }
        // The number is checked before either button acts, so an invalid number neither starts the
        // countdown nor sends a request. Back is handled above, so it never needs a number.
        String phone = StringUtils.getEditString(binding.editPhone);
        if (!StringUtils.isValidatedPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (view.getId() == R.id.get_code) {
            // The countdown starts at once, before the request answers. The button stays
            // unclickable until the countdown ends, even if sending fails.
            timeCount = 60;
            binding.getCode.setClickable(false);
            binding.getCode.post(countdown);
            getCode(phone);
        } else if (view.getId() == R.id.btn_bind) {
            String code = StringUtils.getEditString(binding.editCode);
            if (StringUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            bindPhone(phone, code);
        }
    }

    private void getCode(String phone) {
        showLoading("发送中...");
        RetrofitHelper.create(LoginApiService.class)
                .getCode(phone)
                .enqueue(this, new NetWorkCallback<Object>(mContext) {
                    @Override
                    protected void onSuccess(Call<Object> call, Object data) {
                        hideLoading();
                        showToast("验证码已发送");
                    }

                    @Override
                    protected void onError(int errorCode, String error) {
                        hideLoading();
                        showToast(error);
                    }
                });
    }

    private void bindPhone(String phone, String code) {
        showLoading("绑定中...");
        RetrofitHelper.create(LoginApiService.class)
                .bindPhone(phone, code)
                .enqueue(this, new NetWorkCallback<LoginBean>(mContext) {
                    @Override
                    protected void onSuccess(Call<LoginBean> call, LoginBean data) {
                        hideLoading();
                        // The new UserModel carries only the token and its user stays null, so
                        // LoginApplication.isLogin is false until the user info is loaded.
                        UserModel userModel = new UserModel();
                        userModel.token = data.token;
                        CommonApplication.setUser(userModel);
                        GetAppConfigNet.queryUserInfo(mContext);
                        // Login screens still open below close, as after any finished login.
                        LiveEventBus.get("finish", Boolean.class).post(true);
                        finish();
                    }

                    @Override
                    protected void onError(int errorCode, String error) {
                        hideLoading();
                        showToast(error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the countdown from touching the binding after the screen
        // is gone.
        binding.getCode.removeCallbacks(countdown);
        super.onDestroy();
    }
}
