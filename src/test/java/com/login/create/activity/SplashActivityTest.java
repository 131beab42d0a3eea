/*
 * Robolectric tests of the first screen's consent flow and launch sequence against TestBackend.
 * Accepting stores the device data and routes to the main screen; declining finishes the screen,
 * and the next launch asks again; the dialog's links open the protocol pages. network() splices an
 * OkHttp interceptor into the app's shared Retrofit so a test can fail or hold particular calls.
 * restoreTheNetwork clears that Retrofit after every test. laterLaunch presets the flag that an
 * accepted consent leaves behind, so the dialog is skipped.
 */
package com.login.create.activity;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.login.create.network.url.LoginApiService;
import com.model.common.R;
import com.model.common.ui.activity.WebActivity;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.network.utils.SharedPreferencesUtil;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test unless the latest dialog is on screen.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The app's calls go through interceptor too (the device's network), until the test ends. */
    private static void network(Interceptor interceptor) {
        // Calling create first makes sure the static retrofit field is built before reflection
        // reads it.
        RetrofitHelper.create(LoginApiService.class);
        Retrofit app = ReflectionHelpers.getStaticField(RetrofitHelper.class, "retrofit");
        // The app's own client is copied with one extra interceptor and keeps its other settings;
        // every call passes the interceptor before it goes out.
        OkHttpClient client = ((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(interceptor).build();
        // Writing the rebuilt Retrofit back into the static field makes later create calls use the
        // patched client.
        ReflectionHelpers.setStaticField(RetrofitHelper.class, "retrofit", app.newBuilder().client(client).build());
    }

    @After
    public void restoreTheNetwork() {
        // Null makes the next create build a fresh Retrofit without the interceptor, so no
        // interceptor carries over into other tests.
        ReflectionHelpers.setStaticField(RetrofitHelper.class, "retrofit", null);
    }

    private static ActivityController<SplashActivity> laterLaunch() {
        // isNewApp "true" is what acceptance stores (see the first test), so the splash starts as
        // it would on a repeat launch.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "isNewApp", "true");
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void acceptingRegistersTheDeviceAndGoesToTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

        // the ad-config host is out of reach: registration goes ahead without it
        await(splash::isFinishing);
        // Acceptance leaves the new-app flag, a non-empty oaId, a dev- prefixed authorization and
        // the tryout switch turned on.
        assertEquals("true", SharedPreferencesUtil.getData(splash, "isNewApp", "false"));
        assertFalse(((String) SharedPreferencesUtil.getData(splash, "oaId", "")).isEmpty());
        assertTrue(((String) SharedPreferencesUtil.getData(splash, "authorization", "")).startsWith("dev-"));
        assertTrue(MMKV.defaultMMKV().getBoolean("tryout_open", false));
        // ARouter's "/app/MainActivity"
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.quaronia.audiotxt.ui.activity.MainActivity", started.getComponent().getClassName());
        // a later launch skips the dialog
        Dialog consent = ShadowDialog.getLatestDialog();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // assertSame proves that the later launch created no new dialog.
        assertSame(consent, ShadowDialog.getLatestDialog());
        await(later::isFinishing);
    }

    @Test
    public void decliningClosesTheScreenAndAsksAgainNextLaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog first = consentDialog();
        tap(first.findViewById(R.id.tv_cancel));
        assertFalse(first.isShowing());
        // Declining closes the dialog and finishes the splash right away, with no wait.
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A new dialog instance shows that the refusal was not remembered.
        assertNotSame(first, consentDialog());
    }

    @Test
    public void theConsentTextLinksOpenTheProtocolPages() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = consentDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span is the privacy link, which opens a fixed address from Constants
        // without any request.
        ClickableSpan privacy = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(privacy), text.getSpanEnd(privacy)).toString());

        privacy.onClick(content);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertEquals(Constants.ProtocolValue.concealUrl, web.getStringExtra("content"));

        // the youth link opens the address the server answers, a page the server serves
        ClickableSpan youth = text.getSpans(0, text.length(), ClickableSpan.class)[2];
        assertEquals("《青少年个人信息保护协议》", text.subSequence(text.getSpanStart(youth), text.getSpanEnd(youth)).toString());
        youth.onClick(content);
        Intent[] opened = new Intent[1];
        // The array lets the lambda keep the intent it polls for; the youth address is fetched
        // first, so the start comes later.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("青少年保护协议", opened[0].getStringExtra("title"));
        // Loading the returned address with a plain client checks that it really serves the youth
        // protection page.
        Request page = new Request.Builder().url(opened[0].getStringExtra("content")).build();
        try (Response response = new OkHttpClient().newCall(page).execute()) {
            assertTrue(response.body().string().contains("青少年个人信息保护规则"));
        }
    }

    @Test
    public void aDeviceWithoutAnOaidOrARegistrationStillReachesTheMainScreen() {
        // the SDK answers an empty OAID, and the registration finds no network
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_device", Context.MODE_PRIVATE)
                .edit().putString("oaid", "").commit();
        // Only the registration call, whose path ends in event.start, fails; every other call
        // passes through.
        network(chain -> {
            if (chain.request().url().encodedPath().endsWith("event.start")) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        });
        SplashActivity splash = laterLaunch().get();
        await(splash::isFinishing);
        // The failure reaches the user as a toast, yet the launch still ends on the main screen.
        assertEquals("网络连接失败，请稍后重试", latestToast());
        // oaId ends up empty instead of holding a made-up value.
        assertEquals("", SharedPreferencesUtil.getData(splash, "oaId", ""));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.quaronia.audiotxt.ui.activity.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashWhileItsPageEventIsSentOpensNothing() throws Exception {
        // The latch holds the page-event request on an OkHttp thread until the splash is
        // destroyed, for 20 seconds at most.
        CountDownLatch sent = new CountDownLatch(1);
        network(chain -> {
            if (chain.request().url().encodedPath().endsWith("event.page")) {
                try {
                    sent.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        });
        ActivityController<SplashActivity> splash = laterLaunch();
        // A non-empty authorization shows registration finished before the screen is torn down.
        await(() -> !"".equals(SharedPreferencesUtil.getData(splash.get(), "authorization", "")));
        // Destroying the activity while the event request is still held is the case under test.
        splash.pause().stop().destroy();
        // The held request is released only after the destroy.
        sent.countDown();
        for (int i = 0; i < 10; i++) {
            // the event's answer comes in real time, the main screen 2 s after it
            Thread.sleep(100);
            // Ten rounds of 100 ms real sleep and 500 ms of looper time give 5 s of main-thread
            // time, which covers the real answer and the 2 s delay twice over.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // No started activity means the destroyed splash's delayed navigation never ran.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
