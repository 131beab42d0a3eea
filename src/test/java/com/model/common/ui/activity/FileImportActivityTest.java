package com.model.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.model.common.R;
import com.model.network.base.basic.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileImportActivityTest {

    @Test
    public void showsTheSharedFileAndImportsIt() throws Exception {
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "会议记录.mp3");
        Files.write(shared.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileImportActivity.class)
                .putExtra("uri", Uri.fromFile(shared).toString());
        FileImportActivity activity = Robolectric.buildActivity(FileImportActivity.class, intent).setup().get();

        assertEquals("会议记录.mp3", text(activity, R.id.file_name));
        assertEquals(shared.getPath(), text(activity, R.id.file_path));
        assertEquals("mp3", text(activity, R.id.suffix));
        assertEquals("10 B", text(activity, R.id.size));

        activity.findViewById(R.id.input_btn).performClick();
        File imported = new File(Constants.saveFolder(), "会议记录.mp3");
        assertEquals("0123456789", new String(Files.readAllBytes(imported.toPath()), StandardCharsets.UTF_8));
        assertTrue(activity.isFinishing());
    }

    private static String text(FileImportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
