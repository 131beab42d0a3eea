/*
 * Walks a first-time WeChat login from start to end. The agreement must be ticked, and a missing
 * WeChat app is reported by toast. After TestBackend's installWeChat the login goes through but,
 * for an account without a phone, hands over to BindPhoneActivity. Binding a fresh phone with its
 * SMS code then logs the user in with that phone.
 */
package com.login.create.activity;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.installWeChat;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.newPhone;
import static com.quaronia.audiotxt.TestBackend.smsCode;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.login.create.LoginApplication;
import com.login.create.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginActivityTest {

    @Test
    public void aNewWeChatAccountBindsAPhoneAndIsLoggedIn() {
        WeChatLoginActivity weChat = Robolectric.buildActivity(WeChatLoginActivity.class).setup().get();
        tap(weChat.findViewById(R.id.iv_protocol_check));
        // a quick second tap on the tick (within 200 ms) is the same tap: the box stays ticked
        weChat.findViewById(R.id.iv_protocol_check).performClick();
        // This attempt runs before installWeChat, so it has to stop at the not-installed toast.
        tap(weChat.findViewById(R.id.wechat_login_btn));
        assertEquals("未安装微信客户端", latestToast());

        installWeChat();
        tap(weChat.findViewById(R.id.wechat_login_btn));
        await(weChat::isFinishing);
        // The WeChat screen finishes and starts BindPhoneActivity instead of completing the login
        // itself.
        Intent next = shadowOf(weChat).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is passed on, so BindPhoneActivity receives whatever extras the
        // WeChat screen attached.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        String phone = newPhone();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText(phone);
        tap(bind.findViewById(R.id.get_code));
        ((EditText) bind.findViewById(R.id.edit_code)).setText(smsCode(phone));
        tap(bind.findViewById(R.id.btn_bind));
        await(bind::isFinishing);
        await(LoginApplication::isLogin);
        assertEquals(phone, LoginApplication.getUserModel().user.phone);
    }
}
