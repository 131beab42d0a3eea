/*
 * Writes a list of bitmaps as a PDF with one page per picture. saveBitmapForPdf runs the work on
 * an RxJava io thread and reports the start, the file's absolute path or the error to a
 * BitmapToPdfListener on the Android main thread. writePdf builds the whole document in memory:
 * the catalog, the page tree, then a page, a content stream and a JPEG image for each picture, and
 * last the cross-reference table of every object's byte offset. object and write share one offsets
 * list and one byte buffer, so objects must be written strictly in numbering order.
 */
package com.model.recording.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PDFUtils {

    /**
     * 每张图片一页写成 PDF，在 io 线程生成，主线程回调
     *
     * @param isRecycle 写完后回收图片
     */
    public static void saveBitmapForPdf(List<Bitmap> bitmaps, String dir, String fileName, boolean isRecycle,
                                        BitmapToPdfListener listener) {
        // Anything thrown inside this block, including an IOException from writing, reaches the
        // observer's onError and so listener.onFail.
        Observable.<String>create(emitter -> {
                    FileUtils.confirmFolderExist(dir);
                    File file = new File(dir, fileName);
                    try (OutputStream out = new FileOutputStream(file)) {
                        writePdf(bitmaps, out);
                    }
                    // Recycling waits until the PDF is fully written, because writePdf draws every
                    // bitmap; if writing fails, the bitmaps are left as they were.
                    if (isRecycle) {
                        for (Bitmap bitmap : bitmaps) {
                            bitmap.recycle();
                        }
                    }
                    emitter.onNext(file.getAbsolutePath());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable lets the caller dispose the subscription, after which no
                        // further listener callback arrives.
                        listener.onStart(d);
                    }

                    @Override
                    public void onNext(String path) {
                        listener.onSuccess(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A PDF of one page per picture, the page the picture's size in points, the picture as JPEG.
     * Written here rather than with android.graphics.pdf.PdfDocument, which the Robolectric host
     * does not implement.
     */
    private static void writePdf(List<Bitmap> bitmaps, OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < bitmaps.size(); i++) {
            // Page objects are numbered 3, 6, 9 and so on, because each picture takes three
            // consecutive objects (page, content, image) after the catalog (1) and the page tree
            // (2); for two pictures Kids is "3 0 R 6 0 R ".
            kids.append(3 + i * 3).append(" 0 R ");
        }
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + bitmaps.size() + " >>");
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            int w = bitmap.getWidth(), h = bitmap.getHeight(), page = 3 + i * 3;
            // drawn on white paper, as a page shows a picture with transparent parts
            Bitmap paper = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paper);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            paper.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            paper.recycle();
            // Scales the image's unit square to w by h points, so the picture fills the page at
            // one pixel per point.
            String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (page + 2) + " 0 R >> >> /Contents " + (page + 1) + " 0 R >>");
            // Length counts characters, which equal bytes here because the content is plain ASCII
            // written as ISO-8859-1.
            object(pdf, offsets, "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
            // The image object is written by hand because its stream is binary, but its offset is
            // recorded the same way, so its number page + 2 equals offsets.size(), just as object
            // would give.
            offsets.add(pdf.size());
            write(pdf, (page + 2) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n");
            jpeg.writeTo(pdf);
            write(pdf, "\nendstream\nendobj\n");
        }
        // startxref must point at this byte, where the xref keyword begins.
        int xref = pdf.size();
        // Object 0 is the required free entry, so the table has one more entry than there are
        // objects; two pictures give objects 1 to 8 and "0 9".
        write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a 10-digit offset, a space, a 5-digit generation, a
            // space, n, a space and a newline. Locale.ROOT keeps the digits ASCII.
            write(pdf, String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        write(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) throws IOException {
        // The offset is taken before writing and the object number is the list's new size, so the
        // n-th call writes object n and records where it starts.
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        // ISO-8859-1 maps each char to one byte, which keeps byte offsets equal to character
        // counts.
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public interface BitmapToPdfListener {
        void onStart(Disposable disposable);

        void onSuccess(String path);

        void onFail(Throwable e);
    }
}
