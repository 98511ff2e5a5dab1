package com.cybevex.crm.util;

/**
 * The state of a download: the file's name, its size (-1 when the server sends none) and the bytes
 * written so far.
 */
public class DownloadInfo {
    private final String fileName;
    private final long total;
    private final long progress;

    public DownloadInfo(String fileName, long total, long progress) {
        this.fileName = fileName;
        this.total = total;
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
