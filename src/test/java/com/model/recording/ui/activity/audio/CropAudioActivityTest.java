/*
 * Tests crop, split and looped playback in CropAudioActivity on real synthesized speech. The
 * @Before step logs in a VIP user, speaks a sentence into a WAV in the root save folder, and
 * registers its measured length with both the media player and metadata retriever shadows. Each
 * test reaches the activity through ChooseAudioActivity and drags the time line with synthetic
 * touch events. The saved pieces are measured with ffprobe, allowing 150 ms of error.
 */
package com.model.recording.ui.activity.audio;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.recording.R;
import com.model.recording.TestAudio;
import com.model.recording.ui.activity.convert.ChooseAudioActivity;
import com.model.recording.utils.FileUtils;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Crop and split, opened from the file list as the tool tab's entries open them. */
@RunWith(RobolectricTestRunner.class)
public class CropAudioActivityTest {

    /**
     * The spoken file and its ffprobe length in ms, set afresh before each test; the tests compute
     * their expected times from length.
     */
    private File talk;
    private long length;

    @Before
    public void vipUserWithSpeech() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
        talk = TestAudio.speak("please call me tomorrow morning because the weather is nice today and we can walk in the park",
                new File(FileUtils.getRootSaveFile(), "talk.wav"));
        length = TestAudio.millis(talk);
        // the device's media framework knows the file's length
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(talk.getPath()), new ShadowMediaPlayer.MediaInfo((int) length, 0));
        ShadowMediaMetadataRetriever.addMetadata(talk.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
    }

    @Test
    public void cropKeepsThePieceFromTheStartThumbToTheEnd() {
        Activity crop = open("crop");
        // the start thumb dragged to 40 %, the end thumb left at the end
        long start = drag(crop, 0, 0.4f);
        // Dragging the start thumb from 0 to 0.4 returns 40 % of the length; for a 5000 ms file
        // start is 2000, so the crop must last about 3000 ms.
        tap(crop.findViewById(R.id.tv_crop));

        await(crop::isFinishing);
        // The output is found by its name prefix in the root save folder, and exactly one such
        // file must exist.
        File[] kept = FileUtils.getRootSaveFile().listFiles((dir, name) -> name.startsWith("音频裁剪"));
        assertEquals(1, kept.length);
        assertEquals(length - start, TestAudio.millis(kept[0]), 150);
    }

    @Test
    public void splitCutsAtTheCursor() {
        Activity cut = open("cut");
        // Playback starts first; the drag from 0.3 to 0.3 then presses and releases at one spot,
        // which places the cursor at 30 % of the length.
        tap(cut.findViewById(R.id.image_play));
        long at = drag(cut, 0.3f, 0.3f);
        tap(cut.findViewById(R.id.tv_crop));

        // The wait succeeds only once the activity is finishing and both pieces exist and are
        // non-empty, so half-written files are not measured.
        await(() -> {
            File[] pieces = FileUtils.getRootSaveFile().listFiles((dir, name) -> name.startsWith("音频分割"));
            return cut.isFinishing() && pieces.length == 2 && Arrays.stream(pieces).allMatch(p -> p.length() > 0);
        });
        long[] pieces = Arrays.stream(FileUtils.getRootSaveFile().listFiles((dir, name) -> name.startsWith("音频分割")))
                .mapToLong(TestAudio::millis).sorted().toArray();
        // Splitting at `at` yields pieces of `at` and `length - at`, ordered ascending to match
        // the sorted measurements; for 5000 ms split at 1500 that is {1500, 3500}.
        long[] asked = {Math.min(at, length - at), Math.max(at, length - at)};
        assertEquals(asked[0], pieces[0], 150);
        assertEquals(asked[1], pieces[1], 150);
    }

    @Test
    public void playbackRepeatsTheChosenPiece() {
        Activity crop = open("crop");
        // the end thumb dragged to 30 %, then playback runs a second past it: the cursor is back in the piece
        long end = drag(crop, 1, 0.3f);
        // Dragging the end thumb from the end to 0.3 gives `end`. Idling the looper for `end` plus
        // a second runs playback past that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(end + 1000));
        // indexTime is read by reflection from the time line view; a value at or before `end`
        // means playback jumped back into the piece instead of running on.
        int cursor = ReflectionHelpers.getField(crop.findViewById(R.id.edit_audio), "indexTime");
        assertTrue(cursor + " ms", cursor <= end);
    }

    /** ChooseAudioActivity lists the file; its row's button opens CropAudioActivity, which plays it. */
    private static Activity open(String audioTo) {
        Activity chooser = Robolectric.buildActivity(ChooseAudioActivity.class, new Intent().putExtra("audioTo", audioTo)).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_file);
        // Waits until the first row is bound with its action button, then taps it; the started
        // intent must name CropAudioActivity.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_to_word) != null);
        tap(list.getChildAt(0).findViewById(R.id.tv_to_word));
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CropAudioActivity.class.getName(), intent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(CropAudioActivity.class, intent).setup().get();
        // The duration label leaves "00:00" once the activity has read the file's length, so the
        // drags that follow can rely on it.
        await(() -> !"00:00".contentEquals(((TextView) crop.findViewById(R.id.tv_duration)).getText()));
        return crop;
    }

    /**
     * Drags on the time line from one fraction of its track to another; returns the time in ms
     * at the drop point.
     */
    private long drag(Activity activity, float from, float to) {
        // The thumb is 12 dp converted to pixels, and the track is the view width minus a thumb on
        // each side, so a fraction f maps to x = thumb + track × f. At density 1 and a 500 px
        // width, thumb is 12 and track is 476, so f = 0.4 gives x ≈ 202.4.
        View line = activity.findViewById(R.id.edit_audio);
        float thumb = 12 * line.getResources().getDisplayMetrics().density;
        float track = line.getWidth() - 2 * thumb;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t: the move follows 50 ms later and the up 100 ms
        // later, all at y = 10.
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb + track * from, 10, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, thumb + track * to, 10, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, thumb + track * to, 10, 0));
        // The returned time assumes the track maps linearly onto the file's length; for example
        // 0.3 of 5000 ms is 1500.
        return Math.round(length * to);
    }
}
