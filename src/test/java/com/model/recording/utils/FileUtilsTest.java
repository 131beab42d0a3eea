/*
 * Checks FileUtils' helpers for naming, renaming, file type by extension and size text, using a
 * temporary folder that JUnit deletes after each test.
 */
package com.model.recording.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void namesAreUniqueInTheFolderAndRenameKeepsOneExtension() throws Exception {
        String dir = folder.getRoot().getAbsolutePath();
        // createFileName only picks a free name; the file exists only after createNewFile, and
        // that is what makes the next call move on to "(1)".
        File first = FileUtils.createFileName(dir, "图文", "png");
        assertEquals("图文.png", first.getName());
        assertTrue(first.createNewFile());
        File second = FileUtils.createFileName(dir, "图文", "png");
        assertEquals("图文(1).png", second.getName());
        assertTrue(second.createNewFile());
        // Nothing is created for this third name, so the count follows the files on disk: "(2)"
        // after the base name and "(1)" exist.
        assertEquals("图文(2).png", FileUtils.createFileName(dir, "图文", "png").getName());

        // The new name already carries ".png", and the renamed file keeps a single extension.
        assertTrue(FileUtils.renameFile(second.getPath(), "会议.png", "png"));
        assertTrue(new File(dir, "会议.png").exists());
        // Renaming the other file to that same name without its extension returns false while
        // 会议.png exists.
        assertFalse(FileUtils.renameFile(first.getPath(), "会议", "png"));
    }

    @Test
    public void typesFollowTheExtension() {
        // The extension match ignores case, so ".MP3" counts as voice.
        assertTrue(FileUtils.isVoice("/a/录音笔.MP3"));
        assertTrue(FileUtils.isVoice("/a/b.amr"));
        assertFalse(FileUtils.isVoice("/a/b.pdf"));
        assertTrue(FileUtils.isPdfFile("/a/b.pdf"));
        assertTrue(FileUtils.isWordFile("/a/b.docx"));
        assertTrue(FileUtils.isWordFile("/a/b.doc"));
        assertTrue(FileUtils.isText("/a/b.txt"));
        // A name that merely ends in "txt" with no dot is not a text file.
        assertFalse(FileUtils.isText("/a/txt"));
    }

    @Test
    public void sizeIsFormattedInTheLargestUnit() {
        // Below 1024 bytes the size stays in whole bytes; above that it takes two decimals in the
        // largest unit that fits, e.g. 1536 / 1024 = 1.50KB.
        assertEquals("512B", FileUtils.FormatFileSize(512));
        assertEquals("1.50KB", FileUtils.FormatFileSize(1536));
        assertEquals("5.00MB", FileUtils.FormatFileSize(5L * 1024 * 1024));
        assertEquals("2.00GB", FileUtils.FormatFileSize(2L * 1024 * 1024 * 1024));
    }
}
