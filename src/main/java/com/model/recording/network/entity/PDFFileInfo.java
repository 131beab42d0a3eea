/*
 * Plain holder filled through setters, with nothing checked, so the path may name a file that has
 * since gone. fileSize is raw bytes, which FileUtils.FormatFileSize renders, e.g. 1536 as 1.50KB.
 * time can be set but has no getter.
 */
package com.model.recording.network.entity;

/**
 * A document found on the device: name, path, size in bytes, last-modified time in ms.
 */
public class PDFFileInfo {

    private String fileName;
    private String filePath;
    private long fileSize;
    private long time;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
