/*
 * Opens every entry of a table of activity classes and extras with Robolectric, all under one
 * prepared state. That state is granted storage, audio and media permissions, a logged-in VIP
 * user, an empty MP3 in the save folder that the media player shadow reports as 8000 ms long, and
 * a 40×30 white PNG in the cache. For each entry, a second of main-looper time is allowed to pass.
 * The test then asserts that the activity has not finished and that its layout is shown, and
 * destroys it before the next entry. Failure messages name the class together with its extras.
 */
package com.model.recording.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.model.network.base.basic.Constants;
import com.model.recording.ui.activity.audio.BackMusicActivity;
import com.model.recording.ui.activity.audio.CropAudioActivity;
import com.model.recording.ui.activity.audio.WordTempActivity;
import com.model.recording.ui.activity.convert.AudioTranslateActivity;
import com.model.recording.ui.activity.convert.ChooseAudioActivity;
import com.model.recording.ui.activity.convert.ChooseVoiceActivity;
import com.model.recording.ui.activity.convert.EndSaveActivity;
import com.model.recording.ui.activity.convert.NewAudioTranslateActivity;
import com.model.recording.ui.activity.convert.NewRealAudioWordActivity;
import com.model.recording.ui.activity.convert.PictureCropActivity;
import com.model.recording.ui.activity.convert.PictureToWordActivity;
import com.model.recording.ui.activity.convert.RealAudioWordActivity;
import com.model.recording.ui.activity.convert.SameVoiceTranslateActivity;
import com.model.recording.ui.activity.convert.SelectVideoActivity;
import com.model.recording.ui.activity.convert.ThirdImportActivity;
import com.model.recording.ui.activity.convert.VideoToTextActivity;
import com.model.recording.ui.activity.convert.VideoToWordActivity;
import com.model.recording.ui.activity.convert.WordToAudioActivity;
import com.model.recording.ui.activity.tools.VoiceRecorderActivity;
import com.model.recording.ui.activity.tools.WordTranslateActivity;
import com.model.recording.utils.BigBinder;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;


/**
 * Every screen of the recording package opens from the intent its caller sends, behind the
 * callers' gates (a logged-in VIP user, the permissions granted).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingScreensTest {

    @Test
    public void everyScreenOpensFromItsCallersIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both the older storage permissions and the newer per-media read permissions are granted,
        // so permission checks pass whichever set a screen asks for.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // Login and VIP status are set once, before any screen is built, so every entry sees the
        // same user.
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();

        // The save folder is created first because FileOutputStream cannot create missing
        // directories.
        Constants.saveFolder().mkdirs();
        File audio = new File(Constants.saveFolder(), "录音笔_1.mp3");
        // Opening and closing the stream leaves a zero-byte file; its length is known only through
        // the MediaInfo registered for its path on the next line.
        new FileOutputStream(audio).close();
        // MediaInfo takes a duration and a preparation delay: 8000 ms long, prepared with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
        File image = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40×30 bitmap filled with white is written as PNG; PNG is lossless, so the quality
            // argument of 100 has no effect.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle endSave = new Bundle();
        // EndSaveActivity receives the image by path inside a BigBinder under "bigBitmap",
        // alongside a words string.
        endSave.putBinder("bigBitmap", new BigBinder(image.getPath()));
        endSave.putString("words", "hello world");
        Bundle chooseVoice = new Bundle();
        // itemVoiceId is an int extra, so this Bundle is built by hand rather than with the
        // string-only extra helper.
        chooseVoice.putInt("itemVoiceId", 0);

        // Each row pairs an activity class with the Bundle its caller sends, or null for no
        // extras. A class appears once for every mode value exercised; for example,
        // ChooseAudioActivity appears five times with different "audioTo" values.
        Object[][] screens = {
                {ChooseAudioActivity.class, extra("audioTo", "word")},
                {ChooseAudioActivity.class, extra("audioTo", "format")},
                {ChooseAudioActivity.class, extra("audioTo", "merge")},
                {ChooseAudioActivity.class, extra("audioTo", "crop")},
                {ChooseAudioActivity.class, extra("audioTo", "cut")},
                {CropAudioActivity.class, extra("voiceType", "crop", "voiceUrl", audio.getPath())},
                {CropAudioActivity.class, extra("voiceType", "cut", "voiceUrl", audio.getPath())},
                {VideoToWordActivity.class, extra("videoTo", "word")},
                {VideoToWordActivity.class, extra("videoTo", "voice")},
                {VideoToTextActivity.class, null},
                {SelectVideoActivity.class, null},
                {PictureCropActivity.class, extra("imagePath", image.getPath())},
                {PictureToWordActivity.class, extra("fileWords", "hello world")},
                {EndSaveActivity.class, endSave},
                {WordToAudioActivity.class, null},
                {WordToAudioActivity.class, extra("fileWords", "hello world")},
                {ChooseVoiceActivity.class, chooseVoice},
                {BackMusicActivity.class, null},
                {WordTempActivity.class, null},
                {ImportFileActivity.class, null},
                {WordTranslateActivity.class, null},
                {NewAudioTranslateActivity.class, null},
                {AudioTranslateActivity.class, null},
                {SameVoiceTranslateActivity.class, null},
                {RealAudioWordActivity.class, null},
                {NewRealAudioWordActivity.class, null},
                {VoiceRecorderActivity.class, null},
                {ThirdImportActivity.class, extra("audioTo", "word")},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            // Every intent carries FLAG_ACTIVITY_SINGLE_TOP, and extras are added only when the
            // row has a Bundle.
            Intent intent = new Intent(app, type).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (screen[1] != null) {
                intent.putExtras((Bundle) screen[1]);
            }
            // setup drives the activity through create, start, resume and becoming visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // a second passes, as for a user looking at the screen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Activity activity = controller.get();
            // getExtras is null for rows without a Bundle, so the label reads, for example,
            // "VideoToTextActivity null".
            String name = type.getSimpleName() + " " + intent.getExtras();
            assertFalse(name + " finished", activity.isFinishing());
            // The first child of android.R.id.content is the screen's inflated layout; isShown is
            // true only if it and all its ancestors are visible and attached.
            assertTrue(name + " not shown", ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).isShown());
            // Each activity is paused, stopped and destroyed before the next is built, so work it
            // started stays within its own entry.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Takes alternating keys and values and stores them as string extras; for example
     * extra("voiceType", "crop", "voiceUrl", path) gives two extras. An odd number of arguments
     * throws on the last key.
     */
    private static Bundle extra(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
