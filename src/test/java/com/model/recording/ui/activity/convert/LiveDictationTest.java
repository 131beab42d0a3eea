/*
 * Drives both live dictation screens with a scripted microphone. Sentences are queued with say
 * before the start button is tapped, and await then polls until a word of the sentence shows in
 * tv_word. The screens count seconds on their own timer, so stopsAtSixtySeconds sets the private
 * second field to 59 and waits for the VIP page to be started. Each screen is taken through pause,
 * stop and destroy before the next one is built.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Environment;
import android.widget.TextView;

import com.model.recording.R;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.TestMicrophone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Live dictation, over the dictation socket (NewRealAudioWordActivity) and through the speech
 * SDK (RealAudioWordActivity), for a logged-in user who is not a VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDictationTest {

    @Test
    public void bothScreensWriteTheSpokenWordsAndStopANonVipAtSixtySeconds() {
        loggedInWithAMicrophone();

        ActivityController<NewRealAudioWordActivity> socket = Robolectric.buildActivity(NewRealAudioWordActivity.class).setup();
        // Queued before the tap that starts recording.
        TestMicrophone.say("the quick brown fox jumps over the lazy dog");
        tap(socket.get().findViewById(R.id.image_start));
        TextView words = socket.get().findViewById(R.id.tv_word);
        await(() -> words.getText().toString().contains("fox"));
        stopsAtSixtySeconds(socket.get());
        socket.pause().stop().destroy();

        // Built only after the socket screen is destroyed, so the two sessions never overlap.
        ActivityController<RealAudioWordActivity> sdk = Robolectric.buildActivity(RealAudioWordActivity.class).setup();
        TestMicrophone.say("open the door and close the window");
        tap(sdk.get().findViewById(R.id.image_start));
        TextView sdkWords = sdk.get().findViewById(R.id.tv_word);
        await(() -> sdkWords.getText().toString().contains("window"));
        // Once the last word is in, the first must still be in the text as well.
        assertTrue(sdkWords.getText().toString(), sdkWords.getText().toString().contains("door"));
        stopsAtSixtySeconds(sdk.get());
        sdk.pause().stop().destroy();
    }

    /**
     * Stopping the socket dictation stops the microphone too, and after leaving the screen and
     * coming back the user can dictate again.
     */
    @Test
    public void theSocketDictationStopsTheMicrophoneAndStartsAgainAfterLeaving() {
        loggedInWithAMicrophone();
        ActivityController<NewRealAudioWordActivity> socket = Robolectric.buildActivity(NewRealAudioWordActivity.class).setup();
        TextView words = socket.get().findViewById(R.id.tv_word);

        TestMicrophone.say("the quick brown fox jumps over the lazy dog");
        tap(socket.get().findViewById(R.id.image_start));
        await(() -> words.getText().toString().contains("fox"));
        // A second tap on the same button ends the session.
        tap(socket.get().findViewById(R.id.image_start));
        // Read by reflection from the screen's private audioRecord field; renaming that field
        // breaks this test.
        AudioRecord microphone = ReflectionHelpers.getField(socket.get(), "audioRecord");
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, microphone.getRecordingState());

        // A third tap records again on the same AudioRecord object.
        tap(socket.get().findViewById(R.id.image_start));
        await(() -> microphone.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
        // Goes through the whole leave and return cycle while the session started above is still
        // recording; the taps that follow must still lead to the new sentence being written.
        socket.pause().stop().restart().start().resume();
        tap(socket.get().findViewById(R.id.image_start));
        TestMicrophone.say("open the door and close the window");
        tap(socket.get().findViewById(R.id.image_start));
        await(() -> words.getText().toString().contains("window"));
        socket.pause().stop().destroy();
    }

    /** When the SDK's dictation fails (here: nothing said), the screen says so and the next tap starts anew. */
    @Test
    public void aFailedSdkDictationEndsTheSession() {
        // No login and no storage here; this test needs only the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestMicrophone.install();
        ActivityController<RealAudioWordActivity> sdk = Robolectric.buildActivity(RealAudioWordActivity.class).setup();
        TextView words = sdk.get().findViewById(R.id.tv_word);

        // Tapped with nothing queued on the microphone, so the dictation hears nothing and fails.
        tap(sdk.get().findViewById(R.id.image_start));
        // The failure toast is matched by its whole text, error code included.
        await(() -> "没有识别到说话(错误码:10118)".equals(latestToast()));
        TestMicrophone.say("open the door and close the window");
        tap(sdk.get().findViewById(R.id.image_start));
        await(() -> words.getText().toString().contains("window"));
        sdk.pause().stop().destroy();
    }

    /** A logged-in user, not a VIP, whose device has a microphone and storage. */
    private static void loggedInWithAMicrophone() {
        // The newer media permission and the older storage pair are all granted, so whichever one
        // the screens check is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.logIn(TestBackend.newPhone());
        // Storage is reported as mounted for any screen that checks it before writing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestMicrophone.install();
    }

    /**
     * The session's seconds, which the screen's java.util.Timer counts in real time (Robolectric's
     * clock does not reach it), are moved on to 59; the next tick ends the free minute.
     */
    private static void stopsAtSixtySeconds(Activity screen) {
        // A private field set by reflection; renaming it breaks every test that uses this helper.
        ReflectionHelpers.setField(screen, "second", 59);
        // Polled, because the tick runs on the timer's own thread; peek leaves the intent queued
        // for the read on the next line.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("开通会员体验完整功能", latestToast());
        // Sixty seconds shown as hours, minutes and seconds.
        assertEquals("00:01:00", ((TextView) screen.findViewById(R.id.voice_timer)).getText().toString());
    }
}
