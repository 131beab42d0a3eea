/*
 * Drives both speech translation screens with a scripted microphone and Robolectric's MediaPlayer
 * shadow. Every player reports a 3000 ms clip, and the tests collect the players so that the
 * reading aloud of each translation can be awaited as STARTED. Each tap of a speak button records
 * the sentence queued for it, puts a row at the top of the history and reads out the translation.
 * For a logged-in user, the second screen opens with the row made on the first.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.row;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.recording.R;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.TestMicrophone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Speech translation for a VIP on both screens: what is said is recognized, translated, read
 * aloud and kept in the history the two screens share; a history row can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechTranslationTest {

    @Test
    public void bothScreensTranslateWhatIsSaidAndKeepTheHistory() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
        TestMicrophone.install();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets a 3000 ms duration and no preparation delay, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Shadows are collected in the order they are made, so players.get(1) is the second
        // screen's reading aloud.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        ActivityController<AudioTranslateActivity> old = Robolectric.buildActivity(AudioTranslateActivity.class).setup();
        RecyclerView oldHistory = old.get().findViewById(R.id.recycler_view);
        TestMicrophone.say("open the door and close the window");
        tap(old.get().findViewById(R.id.speak_chinese));
        await(() -> oldHistory.getAdapter().getItemCount() == 1);
        String door = text(row(oldHistory, 0), R.id.item_word);
        assertTrue(door, door.contains("window"));
        // On this screen speak_chinese gives the recognized text with an [en] prefix and a
        // newline.
        assertEquals("[en] " + door + "\n", text(row(oldHistory, 0), R.id.item_translate));
        await(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        old.pause().stop().destroy();

        ActivityController<NewAudioTranslateActivity> screen = Robolectric.buildActivity(NewAudioTranslateActivity.class).setup();
        RecyclerView history = screen.get().findViewById(R.id.recycler_view);
        // The row made on the first screen is loaded before anything is said.
        await(() -> history.getAdapter().getItemCount() == 1);
        assertEquals(door, text(row(history, 0), R.id.item_word));
        TestMicrophone.say("the quick brown fox jumps over the lazy dog");
        tap(screen.get().findViewById(R.id.speak_english));
        await(() -> history.getAdapter().getItemCount() == 2);
        String fox = text(row(history, 0), R.id.item_word);
        assertTrue(fox, fox.contains("fox"));
        assertEquals("[zh] " + fox + "\n", text(row(history, 0), R.id.item_translate));
        // The newest row, which came from speak_english, has view type 1.
        assertEquals(1, history.getAdapter().getItemViewType(0));
        await(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED);

        // Row 1 is now the older door row, and its delete asks for confirmation in a dialog.
        tap(row(history, 1).findViewById(R.id.item_delete));
        // The confirm button's id comes from the common module's R, not from the app's.
        tap(ShadowDialog.getLatestDialog().findViewById(com.model.common.R.id.btn_selectPositive));
        await(() -> history.getAdapter().getItemCount() == 1);
        assertEquals(fox, text(row(history, 0), R.id.item_word));
        // closed just after the history came back: its scroll to the top, due 200 ms later, finds no screen
        screen.pause().stop().destroy();
        // Moves the main looper 200 ms on, so the delayed scroll runs inside this test after
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * On the first screen, each speak button listens in the language above it: the English one
     * translates English back into Chinese, after a swap the button labelled English still hears
     * English, and a Japanese source is heard as Japanese, which the recognizer here refuses.
     */
    @Test
    public void eachSpeakButtonListensInItsLanguage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
        TestMicrophone.install();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<AudioTranslateActivity> screen = Robolectric.buildActivity(AudioTranslateActivity.class).setup();
        RecyclerView history = screen.get().findViewById(R.id.recycler_view);

        TestMicrophone.say("open the door and close the window");
        // On this screen speak_english gives a [zh] translation.
        tap(screen.get().findViewById(R.id.speak_english));
        await(() -> history.getAdapter().getItemCount() == 1);
        String door = text(row(history, 0), R.id.item_word);
        assertTrue(door, door.contains("window"));
        assertEquals("[zh] " + door + "\n", text(row(history, 0), R.id.item_translate));

        tap(screen.get().findViewById(R.id.change_translate));
        // The label under speak_chinese shows which button hears English after the swap, and the
        // tap goes to that one, so the test holds whether the swap moves the labels or not.
        boolean chineseButtonReadsEnglish = "English".equals(text(screen.get().getWindow().getDecorView(), R.id.speak_chinese_text));
        TestMicrophone.say("the store is closed on sunday");
        tap(screen.get().findViewById(chineseButtonReadsEnglish ? R.id.speak_chinese : R.id.speak_english));
        await(() -> history.getAdapter().getItemCount() == 2);
        String store = text(row(history, 0), R.id.item_word);
        assertTrue(store, store.contains("sunday"));
        assertEquals("[zh] " + store + "\n", text(row(history, 0), R.id.item_translate));

        tap(screen.get().findViewById(R.id.translate_from));
        PopupWindow languages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picks row 2 of the popup's language list; the assertion below fixes which language that
        // is.
        tap(row(languages.getContentView().findViewById(R.id.recycler_view), 2));
        tap(languages.getContentView().findViewById(R.id.tv_sure));
        assertEquals("日语", ((TextView) screen.get().findViewById(R.id.translate_from)).getText().toString());
        TestMicrophone.say("the quick brown fox jumps over the lazy dog");
        tap(screen.get().findViewById(R.id.speak_chinese));
        // Only the language code ja_jp is matched in the refusal toast.
        await(() -> latestToast() != null && latestToast().contains("ja_jp"));
        screen.pause().stop().destroy();
    }

    /** A logged-out user's translation is spoken, and the history that refuses it says so on both screens. */
    @Test
    public void aHistoryThatRefusesTheTranslationSaysSo() {
        // No logIn here, so the user stays logged out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestMicrophone.install();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        ActivityController<AudioTranslateActivity> old = Robolectric.buildActivity(AudioTranslateActivity.class).setup();
        // Each screen shows a toast when it opens for a logged-out user. It is awaited and then
        // cleared, so the next wait sees only the toast that follows the speech.
        await(() -> latestToast() != null);
        ShadowToast.reset();
        TestMicrophone.say("open the door and close the window");
        tap(old.get().findViewById(R.id.speak_chinese));
        // The translation is still read aloud even though the history refuses it, so both the
        // player and the toast are awaited.
        await(() -> players.size() == 1 && latestToast() != null);
        assertEquals("请先登录", latestToast());
        old.pause().stop().destroy();

        ActivityController<NewAudioTranslateActivity> screen = Robolectric.buildActivity(NewAudioTranslateActivity.class).setup();
        await(() -> latestToast() != null);
        ShadowToast.reset();
        TestMicrophone.say("the quick brown fox jumps over the lazy dog");
        tap(screen.get().findViewById(R.id.speak_english));
        await(() -> players.size() == 2 && latestToast() != null);
        assertEquals("请先登录", latestToast());
        screen.pause().stop().destroy();
    }

    /**
     * Throws if row has no view with that id or if that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
