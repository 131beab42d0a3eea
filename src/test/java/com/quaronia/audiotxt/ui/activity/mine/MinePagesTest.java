/*
 * Walks the Mine tab's entries: the about page's two web links, the feedback and complaint forms,
 * the permission page's switches and customer service. Each tap's started activity is taken from
 * Robolectric's queue and checked by class. Where needed it is then built from that same intent,
 * so the page gets the extras the tap set. The form helper fixes the order in which both forms
 * check their fields.
 */
package com.quaronia.audiotxt.ui.activity.mine;

import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.tapInFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import com.model.common.ui.activity.WebActivity;
import com.model.network.base.basic.Constants;
import com.model.vip.activity.CustomerActivity;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    /**
     * One application instance per test, used by the helpers to read the started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMineTabOpensItsPagesAndTheFormsRefuseEmptyFields() {
        // Granted before the page is built, so the audio switch starts on while the storage
        // switch, not yet granted, starts off.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_mine));

        tapInFragment(main.findViewById(R.id.tv_about));
        Activity about = open(AboutUsActivity.class);
        tap(about.findViewById(R.id.tv_protocol));
        Intent web = next(WebActivity.class);
        assertEquals("用户协议", web.getStringExtra("title"));
        // The protocol link opens WebActivity with its title and the URL from
        // Constants.ProtocolValue.
        assertEquals(Constants.ProtocolValue.protocolUrl, web.getStringExtra("content"));
        tap(about.findViewById(R.id.tv_conceal));
        assertEquals(Constants.ProtocolValue.concealUrl, next(WebActivity.class).getStringExtra("content"));

        tapInFragment(main.findViewById(R.id.tv_feedback));
        // Both forms use the same view ids, so one helper drives both, each with its own toasts.
        fillIn(open(FeedbackActivity.class), "请填写您的问题", "请填写您的题期望结果", "已提交");
        tapInFragment(main.findViewById(R.id.tv_complaints));
        fillIn(open(ComplaintsActivity.class), "请填写您举报的问题", "请填写您的举报的内容", "举报成功");

        // permissions: a granted one leads to the app's settings, a missing one is asked for
        tapInFragment(main.findViewById(R.id.tv_permisson));
        ActivityController<PermissionActivity> page = Robolectric.buildActivity(PermissionActivity.class, next(PermissionActivity.class)).setup();
        Activity permissions = page.get();
        ImageView audio = permissions.findViewById(R.id.switch_audio);
        // A switch's state is read from the drawable resource it was created from.
        assertEquals(R.drawable.switch_on, shadowOf(audio.getDrawable()).getCreatedFromResId());
        tap(audio);
        // Tapping an already granted switch opens the app's details settings instead of asking
        // again.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        ImageView storage = permissions.findViewById(R.id.switch_storage);
        assertEquals(R.drawable.switch_off, shadowOf(storage.getDrawable()).getCreatedFromResId());
        tap(storage);
        // the user grants what the switch asks for in the system's dialog, which covers the page meanwhile
        page.pause();
        // Grants exactly the permissions the storage switch requested.
        shadowOf(app).grantPermissions(shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
        page.resume();
        assertEquals(R.drawable.switch_on, shadowOf(storage.getDrawable()).getCreatedFromResId());

        tapInFragment(main.findViewById(R.id.tv_server));
        next(CustomerActivity.class);
    }

    /** Taps submit with both fields empty, then with the first filled, then with both. */
    private static void fillIn(Activity form, String firstEmpty, String secondEmpty, String sent) {
        tap(form.findViewById(R.id.tv_report));
        assertEquals(firstEmpty, latestToast());
        ((EditText) form.findViewById(R.id.edit_content)).setText("转写结果缺字");
        tap(form.findViewById(R.id.tv_report));
        assertEquals(secondEmpty, latestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000000");
        tap(form.findViewById(R.id.tv_report));
        assertEquals(sent, latestToast());
        assertTrue(form.isFinishing());
    }

    private Intent next(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails unless the next queued start is of type; the intent is removed from the queue.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Activity open(Class<? extends Activity> type) {
        // Builds and sets up the started activity from the intent that started it.
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }
}
