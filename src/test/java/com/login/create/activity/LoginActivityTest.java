/*
 * Robolectric tests of LoginActivity against TestBackend. One drives the SMS-code path and the
 * other the one-click page. Both end by checking that LoginApplication holds the logged-in user
 * with the expected phone.
 */
package com.login.create.activity;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.newPhone;
import static com.quaronia.audiotxt.TestBackend.oneClickPage;
import static com.quaronia.audiotxt.TestBackend.smsCode;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.login.create.LoginApplication;
import com.login.create.R;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void smsCodeLoginRefusesAWrongCodeAndTakesTheRightOne() {
        // needJump is static, so each test sets it before building the activity rather than
        // inheriting the value from an earlier test.
        LoginActivity.needJump = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = newPhone();
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        TextView getCode = login.findViewById(R.id.get_code);
        tap(getCode);
        // Requesting a code starts a 60-second countdown that disables the button, so it cannot
        // send again at once.
        assertEquals("重新发送 | 60s", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        String code = smsCode(phone);

        EditText codeField = login.findViewById(R.id.edit_code);
        // Changes only the first digit, which always gives a wrong code of the same length:
        // "123456" becomes "023456" and "012345" becomes "112345".
        codeField.setText((code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        touch(login.findViewById(R.id.iv_protocol_check));
        tap(login.findViewById(R.id.btn_login));
        await(() -> "验证码错误".equals(latestToast()));
        // A rejected code keeps the screen open for another try.
        assertFalse(login.isFinishing());

        codeField.setText(code);
        tap(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        await(LoginApplication::isLogin);
        assertEquals(phone, LoginApplication.getUserModel().user.phone);
    }

    @Test
    public void oneClickLoginWaitsForTheAgreementThenLogsInTheSimNumber() {
        LoginActivity.needJump = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = oneClickPage();
        tap(page.findViewWithTag(UMVerifyHelper.TAG_LOGIN));
        // Logging in before ticking the privacy box only shows a toast.
        assertEquals("请先阅读并同意服务条款", latestToast());

        tap(page.findViewWithTag(UMVerifyHelper.TAG_PRIVACY));
        tap(page.findViewWithTag(UMVerifyHelper.TAG_LOGIN));
        await(login::isFinishing);
        // oneClickPage returns null once the page has closed after login.
        assertNull(oneClickPage());
        await(LoginApplication::isLogin);
        assertEquals(UMVerifyHelper.SIM_NUMBER, LoginApplication.getUserModel().user.phone);
    }
}
