/*
 * Drives ChooseAudioActivity's "word", "format" and "merge" modes for a logged-in VIP user, using
 * speech files written into the root save folder. The "word" test follows the submitted job into
 * MainActivity's file tab and then into TbsReaderActivity. The "format" tests check the converted
 * file with ffprobe, and the loading dialog when the source has vanished. The "merge" test
 * compares the merged length with the sum of its parts. Among the helpers, open waits for the
 * list, row finds a list entry by its text, chooseFormat drives the format pop-up, and find
 * searches the fragment tree.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.common.utils.weight.dialog.NormalDialog;
import com.model.recording.R;
import com.model.recording.TestAudio;
import com.model.recording.utils.FileUtils;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.ui.activity.MainActivity;
import com.quaronia.audiotxt.ui.activity.TbsReaderActivity;
import com.quaronia.audiotxt.ui.fragment.file.TransformFileFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The audio tools of the file list: audio to text, format conversion, merge. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAudioActivityTest {

    @Before
    public void vipUser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
    }

    @Test
    public void spokenFileBecomesTextInTheFileTab() throws Exception {
        TestAudio.speak("please call me tomorrow morning", new File(FileUtils.getRootSaveFile(), "call.wav"));
        // MainActivity exists before the chooser opens; after submission its file tab is expected
        // to be selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Activity chooser = open("word");
        tap(row(chooser, "call.wav").findViewById(R.id.tv_to_word));
        await(chooser::isFinishing);
        assertEquals("提交成功,稍后可在文件库查看~", TestBackend.latestToast());

        // the file tab: the user pulls the result list down until the job is done (the row then
        // shows the result's size, "..B"), then opens it; while a pull reloads, the list shows its
        // empty view
        assertTrue(main.findViewById(R.id.tv_file).isSelected());
        Fragment results = find(main.getSupportFragmentManager(), TransformFileFragment.class);
        RecyclerView list = results.getView().findViewById(R.id.recycler_file);
        SmartRefreshLayout refresh = results.getView().findViewById(R.id.refresh_layout);
        // Each poll reads the first row's size label. Until it ends in "B", the poll triggers
        // another pull-to-refresh and returns false, so refreshes repeat until the job's result
        // appears.
        await(() -> {
            TextView size = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.file_size) : null;
            if (size != null && size.getText().toString().endsWith("B")) {
                return true;
            }
            refresh.autoRefresh();
            return false;
        });
        // The row shows the name without its extension: "call.wav" becomes "call".
        assertEquals("call", ((TextView) list.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        tap(list.getChildAt(0).findViewById(R.id.item_content));
        // getNextStartedActivity consumes the intent it returns, so the one-element array keeps
        // the intent from the poll that found it.
        Intent[] reader = new Intent[1];
        await(() -> (reader[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(TbsReaderActivity.class.getName(), reader[0].getComponent().getClassName());
        // The reader's filePath extra names a text file, read as UTF-8; it must contain words from
        // the spoken sentence.
        String text = new String(Files.readAllBytes(new File(reader[0].getStringExtra("filePath")).toPath()), "UTF-8");
        assertTrue(text, text.contains("tomorrow morning"));
    }

    @Test
    public void formatConversionSavesTheChosenFormat() {
        // a dated recording name, with dots before its type
        TestAudio.speak("the weather is nice today", new File(FileUtils.getRootSaveFile(), "weather.2024.05.01.wav"));
        // left at once, before its list is loaded 200 ms later
        Robolectric.buildActivity(ChooseAudioActivity.class, new Intent().putExtra("audioTo", "format")).setup().pause().stop().destroy();
        // The first chooser was destroyed before its delayed load ran. Idling 200 ms lets that
        // pending load fire against the destroyed activity; any exception it throws fails the test
        // before the second chooser opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Activity chooser = open("format");
        // The name has several dots, so only the part after the last dot may be taken as the file
        // type.
        tap(row(chooser, "weather.2024.05.01.wav").findViewById(R.id.tv_to_word));
        chooseFormat("flac");

        await(chooser::isFinishing);
        // Exactly one file with the conversion prefix must exist, carry a .flac extension and be
        // reported by ffprobe as flac.
        File[] saved = FileUtils.getRootSaveFile().listFiles((dir, name) -> name.startsWith("格式转换"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".flac"));
        assertEquals("flac", TestAudio.format(saved[0]));
    }

    @Test
    public void failedUploadClosesTheLoadingAndSaysSo() {
        File gone = TestAudio.speak("good morning", new File(FileUtils.getRootSaveFile(), "gone.wav"));
        Activity chooser = open("format");
        // removed by another app after the list was read
        gone.delete();
        // The file was deleted after the list was read, so the row is still there but its file is
        // gone when the conversion starts.
        tap(row(chooser, "gone.wav").findViewById(R.id.tv_to_word));
        chooseFormat("mp3");

        // Waits for the failure toast; after it, no dialog that has been shown may still be
        // showing, so the loading dialog must have closed.
        await(() -> "获取文件失败".equals(TestBackend.latestToast()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void mergeSavesOneFileAsLongAsItsParts() {
        File first = TestAudio.speak("good morning", new File(FileUtils.getRootSaveFile(), "first.wav"));
        File second = TestAudio.speak("see you tomorrow", new File(FileUtils.getRootSaveFile(), "second.mp3"));
        Activity chooser = open("merge");
        // Tapping item_content selects each file, first then second, before the merge is started.
        tap(row(chooser, "first.wav").findViewById(R.id.item_content));
        tap(row(chooser, "second.mp3").findViewById(R.id.item_content));
        tap(chooser.findViewById(R.id.tv_start_edit));

        // Completion is taken as a NormalDialog being the latest dialog and showing. The one
        // merged file must last the sum of both parts within 250 ms.
        await(() -> ShadowDialog.getLatestDialog() instanceof NormalDialog && ShadowDialog.getLatestDialog().isShowing());
        File[] merged = FileUtils.getRootSaveFile().listFiles((dir, name) -> name.startsWith("音频合并"));
        assertEquals(1, merged.length);
        assertEquals(TestAudio.millis(first) + TestAudio.millis(second), TestAudio.millis(merged[0]), 250);
    }

    /** ChooseAudioActivity as the tool tab opens it; its list loads once the permission is checked. */
    private static Activity open(String audioTo) {
        Activity chooser = Robolectric.buildActivity(ChooseAudioActivity.class,
                new Intent().putExtra("audioTo", audioTo)).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_file);
        // A child with a file_name view means the list has loaded and a file row is bound.
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.file_name) != null);
        return chooser;
    }

    /** Picks a target in the format pop-up and confirms. */
    private static void chooseFormat(String format) {
        // The format picker is the application's latest PopupWindow. Exactly two format rows must
        // be bound before one is picked by its item_name text and confirmed.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView formats = popup.findViewById(R.id.recycler_view);
        await(() -> formats.getChildCount() == 2);
        tap(row(formats, format, R.id.item_name));
        tap(popup.findViewById(R.id.tv_sure));
    }

    private static View row(Activity activity, String fileName) {
        return row(activity.findViewById(R.id.recycler_file), fileName, R.id.file_name);
    }

    /**
     * Scans only the RecyclerView's attached children, so rows scrolled out of view are not found;
     * with no match it throws an AssertionError naming the text.
     */
    private static View row(RecyclerView list, String text, int textId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Searches depth-first, descending into child managers only of added fragments, and returns
     * the first fragment of the type or null.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
