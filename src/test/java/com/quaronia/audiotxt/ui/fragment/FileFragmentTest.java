/*
 * Follows one audio file through the File tab. A flite-spoken WAV in the save folder is listed on
 * the local page, played, and uploaded for transcription. Its result then appears on the server
 * and on the results page, where it is opened, hidden on logout, refreshed, renamed and deleted.
 * The test then creates 23 results to check paging, and finally ends the activity to check that
 * the player is released. The server's own list, fetched directly with the user's token, is the
 * reference the UI is compared against.
 */
package com.quaronia.audiotxt.ui.fragment;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.choose;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.row;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.model.common.base.basic.CommonApplication;
import com.model.network.base.basic.Constants;
import com.model.network.http.RetrofitHelper;
import com.model.recording.network.VoiceWordNet;
import com.model.recording.network.url.RecordingApiService;
import com.model.recording.utils.FileUtils;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.base.MyApplication;
import com.quaronia.audiotxt.ui.activity.MainActivity;
import com.quaronia.audiotxt.ui.activity.TbsReaderActivity;
import com.quaronia.audiotxt.ui.fragment.file.CanTransferredFileFragment;
import com.quaronia.audiotxt.ui.fragment.file.TransformFileFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {

    @Test
    public void theTabListsLocalAudioAndTheServersResultsToOpenRenameAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String phone = TestBackend.newPhone();
        TestBackend.logIn(phone);
        TestBackend.becomeVip();
        File wav = new File(FileUtils.getRootSaveFile(), "hello.wav");
        // flite must exit with 0, so the file is complete before the tab lists it.
        assertEquals(0, new ProcessBuilder("flite", "-voice", "rms", "-t", "hello world", "-o", wav.getPath()).start().waitFor());

        // The controller is kept to drive pause, resume and destroy later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.tv_file));
        await(() -> true);
        FileFragment files = fragment(main.getSupportFragmentManager(), FileFragment.class);
        // Both pages are child fragments of FileFragment; their views are looked up once here and
        // reused.
        View local = fragment(files.getChildFragmentManager(), CanTransferredFileFragment.class).getView();
        View results = fragment(files.getChildFragmentManager(), TransformFileFragment.class).getView();

        // the local audio page lists the file and plays it on a tap; "to text" uploads it and turns
        // to the results page
        await(() -> viewWithText(local, "hello.wav") != null);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports 3000 ms with no preparation delay. Each player created is recorded
        // so its state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tap(row(viewWithText(local, "hello.wav")).findViewById(R.id.item_content));
        // A tap on the row's content starts the first player created.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        tap(row(viewWithText(local, "hello.wav")).findViewById(R.id.tv_to_word));
        await(() -> "提交成功,稍后可在文件库查看~".equals(latestToast()));
        ViewPager pager = files.getView().findViewById(R.id.view_pager);
        // After the upload the pager turns to item 1, the results page.
        await(() -> pager.getCurrentItem() == 1);
        // Waits until the server holds this single result with status 4 before the page is
        // refreshed.
        JsonObject result = awaitFinishedResult();
        ((SmartRefreshLayout) results.findViewById(R.id.refresh_layout)).autoRefresh();
        // The row is matched through FileUtils.FormatFileSize applied to the server's result_size.
        await(() -> viewWithText(results, FileUtils.FormatFileSize(result.get("result_size").getAsLong())) != null);

        // a finished result (named without the extension) opens in the reader as a text file
        tap(row(viewWithText(results, "hello")).findViewById(R.id.item_content));
        Intent[] reader = new Intent[1];
        // The reader opens asynchronously, so the started intent is polled; the array lets the
        // lambda keep it.
        await(() -> (reader[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TbsReaderActivity.class.getName(), reader[0].getComponent().getClassName());
        String text = new String(Files.readAllBytes(new File(reader[0].getStringExtra("filePath")).toPath()), StandardCharsets.UTF_8);
        // The reader gets a local file whose content, trimmed, is the server's recognized text.
        assertEquals(result.get("result").getAsString(), text.trim());

        // back on the tab logged out, the results page shows none; logged in again, they return
        MyApplication.setUser(null);
        // Pausing and resuming makes the page reload for the current user, here none.
        controller.pause().resume();
        await(() -> true);
        assertNull(viewWithText(results, "hello"));
        TestBackend.logIn(phone);
        controller.pause().resume();
        await(() -> viewWithText(results, "hello") != null);

        // a pull to refresh empties the rows at once: a row tapped before the answer opens nothing
        View stale = row(viewWithText(results, "hello"));
        ((SmartRefreshLayout) results.findViewById(R.id.refresh_layout)).autoRefresh();
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) results.findViewById(R.id.recycler_file)).getAdapter()).getData();
        while (!rows.isEmpty()) {
            // Runs main-looper tasks one at a time and stops as soon as the refresh has emptied
            // the adapter, before further tasks can refill it.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The old row is tapped while the list is empty; the list must still fill again
        // afterwards.
        tap(stale.findViewById(R.id.item_content));
        await(() -> viewWithText(results, "hello") != null);

        // rename, then delete through the row's menu
        choose(row(viewWithText(results, "hello")).findViewById(R.id.image_more), 0);
        // The row menu's first choice opened a rename dialog with a text input.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.txt_input)).setText("会议记录");
        tap(rename.findViewById(R.id.btn_selectPositive));
        await(() -> viewWithText(results, "会议记录") != null);
        // The menu's second choice deletes the result after confirmation.
        choose(row(viewWithText(results, "会议记录")).findViewById(R.id.image_more), 1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        await(() -> "已删除".equals(latestToast()) && viewWithText(results, "会议记录") == null);
        // The deletion must reach the server, not only the list.
        assertEquals(0, serverResults().size());

        // 23 results fill two pages: after the second is loaded, a refresh still brings a new result
        AtomicReference<String> source = new AtomicReference<>();
        // Uploads the same WAV once to get a source path, which then backs all the new results
        // without further uploads.
        new VoiceWordNet(app, wav.getPath(), 2, ".wav").queryTokenUpload(new VoiceWordNet.QiNiuInterface() {
            @Override
            public void querySuccess(String path) {
                source.set(path);
            }

            @Override
            public void queryError(String message) {
                throw new AssertionError(message);
            }
        });
        await(() -> source.get() != null);
        for (int i = 1; i <= 23; i++) {
            // Each request goes through TestBackend.answered, creating results whose names end in
            // 1 to 23.
            TestBackend.answered(RetrofitHelper.create(RecordingApiService.class).voiceToWord(source.get(), 0, 0, "录音" + i));
        }
        SmartRefreshLayout refresh = results.findViewById(R.id.refresh_layout);
        RecyclerView list = results.findViewById(R.id.recycler_file);
        refresh.autoRefresh();
        // A page holds 20 rows, so 23 results take a first page of 20 and a second page of 3.
        await(() -> list.getAdapter().getItemCount() == 20);
        refresh.autoLoadMore();
        // Loading must be done and the refresh layout idle again before the next refresh.
        await(() -> list.getAdapter().getItemCount() == 23 && refresh.getState() == RefreshState.None);
        TestBackend.answered(RetrofitHelper.create(RecordingApiService.class).voiceToWord(source.get(), 0, 0, "周会"));
        // After the last page is loaded, a refresh must still show the newest result.
        refresh.autoRefresh();
        await(() -> viewWithText(results, "周会") != null);

        // the player goes with the screen
        controller.pause().stop().destroy();
        // Destroying the activity must take the player to END.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /**
     * Returns the first fragment of type in the manager and fails if none has been added.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /** The user's only result on the server, once recognized (status 4). */
    private static JsonObject awaitFinishedResult() {
        // A one-element array carries the result out of the lambda.
        JsonObject[] result = new JsonObject[1];
        await(() -> {
            JsonArray list = serverResults();
            result[0] = list.size() == 1 ? list.get(0).getAsJsonObject() : null;
            // Null unless exactly one result exists, so a second result keeps the wait going.
            return result[0] != null && result[0].get("status").getAsInt() == 4;
        });
        return result[0];
    }

    private static JsonArray serverResults() {
        // Reads only page 1, up to 20 results; the callers here expect zero or one.
        Request request = new Request.Builder().url(Constants.BASE_URL + "v1/user.fileStore?page=1&limit=20")
                .header("token", CommonApplication.getUserModel().token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("list");
        } catch (java.io.IOException e) {
            // A network error fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
