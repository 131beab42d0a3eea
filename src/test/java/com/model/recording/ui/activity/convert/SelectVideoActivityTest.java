/*
 * Runs video to text across several screens. DeviceVideo.make puts a video of a spoken sentence
 * into MediaStore, and the main screen is built before the others. The video to text screen then
 * starts the select screen, whose list is awaited, picked from and confirmed. Both screens must
 * finish and a toast must confirm the submit. The main screen's visible FileFragment must turn to
 * page 1, and its TransformFileFragment list is refreshed until the first row has status 4.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.model.recording.R;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.network.entity.TransformFileBean;
import com.quaronia.audiotxt.ui.activity.MainActivity;
import com.quaronia.audiotxt.ui.fragment.FileFragment;
import com.quaronia.audiotxt.ui.fragment.file.TransformFileFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Video to text: a logged-in user picks a short video on the select screen; the main screen turns
 * to the file tab, whose list comes to hold the words of the spoken sentence.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    @Test
    public void videoToTextEndsInTheFileTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        TestBackend.logIn(TestBackend.newPhone());
        // Must come before the select screen queries MediaStore, because it installs the provider
        // that lists the video.
        DeviceVideo.make("the quick brown fox jumps over the lazy dog");
        // Built first, so it already exists when the submit moves it to the file tab.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Activity videoToText = Robolectric.buildActivity(VideoToTextActivity.class).setup().get();
        tap(videoToText.findViewById(R.id.add_btn_inside));
        // The tap starts the select screen at once, so the intent is read without waiting.
        Intent next = shadowOf(videoToText).getNextStartedActivity();
        assertEquals(SelectVideoActivity.class.getName(), next.getComponent().getClassName());
        Activity select = Robolectric.buildActivity(SelectVideoActivity.class, next).setup().get();
        RecyclerView videos = select.findViewById(R.id.recycler_video);
        // The list fills after the screen has been set up, so the wait comes before the first row
        // is tapped.
        await(() -> videos.getChildCount() > 0);
        tap(videos.getChildAt(0));
        tap(select.findViewById(R.id.sure_btn));
        // Confirming must close the select screen and also the screen that opened it.
        await(() -> select.isFinishing() && videoToText.isFinishing());
        assertEquals("提交成功,稍后可在文件库查看~", TestBackend.latestToast());

        // the main screen is on the file tab, its results page in view
        FileFragment files = (FileFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FileFragment && f.isVisible()).findFirst().orElseThrow(AssertionError::new);
        ViewPager pages = files.requireView().findViewById(R.id.view_pager);
        // Index 1 of the file tab's pager is the results page.
        await(() -> pages.getCurrentItem() == 1);
        Fragment results = files.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TransformFileFragment).findFirst().orElseThrow(AssertionError::new);
        RecyclerView list = results.requireView().findViewById(R.id.recycler_file);
        SmartRefreshLayout refresh = results.requireView().findViewById(R.id.refresh_layout);
        @SuppressWarnings("unchecked")
        List<TransformFileBean.ListDTO> rows = ((BaseQuickAdapter<TransformFileBean.ListDTO, ?>) list.getAdapter()).getData();
        // the user pulls the list down until the conversion has finished
        await(() -> {
            // Status 4 on the first row ends the wait; otherwise a refresh is started and the
            // check runs again on the next poll.
            if (!rows.isEmpty() && rows.get(0).status == 4) {
                return true;
            }
            refresh.autoRefresh();
            return false;
        });
        // original must hold the fixed task label, and result the words that were recognized.
        assertEquals("视频转文字", rows.get(0).original);
        assertTrue(rows.get(0).result, rows.get(0).result.contains("quick brown fox"));
    }
}
