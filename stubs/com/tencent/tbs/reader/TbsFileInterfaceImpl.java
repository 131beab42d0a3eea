/*
 * Stand-in for the Tencent TBS file reader (com.tencent.tbs.reader), which no registry serves: it
 * shows the text of a text, Word (.docx) or PDF file (PDFs read by PDFBox) in the FrameLayout it
 * is given, and says which file types it can't open. Only the members the app calls.
 */
package com.tencent.tbs.reader;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

public class TbsFileInterfaceImpl {
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Accepts only txt, docx and pdf; the TBS reader also opens formats such as doc, xls and ppt.
     */
    public static boolean canOpenFileExt(String ext) {
        return ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("docx") || ext.equalsIgnoreCase("pdf");
    }

    /**
     * Returns 0 when the file is shown, -1 when it can't be read.
     */
    public int openFileReader(Context context, Bundle bundle, ITbsReaderCallback callback, FrameLayout parent) {
        // The callback is never called, while TBS reports reader events through it.
        File file = new File(bundle.getString("filePath"));
        String ext = bundle.getString("fileExt");
        LinearLayout pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.parseColor(bundle.getString("file_reader_content_bg_color", "#ffffff")));
        try {
            TextView text = new TextView(context);
            text.setTextColor(Color.BLACK);
            text.setPadding(32, 32, 32, 32);
            // Only plain text is shown, without the layout, images or tables that TBS draws.
            text.setText(ext.equalsIgnoreCase("pdf") ? pdfText(file) : ext.equalsIgnoreCase("docx") ? wordText(file)
                    : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            pages.addView(text);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(pages);
        parent.addView(scroll);
        return 0;
    }

    public void closeFileReader() {
    }

    /**
     * The text of a PDF's pages, as PDFBox reads it.
     */
    private static String pdfText(File file) throws IOException {
        try (PDDocument pdf = Loader.loadPDF(file)) {
            return new PDFTextStripper().getText(pdf).trim();
        }
    }

    /**
     * The paragraphs of a .docx: the text runs of word/document.xml, a line per paragraph.
     */
    private static String wordText(File file) throws IOException {
        try (ZipFile zip = new ZipFile(file)) {
            String xml = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
            return xml.replaceAll("</w:p>", "\n").replaceAll("<[^>]+>", "")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&").trim();
        }
    }
}
