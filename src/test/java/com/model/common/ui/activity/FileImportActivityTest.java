/*
 * A Robolectric test that follows a shared audio file from a VIEW intent through MainActivity to
 * FileImportActivity. It writes a ten-byte file into the cache, checks that the manifest routes
 * the intent to MainActivity, and takes the intent MainActivity starts. On the import screen built
 * from that intent it checks the name, path, suffix and size fields. Clicking import must copy the
 * bytes into Constants.saveFolder() under the same name and finish the screen. A second VIEW
 * intent delivered to the running MainActivity must forward the same file URI in the "uri" extra.
 */
package com.model.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.model.common.R;
import com.model.network.base.basic.Constants;
import com.quaronia.audiotxt.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileImportActivityTest {

    @Test
    public void aFileSharedToTheAppIsShownAndImported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shared = new File(app.getCacheDir(), "会议记录.mp3");
        // Ten ASCII digits give exactly 10 bytes in UTF-8, which is why the size field must read
        // "10 B".
        Files.write(shared.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shared), "audio/mpeg");
        // resolveActivity with flags 0 checks that the manifest routes an audio/mpeg file URI to
        // MainActivity, not to the import screen directly.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // the main screen hands the shared file on to the import screen
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, view).setup();
        // getNextStartedActivity pops the intent MainActivity started during setup; it must name
        // FileImportActivity.
        Intent forwarded = shadowOf(app).getNextStartedActivity();
        assertEquals(FileImportActivity.class.getName(), forwarded.getComponent().getClassName());
        FileImportActivity activity = Robolectric.buildActivity(FileImportActivity.class, forwarded).setup().get();

        assertEquals("会议记录.mp3", text(activity, R.id.file_name));
        assertEquals(shared.getPath(), text(activity, R.id.file_path));
        assertEquals("mp3", text(activity, R.id.suffix));
        assertEquals("10 B", text(activity, R.id.size));

        activity.findViewById(R.id.input_btn).performClick();
        // The imported copy keeps the shared file's name, so it is looked up under the same name
        // in the save folder.
        File imported = new File(Constants.saveFolder(), "会议记录.mp3");
        assertEquals("0123456789", new String(Files.readAllBytes(imported.toPath()), StandardCharsets.UTF_8));
        assertTrue(activity.isFinishing());

        // a share while the app runs reaches the running main screen (single task) the same way
        main.newIntent(view);
        // newIntent delivers the VIEW intent to the already created MainActivity; the intent it
        // starts carries the file URI as a string extra, not as intent data.
        assertEquals(Uri.fromFile(shared).toString(), shadowOf(app).getNextStartedActivity().getStringExtra("uri"));
    }

    /**
     * Reads a view's current text as a String; the cast throws if the id names a view that is not
     * a TextView.
     */
    private static String text(FileImportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
