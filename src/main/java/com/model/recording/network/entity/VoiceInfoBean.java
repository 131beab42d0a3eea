/*
 * Plain mutable holder filled through setters; choose starts false, so a new row stays unticked
 * until setChoose(true).
 */
package com.model.recording.network.entity;

/**
 * A local file in a list: name, path, extension, size in bytes, last-modified time in ms, and
 * whether it is ticked.
 */
public class VoiceInfoBean {

    private String fileName;
    private String filePath;
    /**
     * Stored as given, with no check against the path's real extension.
     */
    private String extensionName;
    /**
     * Raw bytes, e.g. FileUtils.FormatFileSize(5242880) gives 5.00MB.
     */
    private long fileSize;
    private long time;
    /**
     * Toggled per row; nothing here limits how many rows are ticked.
     */
    private boolean choose;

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

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
