/*
 * Drives the recorder screen against Robolectric's MediaRecorder shadow. The screen's recorder is
 * read by reflection from its "mMediaRecorder" field, and speakInto writes AMR audio to the output
 * path the app set on it, returning that audio's length so the saved mp3 can be checked against
 * the total. Two taps on image_voice_status pause and resume, which starts a new stretch in a new
 * file; saving joins the stretches into one mp3 in the save folder and shows a NormalDialog.
 * Further tests check that the timer stops when the screen is destroyed, and use the
 * BusyMicrophone shadow to check a recorder that fails to start.
 */
package com.model.recording.ui.activity.tools;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.media.MediaRecorder;

import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.recording.R;
import com.model.recording.TestAudio;
import com.model.recording.utils.FileUtils;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderActivityTest {

    @Test
    public void twoStretchesAreJoinedAndSavedAsOneMp3() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VoiceRecorderActivity activity = Robolectric.buildActivity(VoiceRecorderActivity.class).setup().get();

        // Save stays hidden until something has been recorded.
        assertFalse(activity.findViewById(R.id.tv_save).isShown());
        tap(activity.findViewById(R.id.image_start));
        long recorded = speakInto(activity, "please call me tomorrow morning");
        tap(activity.findViewById(R.id.image_voice_status));
        // The second tap resumes; the next speakInto reads the field again, so it writes into the
        // new stretch's file.
        tap(activity.findViewById(R.id.image_voice_status));
        recorded += speakInto(activity, "the weather is nice today");
        tap(activity.findViewById(R.id.tv_save));

        // The showing NormalDialog signals that saving has finished.
        await(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
        File[] saved = FileUtils.getRootSaveFile().listFiles((dir, name) -> name.startsWith("录音笔") && name.endsWith(".mp3"));
        // Exactly one mp3 with the prefix shows that the stretches were joined, not saved one by
        // one.
        assertEquals(1, saved.length);
        assertEquals("mp3", TestAudio.format(saved[0]));
        // The mp3's length must be within 200 ms of the two stretches added together.
        assertEquals(recorded, TestAudio.millis(saved[0]), 200);
    }

    @Test
    public void aStretchWithNothingRecordedIsLeftOut() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VoiceRecorderActivity activity = Robolectric.buildActivity(VoiceRecorderActivity.class).setup().get();

        tap(activity.findViewById(R.id.image_start));
        long recorded = speakInto(activity, "please call me tomorrow morning");
        tap(activity.findViewById(R.id.image_voice_status));
        tap(activity.findViewById(R.id.image_voice_status));
        // saved at once: the recorder has written nothing into the second file yet
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mMediaRecorder");
        // Truncating the second stretch's file to zero bytes leaves it empty, so the saved length
        // must equal the first stretch alone.
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), new byte[0]);
        tap(activity.findViewById(R.id.tv_save));

        await(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
        File[] saved = FileUtils.getRootSaveFile().listFiles((dir, name) -> name.startsWith("录音笔") && name.endsWith(".mp3"));
        assertEquals(1, saved.length);
        assertEquals(recorded, TestAudio.millis(saved[0]), 200);
    }

    /**
     * The device's part: what the microphone hears, written by the recorder as AMR-NB into the
     * file the app gave it. Returns its length in ms.
     */
    private static long speakInto(VoiceRecorderActivity activity, String text) {
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mMediaRecorder");
        File output = new File(shadowOf(recorder).getOutputPath());
        try {
            // IOException becomes an AssertionError so callers need no throws clause.
            Files.write(output.toPath(), TestAudio.amr(text));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The length is measured from the file just written, not worked out from the text.
        return TestAudio.millis(output);
    }

    @Test
    public void theTimerStopsWithTheScreen() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<VoiceRecorderActivity> screen = Robolectric.buildActivity(VoiceRecorderActivity.class).setup();
        tap(screen.get().findViewById(R.id.image_start));
        // The screen is destroyed right after recording starts, and only then is "second" read.
        screen.pause().stop().destroy();
        int second = ReflectionHelpers.getField(screen.get(), "second");
        // Sleeping 1.5 s of real time is longer than a second, so a timer still running would have
        // moved "second" on.
        Thread.sleep(1500);
        assertEquals(second, (int) ReflectionHelpers.getField(screen.get(), "second"));
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aBusyMicrophoneIsToldAndPausingStillWorks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VoiceRecorderActivity activity = Robolectric.buildActivity(VoiceRecorderActivity.class).setup().get();
        tap(activity.findViewById(R.id.image_start));
        // A failed start must show the failure toast.
        assertEquals("录音启动失败", TestBackend.latestToast());
        // the recorder that never started is not stopped
        tap(activity.findViewById(R.id.image_voice_status));
    }

    /** The device's recorder while another app holds the microphone: it does not start, so it cannot stop. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // Always throws, as the recorder does when it cannot open the microphone.
            throw new IllegalStateException("start failed.");
        }

        @Implementation
        @Override
        protected void stop() {
            // Also throws, so if the activity stopped the recorder that never started, the pause
            // tap would fail the test.
            throw new IllegalStateException("stop failed.");
        }
    }
}
