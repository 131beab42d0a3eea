/*
 * Checks that just constructing LoginBottomDialog over a bare host activity brings up the
 * one-click page. Ticking privacy and then login logs in the SIM number and closes the page. The
 * page's SMS option closes the page and starts LoginActivity from the host.
 */
package com.login.create.dialog;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.oneClickPage;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.login.create.LoginApplication;
import com.login.create.R;
import com.login.create.activity.LoginActivity;
import com.umeng.umverify.UMVerifyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginBottomDialogTest {

    @Test
    public void theSheetLogsInTheSimNumber() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The constructor alone shows the page; the instance is never kept.
        new LoginBottomDialog(host, host);
        View page = oneClickPage();
        tap(page.findViewWithTag(UMVerifyHelper.TAG_PRIVACY));
        tap(page.findViewWithTag(UMVerifyHelper.TAG_LOGIN));
        await(LoginApplication::isLogin);
        assertEquals(UMVerifyHelper.SIM_NUMBER, LoginApplication.getUserModel().user.phone);
        assertNull(oneClickPage());
    }

    @Test
    public void theSheetOffersTheSmsLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginBottomDialog(host, host);
        // login_sms is a view inside the one-click page, found by id rather than by tag.
        tap(oneClickPage().findViewById(R.id.login_sms));
        assertNull(oneClickPage());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
