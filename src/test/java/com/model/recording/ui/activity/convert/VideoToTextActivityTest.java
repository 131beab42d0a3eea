/*
 * Covers the link path of the video-to-text screen. It first uploads a generated video through
 * VoiceWordNet.queryTokenUpload and waits for the callback to hand back its URL. It then drives
 * the screen: the link button, a commit as a non-VIP that should open VipActivity, then three
 * commits as a VIP. Only the share text that embeds the uploaded URL is expected to finish the
 * screen with the success toast.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.model.recording.R;
import com.model.recording.network.VoiceWordNet;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Video link to text, for VIP users: a share text holding a link to a video is accepted; a text
 * without a share link, and a link the server cannot fetch, are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoToTextActivityTest {

    @Test
    public void linkToTextAcceptedAndMalformedLinksRefused() throws Exception {
        TestBackend.logIn(TestBackend.newPhone());
        // the shared video, put online through the app's own upload
        File video = DeviceVideo.make("the quick brown fox jumps over the lazy dog");
        // The callback may arrive off the test thread, so the URL is held in an AtomicReference
        // and polled by await.
        AtomicReference<String> url = new AtomicReference<>();
        // An upload error fails the test at once through queryError.
        new VoiceWordNet(RuntimeEnvironment.getApplication(), video.getPath(), 2, ".mp4").queryTokenUpload(new VoiceWordNet.QiNiuInterface() {
            @Override
            public void querySuccess(String path) {
                url.set(path);
            }

            @Override
            public void queryError(String message) {
                fail(message);
            }
        });
        await(() -> url.get() != null);

        Activity screen = Robolectric.buildActivity(VideoToTextActivity.class).setup().get();
        tap(screen.findViewById(R.id.url_btn));
        // Tapping url_btn should leave no view under R.id.main showing this text.
        assertNull(TestBackend.viewWithText(screen.findViewById(R.id.main), "添加文件"));
        EditText link = screen.findViewById(R.id.video_url_edit);
        // links are for VIP users
        tap(screen.findViewById(R.id.url_commit_btn));
        // Committing without VIP opens VipActivity instead of submitting the link.
        assertEquals(VipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        TestBackend.becomeVip();

        link.setText("https://www.example.com/video/1");
        tap(screen.findViewById(R.id.url_commit_btn));
        // A bare link with no share text is refused at once, so the toast is checked without
        // waiting.
        assertEquals("链接不合法，请更换后重试", TestBackend.latestToast());
        link.setText("看看这个视频 https://v.douyin.com/iRNBho6u/ 复制此链接，打开抖音搜索");
        tap(screen.findViewById(R.id.url_commit_btn));
        // A share text whose link cannot be fetched is refused only after the server replies, so
        // the toast is awaited by its prefix and the screen must stay open.
        await(() -> TestBackend.latestToast().startsWith("无法解析该链接"));
        assertFalse(screen.isFinishing());

        // The uploaded URL, wrapped in share text, is the one link expected to be accepted.
        link.setText("看看这个视频 " + url.get() + " 复制此链接，打开douyin.com搜索");
        tap(screen.findViewById(R.id.url_commit_btn));
        await(screen::isFinishing);
        assertEquals("提交成功,稍后可在文件库查看~", TestBackend.latestToast());
    }
}
