/*
 * One long test walks WordToAudioActivity through every screen it starts for a result (voice
 * picker, templates, background music, document import), then the settings popup, a preview and
 * the full conversion. A second test checks that the settings buttons stay within their sliders.
 * open() and back() stand in for the round trip: open builds the activity that was asked for from
 * the queued intent, and back waits for it to finish and hands its result code and intent back. A
 * ShadowMediaPlayer create listener collects every player in creation order so they can be counted
 * and inspected. MediaStoreFiles answers the import screen's queries with real SQL over an
 * in-memory table, and pdf() writes a minimal valid PDF holding DOCUMENT_TEXT.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.row;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.network.base.basic.Constants;
import com.model.recording.R;
import com.model.recording.ui.activity.ImportFileActivity;
import com.model.recording.ui.activity.audio.BackMusicActivity;
import com.model.recording.ui.activity.audio.WordTempActivity;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Text to speech for a VIP: a voice, a template, background music, the speech settings and text
 * imported from a PDF on the device; then a preview and a conversion saved as an mp3.
 */
@RunWith(RobolectricTestRunner.class)
public class WordToAudioActivityTest {
    /**
     * Written into the PDF and expected word for word in the edit box after the import.
     */
    private static final String DOCUMENT_TEXT = "Hello from the imported document.";

    @Test
    public void previewsAndSavesTheSpeechOfTheImportedTextWithVoiceAndMusic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player reports a 3000 ms duration, so idling four seconds lets a track play to its
        // end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Players are collected in creation order: 0 is the voice sample, 1 and 2 are the two
        // music tracks, and 3 is the preview.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/notice.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), pdf(DOCUMENT_TEXT));
        // The provider instance is registered directly because it needs constructor arguments.
        // song.mp3 is never written, so File reports length 0 and lastModified 0 for its row.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreFiles(pdf, new File(pdf.getParent(), "song.mp3")));

        WordToAudioActivity screen = Robolectric.buildActivity(WordToAudioActivity.class).setup().get();

        tap(screen.findViewById(R.id.voice_type));
        ChooseVoiceActivity voices = open(screen, ChooseVoiceActivity.class);
        // Listening to the voice in row 3 creates player 0, which must reach STARTED.
        tap(row(voices.findViewById(R.id.recycler_view), 3).findViewById(R.id.item_listen));
        await(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // Choosing the voice makes the picker finish; back() carries the choice to the main
        // screen's label.
        tap(row(voices.findViewById(R.id.recycler_view), 3).findViewById(R.id.item_choose_status));
        back(screen, voices);
        assertEquals("Catherine-英文女声", ((TextView) screen.findViewById(R.id.voice_type)).getText().toString());

        tap(screen.findViewById(R.id.word_temp));
        WordTempActivity templates = open(screen, WordTempActivity.class);
        // the last template's text folded to one line; scrolling hands its row to another template
        RecyclerView templateList = templates.findViewById(R.id.recycler_view);
        View last = row(templateList, 2);
        tap(last.findViewById(R.id.tv_content));
        // Rebinding this same holder to position 0 does what scrolling would; its max lines must
        // not stay at 1, so the folded state has to belong to the item and not to the view.
        templateList.getAdapter().bindViewHolder(templateList.getChildViewHolder(last), 0);
        assertNotEquals(1, ((TextView) last.findViewById(R.id.tv_content)).getMaxLines());
        tap(row(templates.findViewById(R.id.recycler_view), 2).findViewById(R.id.tv_uses));
        back(screen, templates);
        EditText text = screen.findViewById(R.id.edit_word);
        // Using the template replaces the text, which must then start with the template's opening
        // sentence.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("Hello and welcome."));

        tap(screen.findViewById(R.id.back_music));
        BackMusicActivity music = open(screen, BackMusicActivity.class);
        // a track listened to its end, then another: the first player is let go
        tap(row(music.findViewById(R.id.recycler_music), 1).findViewById(R.id.tv_listen));
        // Four seconds is longer than the 3000 ms each player reports, so the first track
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tap(row(music.findViewById(R.id.recycler_music), 0).findViewById(R.id.tv_listen));
        // Starting another track must leave the first track's player in END, i.e. released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        tap(row(music.findViewById(R.id.recycler_music), 0).findViewById(R.id.tv_uses));
        assertEquals("both categories side by side", 2, ((RecyclerView) music.findViewById(R.id.recycler_title)).getChildCount());
        back(screen, music);
        assertEquals("晨光", ((TextView) screen.findViewById(R.id.back_music)).getText().toString());

        tap(screen.findViewById(R.id.voice_setting));
        // The settings open as a popup window, found through the application shadow.
        PopupWindow settings = shadowOf(app).getLatestPopupWindow();
        for (int slider : new int[]{R.id.seek_speed, R.id.seek_volume, R.id.seek_pitch, R.id.seek_bgm}) {
            // All four sliders start at the midpoint, 50.
            assertEquals(50, ((SeekBar) settings.getContentView().findViewById(slider)).getProgress());
        }
        tap(settings.getContentView().findViewById(R.id.image_speed_add));
        tap(settings.getContentView().findViewById(R.id.choose_over));
        // One tap on plus, then confirm: speed goes from 50 to 51.
        assertEquals("51", ((TextView) settings.getContentView().findViewById(R.id.speed_number)).getText().toString());

        // The title bar button comes from the common module's resources, hence its separate R.
        tap(screen.findViewById(com.model.common.R.id.title_right));
        ImportFileActivity documents = open(screen, ImportFileActivity.class);
        // Row 0 must be the PDF, so the import screen has to pick it out of the two indexed files.
        View document = row(documents.findViewById(R.id.recycler_view), 0);
        assertEquals("notice.pdf", ((TextView) document.findViewById(R.id.item_file_name)).getText().toString());
        tap(document);
        tap(documents.findViewById(R.id.tv_import));
        back(screen, documents);
        // The imported text must replace the template text entirely, not be appended to it.
        assertEquals(DOCUMENT_TEXT, text.getText().toString());

        tap(screen.findViewById(R.id.listen_test));
        // The preview must create a fourth player and start it.
        await(() -> players.size() == 4 && players.get(3).getState() == ShadowMediaPlayer.State.STARTED);

        tap(screen.findViewById(R.id.change_all));
        // Converting finishes the screen, and the saved mp3 must start with an ID3 header.
        await(screen::isFinishing);
        assertEquals("转换成功", latestToast());
        byte[] saved = Files.readAllBytes(new File(Constants.saveFolder(), "文字转语音.mp3").toPath());
        assertEquals("ID3", new String(saved, 0, 3, StandardCharsets.ISO_8859_1));
    }

    /** The settings' minus and plus buttons stop at the ends of their sliders. */
    @Test
    public void theSettingsButtonsStayWithinTheSliders() {
        // Needs no login or VIP, since only the popup's buttons are exercised.
        WordToAudioActivity screen = Robolectric.buildActivity(WordToAudioActivity.class).setup().get();
        tap(screen.findViewById(R.id.voice_setting));
        View settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) settings.findViewById(R.id.seek_pitch)).setProgress(0);
        // At progress 0, minus must leave pitch at 0.
        tap(settings.findViewById(R.id.image_pitch_reduce));
        assertEquals("0", ((TextView) settings.findViewById(R.id.pitch_number)).getText().toString());
        ((SeekBar) settings.findViewById(R.id.seek_volume)).setProgress(100);
        // At progress 100, plus must leave volume at 100.
        tap(settings.findViewById(R.id.image_volume_add));
        assertEquals("100", ((TextView) settings.findViewById(R.id.volume_number)).getText().toString());
    }

    /** The screen the activity started for a result, opened from its intent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Peeking leaves the request queued so back() can take it later; each open must therefore
        // be paired with back before the next open, or the peek would return the earlier request.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The sub-screen is built with the very same intent, so any extras the main screen put on
        // it reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Once the screen has finished, its result goes back to the screen that asked for it. */
    private static void back(Activity to, Activity from) {
        await(from::isFinishing);
        Intent asked = shadowOf(to).getNextStartedActivityForResult().intent;
        // receiveResult delivers the finished screen's result to onActivityResult with the request
        // code recorded for that intent.
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** A one-page PDF with the text in Helvetica, written as a PDF writer does. */
    private static byte[] pdf(String text) {
        // Selects font F1 at 18 points, moves to (72, 700) and shows the text. Parentheses or
        // backslashes in the text would need escaping in a PDF string literal; DOCUMENT_TEXT has
        // none.
        String content = "BT /F1 18 Tf 72 700 Td (" + text + ") Tj ET";
        // Objects are numbered by array position plus one, so the references must match: catalog 1
        // points to pages 2, page 3 uses contents 4 and font 5.
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The table holds objects.length + 1 entries; entry 0 is the free-list head, and every
        // entry is exactly 20 bytes, as PDF readers expect.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is appended, so it points at "N 0 obj"; the
            // first object sits at 9, just after the 9-character header.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must give the byte offset of the "xref" keyword, which is where the table is
        // appended.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        // ISO-8859-1 keeps one byte per char, so the char offsets recorded above are also byte
        // offsets.
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The device's media store (the host's part): its files table, answering queries as SQLite does. */
    public static class MediaStoreFiles extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database that lasts as long as this
         * provider.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        MediaStoreFiles(File... files) {
            // mime_type is never filled, so it is NULL in every row.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, mime_type TEXT, _size INTEGER, date_modified INTEGER, _data TEXT)");
            for (File file : files) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.Files.FileColumns.SIZE, file.length());
                // The date is stored in seconds, as MediaStore stores DATE_MODIFIED.
                row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
                row.put(MediaStore.Files.FileColumns.DATA, file.getPath());
                db.insert("files", null, row);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The Uri is ignored, and projection, selection, arguments and sort order go straight
            // to SQLite, so the screen's query runs as real SQL; asking for a column the table
            // lacks makes SQLite throw.
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Any write through this provider throws, which fails the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
