/*
 * Robolectric test of the tool grid. After switching to the tool tab it taps cells by their label
 * and checks which activity each one starts as the user goes from logged out to a logged-in VIP.
 * The photo path opens an image picker whose result is fed back through receiveResult, and the
 * crop screen this opens must be the only start that follows.
 */
package com.quaronia.audiotxt.ui.fragment;

import static com.quaronia.audiotxt.TestBackend.row;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.login.create.activity.LoginActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.model.recording.ui.activity.convert.PictureCropActivity;
import com.model.recording.ui.activity.tools.WordTranslateActivity;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    @Test
    public void theGridOpensItsToolsBehindTheirGates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid is reached through the tool tab, so recycler_tool is searched only after this
        // tap.
        tap(main.findViewById(R.id.tv_tool));

        // The word translation tool starts its screen with no login.
        tool(main, "文字翻译");
        assertEquals(WordTranslateActivity.class.getName(), nextStarted(app));
        // the audio editing group asks a logged-out user to log in
        tool(main, "音频合并");
        assertEquals(LoginActivity.class.getName(), nextStarted(app));

        // a VIP picks a photo: the picker's result (request 188) opens the crop screen once
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
        tool(main, "拍照识别");
        // The picker intent is kept because receiveResult matches the result to the request code
        // this intent was started with.
        Intent picker = shadowOf(app).getNextStartedActivity();
        LocalMedia photo = new LocalMedia();
        photo.setRealPath("/sdcard/DCIM/photo.png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo);
        // Robolectric delivers this as onActivityResult with the picker's request code, RESULT_OK
        // and the list of one picked LocalMedia.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the picked item's real path in the "imagePath" extra.
        assertEquals("/sdcard/DCIM/photo.png", crop.getStringExtra("imagePath"));
        // The queue being empty shows the result started exactly one screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Taps the grid cell named name. */
    private static void tool(MainActivity main, String name) {
        // row goes up from the label view to its grid cell, so the tap lands on the cell that
        // handles clicks.
        tap(row(viewWithText(main.findViewById(R.id.recycler_tool), name)));
    }

    /**
     * Each call takes the next intent off the queue, and it throws if nothing was started.
     */
    private static String nextStarted(Application app) {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
