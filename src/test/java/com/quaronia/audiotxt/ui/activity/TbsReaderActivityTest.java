/*
 * Opens TbsReaderActivity on files written to the save folder, each passed as the "filePath"
 * extra. A text file is shown and shared, and a one-line PDF made with PDFBox is shown as text. A
 * broken PDF and an audio file both end the activity with the same failure toast. The text and PDF
 * checks wait for the content, which appears in frame_layout asynchronously.
 */
package com.quaronia.audiotxt.ui.activity;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.model.recording.utils.FileUtils;
import com.quaronia.audiotxt.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TbsReaderActivityTest {

    @Test
    public void showsATextFileAndSharesItShowsAPdfButRefusesAudioAndABrokenPdf() throws Exception {
        File text = new File(FileUtils.getRootSaveFile(), "会议纪要.txt");
        Files.write(text.toPath(), "hello world".getBytes(StandardCharsets.UTF_8));
        TbsReaderActivity reader = Robolectric.buildActivity(TbsReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TbsReaderActivity.class).putExtra("filePath", text.getPath())).setup().get();
        await(() -> viewWithText(reader.findViewById(R.id.frame_layout), "hello world") != null);
        // The title is the file name, extension included.
        assertEquals("会议纪要.txt", ((TextView) reader.findViewById(R.id.title_name)).getText().toString());

        tap(reader.findViewById(R.id.share_word));
        // Sharing starts a chooser that wraps a text/plain send intent. Its stream is a content
        // URI from the app's FileProvider authority, ending in the file name.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(reader.getPackageName() + ".FileProvider", stream.getAuthority());
        assertEquals("会议纪要.txt", stream.getLastPathSegment());

        // a PDF with a line of text on its page
        File pdf = new File(FileUtils.getRootSaveFile(), "会议纪要.pdf");
        // One page with a single Helvetica line at (50, 700), so the extracted text is exactly
        // that line.
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 18);
                content.newLineAtOffset(50, 700);
                content.showText("minutes of the meeting");
                content.endText();
            }
            document.save(pdf);
        }
        TbsReaderActivity pdfReader = Robolectric.buildActivity(TbsReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TbsReaderActivity.class).putExtra("filePath", pdf.getPath())).setup().get();
        await(() -> viewWithText(pdfReader.findViewById(R.id.frame_layout), "minutes of the meeting") != null);

        File broken = new File(FileUtils.getRootSaveFile(), "损坏.pdf");
        // Only a PDF header with no document after it, so parsing fails.
        Files.write(broken.toPath(), "%PDF-1.4 not a document".getBytes(StandardCharsets.ISO_8859_1));
        TbsReaderActivity unread = Robolectric.buildActivity(TbsReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TbsReaderActivity.class).putExtra("filePath", broken.getPath())).setup().get();
        // This failure ends the activity asynchronously, hence the wait for finishing, unlike the
        // audio case below.
        await(unread::isFinishing);
        assertEquals("获取文档失败", latestToast());

        File audio = new File(FileUtils.getRootSaveFile(), "录音.mp3");
        Files.write(audio.toPath(), new byte[16]);
        // The audio file is refused during setup: the toast and finishing are checked right after
        // it, with no wait.
        TbsReaderActivity refused = Robolectric.buildActivity(TbsReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TbsReaderActivity.class).putExtra("filePath", audio.getPath())).setup().get();
        assertEquals("获取文档失败", latestToast());
        assertTrue(refused.isFinishing());
    }
}
