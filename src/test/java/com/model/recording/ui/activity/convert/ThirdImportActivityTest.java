/*
 * Robolectric tests for the import screen that lists audio files from the device's media store and
 * copies the ticked ones into the save folder. DeviceMediaStore is registered under the MediaStore
 * authority, and each test inserts file paths through the content resolver before it builds the
 * activity with the "audioTo" extra. The tests then wait for list rows to appear, tap checkboxes
 * and the commit button through the TestBackend helpers, and check the toast, whether the activity
 * finishes, and the copied bytes. open() bundles the permission grant, the provider registration,
 * the row inserts and the wait for rows that two of the tests share.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.recording.R;
import com.model.recording.TestAudio;
import com.model.recording.network.entity.VoiceInfoBean;
import com.model.recording.ui.adapter.NewFileThirdAudioAdapter;
import com.model.recording.utils.FileUtils;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdImportActivityTest {

    /** The device's MediaStore: audio rows as the media scanner indexes them. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Rows are kept in insert order, and a row's position plus one serves as its _ID, both in
         * the Uri that insert returns and in query results.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Appends the 1-based count to the given Uri, so the second insert on the external
            // audio Uri returns that Uri followed by "/2".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection, arguments and sort order are all ignored, so every query gets
            // every row with these three columns. Any filtering, such as leaving out files already
            // in the save folder, therefore has to happen in the activity.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME});
            for (int i = 0; i < rows.size(); i++) {
                // Every row needs a DATA value, because new File(null) throws a
                // NullPointerException; every insert in this file puts one.
                File file = new File(rows.get(i).getAsString(MediaStore.Audio.Media.DATA));
                // The _ID matches the number insert returned, and DISPLAY_NAME is the last path
                // element, e.g. "meeting.wav".
                cursor.addRow(new Object[]{i + 1, file.getPath(), file.getName()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Delete and update report no rows changed and leave the stored rows as they are.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void tickedDeviceAudioIsCopiedIntoTheSaveFolder() throws Exception {
        // Permissions are granted before the activity is built, so it can read storage during
        // setup().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
        // The provider must be registered before the inserts below, or the resolver has nowhere to
        // send them.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // One file sits in the public Music folder and one in the app's save folder; both are
        // indexed, but only the first should be listed.
        File music = TestAudio.speak("good morning everyone",
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "meeting.wav"));
        File saved = TestAudio.speak("hello again", new File(FileUtils.getRootSaveFile(), "录音笔.wav"));
        for (File file : new File[]{music, saved}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.DATA, file.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }

        // setup() runs the activity through create, start and resume, which begins loading the
        // list.
        Activity activity = Robolectric.buildActivity(ThirdImportActivity.class,
                new Intent().putExtra("audioTo", "word")).setup().get();
        RecyclerView list = activity.findViewById(R.id.data_rc);
        // The list fills after its loading finishes, so the test polls for a bound row instead of
        // checking straight away.
        await(() -> list.getChildCount() > 0);
        // files already in the save folder are not offered
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("meeting.wav", ((TextView) list.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        tap(list.getChildAt(0).findViewById(R.id.item_cb));
        tap(activity.findViewById(R.id.commit_btn));

        // Once the activity finishes itself, the copy must sit in the save folder under the same
        // name and match the source byte for byte.
        await(activity::isFinishing);
        assertEquals("文件已导入到最近文件和文件库中", TestBackend.latestToast());
        assertArrayEquals(Files.readAllBytes(music.toPath()),
                Files.readAllBytes(new File(FileUtils.getRootSaveFile(), "meeting.wav").toPath()));
    }

    @Test
    public void theTicksStayWithTheirFilesWhenTheListScrolls() {
        // Thirty rows are more than fit on screen, so scrolling recycles row views for new
        // positions.
        File[] songs = new File[30];
        for (int i = 0; i < songs.length; i++) {
            songs[i] = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song" + i + ".mp3");
        }
        RecyclerView list = open(songs).get().findViewById(R.id.data_rc);
        // Only the first song is ticked, so a recycled view that still shows a tick would be wrong
        // for its new file.
        tap(list.getChildAt(0).findViewById(R.id.item_cb));
        // the user scrolls down the list, a row at a time
        for (int step = 0; step < 10; step++) {
            // Each step scrolls by one row's height; after ten steps the ticked first row is long
            // gone and its view has been reused.
            list.scrollBy(0, list.getChildAt(0).getHeight());
            // Idling the main looper lets the layout pass triggered by the scroll run before the
            // rows are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Maps each visible view back to its adapter position to read that file's
                // isChoose; the checkbox must agree, and the file name labels any failure.
                VoiceInfoBean file = ((NewFileThirdAudioAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(row));
                assertEquals(file.getFileName(), file.isChoose(), ((CheckBox) row.findViewById(R.id.item_cb)).isChecked());
            }
        }
    }

    @Test
    public void aFailedCopyIsSaidAndTheScreenMayBeLeftWhileImporting() throws Exception {
        File music = TestAudio.speak("good morning everyone",
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "meeting.wav"));
        ActivityController<ThirdImportActivity> screen = open(music);
        RecyclerView list = screen.get().findViewById(R.id.data_rc);
        tap(list.getChildAt(0).findViewById(R.id.item_cb));
        // removed by another app after the list was read
        byte[] speech = Files.readAllBytes(music.toPath());
        music.delete();
        tap(screen.get().findViewById(R.id.commit_btn));
        // The failed copy shows the failure toast, and the screen stays open so the user can
        // commit again.
        assertEquals("导入失败", TestBackend.latestToast());
        assertFalse(screen.get().isFinishing());

        // back again: imported, and the user leaves before the screen closes itself
        Files.write(music.toPath(), speech);
        // With the file restored, this second commit is expected to succeed.
        tap(screen.get().findViewById(R.id.commit_btn));
        // The screen is torn down right after the commit, before it has finished itself.
        screen.pause().stop().destroy();
        // Advancing the main looper by three seconds runs any delayed work against the destroyed
        // activity; the copy must still be complete and match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertArrayEquals(speech, Files.readAllBytes(new File(FileUtils.getRootSaveFile(), "meeting.wav").toPath()));
    }

    /** The import screen over a device whose media store lists these audio files. */
    private static ActivityController<ThirdImportActivity> open(File... files) {
        // The same setup as the first test, minus the login and VIP steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        for (File file : files) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.DATA, file.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        // The controller is returned rather than the activity, so callers can drive its lifecycle.
        ActivityController<ThirdImportActivity> screen = Robolectric.buildActivity(ThirdImportActivity.class,
                new Intent().putExtra("audioTo", "word")).setup();
        RecyclerView list = screen.get().findViewById(R.id.data_rc);
        // With many files only the rows that fit on screen become children, but one is enough to
        // show the list has loaded.
        await(() -> list.getChildCount() > 0);
        return screen;
    }
}
