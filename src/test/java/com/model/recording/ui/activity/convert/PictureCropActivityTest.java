/*
 * Walks picture to text from start to end with native graphics. Three lines of black text are
 * drawn, the image is saved turned 270 degrees, and the crop screen is opened with its path. Each
 * later screen is built from the intent the one before it started, and a single AtomicReference
 * holds that intent, cleared before each wait. After the rotate and the corner drag come the scan
 * result, the edit, the clipboard, three exported files and the share chooser, in that order.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;

import com.model.network.base.basic.Constants;
import com.model.recording.R;
import com.model.recording.utils.weight.CropImageView;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Picture to text: the crop screen turns and crops the picture and scans it (TextIn OCR on the
 * backend stand-in), the result screen shows, edits and copies the words, the save screen exports
 * TXT, PDF and Word and shares the PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCropActivityTest {

    @Test
    public void pictureToTextThenExportsAndShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        TestBackend.logIn(TestBackend.newPhone());
        // the picture the user picked: a few lines of text, taken sideways
        File picture = new File(app.getCacheDir(), "picked.png");
        // 900 by 260, with baselines at 70, 140 and 210, so the third line lies mostly below y
        // 165, where the crop will end.
        Bitmap bitmap = Bitmap.createBitmap(900, 260, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        canvas.drawText("The quick brown fox", 30, 70, paint);
        canvas.drawText("jumps over the lazy dog", 30, 140, paint);
        canvas.drawText("Picture to text works", 30, 210, paint);
        Matrix sideways = new Matrix();
        // 270 here plus the screen's rotate right of 90 gives a full turn, so the picture is
        // upright again on screen.
        sideways.postRotate(270);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // With the rotation matrix, the saved PNG is 260 wide and 900 tall.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), sideways, true)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity crop = Robolectric.buildActivity(PictureCropActivity.class,
                new Intent(app, PictureCropActivity.class).putExtra("imagePath", picture.getPath())).setup().get();
        // scanning is for VIP users
        tap(crop.findViewById(R.id.picture_scan));
        // Before becomeVip the scan only opens the VIP page, and it does so at once, with no wait.
        assertEquals(VipActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        TestBackend.becomeVip();
        // turned upright, the last line cropped off by dragging the bottom right corner up
        tap(crop.findViewById(R.id.rotate_right));
        CropImageView frame = crop.findViewById(R.id.iv_crop);
        // Points in the upright picture's pixels: the bottom right corner (900, 260) and its
        // target (900, 165), which lies between the second baseline at 140 and the third at 210.
        float[] corner = {900, 260, 900, 165};
        // mapPoints turns both pairs, in place, into view coordinates through the image matrix, so
        // the touches land on the corner wherever the view placed the picture; that is why it
        // comes after the rotate tap.
        frame.getImageMatrix().mapPoints(corner);
        // Down, move and up at event times 0, 10 and 20 ms make a single drag.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, corner[2], corner[3], 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, corner[2], corner[3], 0));
        tap(crop.findViewById(R.id.picture_scan));
        AtomicReference<Intent> next = new AtomicReference<>();
        // The intent is kept once it is found, because getNextStartedActivity removes it from the
        // queue and a second poll would return null.
        await(() -> next.updateAndGet(i -> i != null ? i : shadowOf(crop).getNextStartedActivity()) != null);
        assertEquals(PictureToWordActivity.class.getName(), next.get().getComponent().getClassName());

        Activity words = Robolectric.buildActivity(PictureToWordActivity.class, next.get()).setup().get();
        EditText content = words.findViewById(R.id.word_content);
        String recognized = content.getText().toString();
        // the words of the two printed lines stay apart
        assertTrue(recognized, recognized.matches("(?s).*quick brown fox\\s+jumps.*") && recognized.contains("lazy dog")
                && !recognized.contains("works"));
        // the user corrects the text, copies it and saves
        tap(words.findViewById(R.id.edit_word));
        // Appended after edit mode is switched on; both the copied text and the saved TXT must end
        // with it.
        content.append("\nEdited by hand");
        tap(words.findViewById(R.id.copy_word));
        assertTrue(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString().endsWith("Edited by hand"));
        tap(words.findViewById(R.id.save_word));
        // Cleared, or else updateAndGet would keep the old intent and never fetch the next one.
        next.set(null);
        await(() -> next.updateAndGet(i -> i != null ? i : shadowOf(words).getNextStartedActivity()) != null);
        assertEquals(EndSaveActivity.class.getName(), next.get().getComponent().getClassName());

        Activity end = Robolectric.buildActivity(EndSaveActivity.class, next.get()).setup().get();
        // The three file names are set by the save screen, and Constants.saveFolder gives the
        // folder they go in.
        File folder = Constants.saveFolder();
        File txt = new File(folder, "图文.txt"), pdf = new File(folder, "图文.pdf"), docx = new File(folder, "图文.docx");
        tap(end.findViewById(R.id.out_txt));
        await(txt::exists);
        String saved = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("lazy dog") && saved.endsWith("Edited by hand"));
        tap(end.findViewById(R.id.out_pdf));
        // Waits on the length rather than on exists, so the header read below finds bytes.
        await(() -> pdf.length() > 0);
        // A PDF file begins with %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, StandardCharsets.ISO_8859_1));
        tap(end.findViewById(R.id.out_word));
        await(() -> docx.length() > 0);
        // A .docx is a ZIP archive, and its first two bytes are PK.
        assertEquals("PK", new String(Files.readAllBytes(docx.toPath()), 0, 2, StandardCharsets.ISO_8859_1));

        tap(end.findViewById(R.id.share_more));
        next.set(null);
        // This time the chooser intent is taken from the application's shadow, not the activity's.
        await(() -> next.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, next.get().getAction());
        // The chooser's EXTRA_INTENT holds the send intent, and that intent's EXTRA_STREAM holds
        // the shared file's Uri.
        Intent send = next.get().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(String.valueOf(png), png.getPath().endsWith(".png"));
    }
}
