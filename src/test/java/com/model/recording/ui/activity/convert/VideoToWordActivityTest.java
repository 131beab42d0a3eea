/*
 * Grants storage and media permissions, logs in and places a generated video on the device, then
 * opens the video screen with "videoTo" set to "voice". It waits for the video list, taps the
 * first row's convert button, and then waits for a showing dialog whose tip reports the file
 * saved. Finally it checks that the extracted mp3 in the save folder starts with an ID3 header.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.network.base.basic.Constants;
import com.model.recording.R;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Video to audio: a logged-in user's short video becomes an mp3 in the save folder. */
@RunWith(RobolectricTestRunner.class)
public class VideoToWordActivityTest {

    @Test
    public void videoToAudioSavesAnMp3() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        TestBackend.logIn(TestBackend.newPhone());
        // The video is made before the activity is built, so the list finds it when it loads.
        DeviceVideo.make("the quick brown fox jumps over the lazy dog");

        Activity screen = Robolectric.buildActivity(VideoToWordActivity.class,
                new Intent(app, VideoToWordActivity.class).putExtra("videoTo", "voice")).setup().get();
        RecyclerView videos = screen.findViewById(R.id.recycler_video);
        await(() -> videos.getChildCount() > 0);
        TextView convert = videos.getChildAt(0).findViewById(R.id.video_change);
        // The first row's button label confirms the screen took the "voice" mode from the extra.
        assertEquals("转语音", convert.getText().toString());
        tap(convert);

        File mp3 = new File(Constants.saveFolder(), "提取音频.mp3");
        // The latest dialog may be null, another dialog, or not yet showing the saved tip, so each
        // step is checked before the tip's text is read.
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView tip = dialog == null ? null : dialog.findViewById(R.id.txt_dialog_tip);
            return tip != null && dialog.isShowing() && "文件保存成功".equals(tip.getText().toString());
        });
        // ISO-8859-1 maps each byte to one char, so the first three bytes must read "ID3", the
        // ID3v2 tag header that mp3 files commonly start with.
        assertEquals("ID3", new String(Files.readAllBytes(mp3.toPath()), 0, 3, StandardCharsets.ISO_8859_1));
    }
}
