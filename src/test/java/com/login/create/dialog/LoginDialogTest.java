/*
 * A Robolectric test of the login dialog's WeChat path. It opens the dialog on a bare Activity and
 * touches the WeChat row before the agreement box is ticked, which must only raise a toast. It
 * then ticks the box, taps the row and polls the application's login flag, expecting the dialog to
 * have closed once login succeeds.
 */
package com.login.create.dialog;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.installWeChat;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.touch;
import static com.quaronia.audiotxt.TestBackend.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.login.create.LoginApplication;
import com.login.create.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void theWeChatRowLogsInOnceTheAgreementIsTicked() {
        installWeChat();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same Activity is passed as both constructor arguments; loginWeChat shows the dialog,
        // and ShadowDialog.getLatestDialog picks it up on the next line.
        new LoginDialog(host, host).loginWeChat();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The row is found by its visible text in the decor view and touched while the checkbox is
        // still unticked, so the only expected result is the toast asking for agreement to the
        // privacy policy.
        touch(viewWithText(dialog.getWindow().getDecorView(), "微信登录"));
        assertEquals("请先同意隐私协议", latestToast());

        tap(dialog.findViewById(R.id.idLoginCheck));
        tap(dialog.findViewById(R.id.layout_login_we_chat));
        // await polls LoginApplication.isLogin until it is true; the dialog is checked only after
        // that, since it is expected to close on login.
        await(LoginApplication::isLogin);
        assertFalse(dialog.isShowing());
    }
}
