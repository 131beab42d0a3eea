/*
 * Robolectric tests of the home tab in MainActivity. They check which screen or dialog each entry
 * opens under the login, VIP and trial-mode gates. They also check how a recent audio file plays,
 * is renamed and is deleted from its row menu, and that a to-text conversion cut off by destroying
 * the activity shows no success toast. Each test builds its own activity with setup() and drives
 * it through the TestBackend helpers. Started activities are read from Robolectric's queue, where
 * each read removes one intent, so the order of taps and checks matters.
 */
package com.quaronia.audiotxt.ui.fragment;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.choose;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.oneClickPage;
import static com.quaronia.audiotxt.TestBackend.row;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.tapInFragment;
import static com.quaronia.audiotxt.TestBackend.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.login.create.activity.LoginActivity;
import com.model.common.utils.weight.BannerView;
import com.model.recording.ui.activity.convert.SameVoiceTranslateActivity;
import com.model.recording.ui.adapter.NewFileAudioAdapter;
import com.model.recording.utils.FileUtils;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Tests share no activity: each one calls setup(), which takes a fresh MainActivity through
 * create, start and resume, so the fragment's views can be found right away.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @Test
    public void theEntriesOpenBehindTheLoginVipAndTrialGates() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the activity is built, so any check made during setup
        // already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // logged out: the file list asks for the login screen, a login entry for the one-click sheet
        tapInFragment(main.findViewById(R.id.tv_all_file));
        // nextStarted takes this intent off the queue, so the null check further down sees only
        // activities started after this point.
        assertEquals(LoginActivity.class.getName(), nextStarted(app));
        tapInFragment(main.findViewById(R.id.home_audio_video));
        assertNotNull(oneClickPage());
        // The one-click sheet opens inside the activity, so nothing was queued and
        // getNextStartedActivity gives null.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the banner's VIP slide opens the purchase screen, the other one the membership dialog
        BannerView banner = main.findViewById(R.id.banner_view);
        // Both slides must exist before children 0 and 1 are tapped, so the test polls until the
        // banner holds two children.
        await(() -> banner.getChildCount() == 2);
        tap(banner.getChildAt(0));
        assertEquals(VipActivity.class.getName(), nextStarted(app));
        tap(banner.getChildAt(1));
        // The membership dialog is recognised by its known_btn view, not by its class.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.known_btn));

        // logged in but not VIP: a VIP entry opens the purchase screen
        TestBackend.logIn(TestBackend.newPhone());
        // Logging in after setup is enough here because the gate is checked when the entry is
        // tapped.
        tapInFragment(main.findViewById(R.id.home_same));
        assertEquals(VipActivity.class.getName(), nextStarted(app));

        // trial mode: the trial dialog lets the entry open once, the next tap asks again
        MMKV.defaultMMKV().putBoolean("tryout_open", true);
        tapInFragment(main.findViewById(R.id.home_same));
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial.isShowing());
        // While the trial dialog is open no screen has started yet; only try_btn starts one.
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(trial.findViewById(R.id.try_btn));
        assertEquals(SameVoiceTranslateActivity.class.getName(), nextStarted(app));
        tapInFragment(main.findViewById(R.id.home_same));
        // A second dialog object shows that the single allowed opening was used up and the gate
        // asks again.
        assertNotSame(trial, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.try_btn));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRecentFilesPlayAndRenameAndDeleteFromTheirMenu() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file is written into the folder FileUtils.getRootSaveFile gives, which is where the
        // list finds it; 64 zero bytes suffice because playback goes through ShadowMediaPlayer.
        File audio = new File(FileUtils.getRootSaveFile(), "录音_2024.05.01.mp3");
        Files.write(audio.toPath(), new byte[64]);
        // ShadowMediaPlayer can only prepare a source it has MediaInfo for; this one reports a
        // 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Unlike the first test, the login comes before the activity is built, so the list loads
        // for a logged-in user rather than routing to the login screen.
        TestBackend.logIn(TestBackend.newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View files = main.findViewById(R.id.file_rv);
        await(() -> viewWithText(files, "录音_2024.05.01.mp3") != null);

        tap(row(viewWithText(files, "录音_2024.05.01.mp3")).findViewById(R.id.item_content));
        // playCurrentPosition is a static field of the adapter, so after the tap it holds the
        // index of the only row, 0.
        assertEquals(0, NewFileAudioAdapter.playCurrentPosition);

        // an audio file's menu: to text, split, crop, rename, delete, share
        choose(row(viewWithText(files, "录音_2024.05.01.mp3")).findViewById(R.id.image_more), 3);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.txt_input)).setText("周会");
        tap(rename.findViewById(R.id.btn_selectPositive));
        File renamed = new File(FileUtils.getRootSaveFile(), "周会.mp3");
        // The rename keeps the folder and the .mp3 extension: the input "周会" gives 周会.mp3 next to
        // where the old file was.
        assertTrue(renamed.exists());
        await(() -> viewWithText(files, "周会.mp3") != null);
        // Index 4 is delete, which takes effect only after the confirm dialog's positive button.
        choose(row(viewWithText(files, "周会.mp3")).findViewById(R.id.image_more), 4);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        assertFalse(renamed.exists());
        // The row is gone once the list has reloaded, so the test polls for its absence instead of
        // checking at once.
        await(() -> viewWithText(files, "周会.mp3") == null);
    }

    @Test
    public void aConversionCutShortByTheScreenClosingLeavesNothingBehind() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File audio = new File(FileUtils.getRootSaveFile(), "录音_2.mp3");
        Files.write(audio.toPath(), new byte[64]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        TestBackend.logIn(TestBackend.newPhone());
        // VIP status lets menu entry 0 (to text) start the conversion instead of stopping at the
        // purchase gate.
        TestBackend.becomeVip();
        // The controller is kept so the activity can be paused, stopped and destroyed while the
        // upload runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View files = controller.get().findViewById(R.id.file_rv);
        await(() -> viewWithText(files, "录音_2.mp3") != null);

        // to text: the screen closes while the file is sent
        choose(row(viewWithText(files, "录音_2.mp3")).findViewById(R.id.image_more), 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.pause().stop().destroy();
        // Destroying the activity dismisses the loading dialog along with it.
        assertFalse(loading.isShowing());
        // Ten rounds let background work run for about 2 s of real time while the main looper is
        // advanced 5 s in all, so any late callback gets the chance to post a toast.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotEquals("提交成功,稍后可在文件库查看~", latestToast());
    }

    /**
     * This throws a NullPointerException when no activity was started, so it is used only where a
     * start is expected; checks that expect nothing call getNextStartedActivity directly.
     */
    private static String nextStarted(Application app) {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
