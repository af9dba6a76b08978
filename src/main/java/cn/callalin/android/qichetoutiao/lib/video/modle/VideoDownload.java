package cn.callalin.android.qichetoutiao.lib.video.modle;

import java.io.Serializable;

/**
 * A video being downloaded or kept: its URL, the download manager's id for it, where its file
 * went and its status (the download manager's, then 1 << 10 extracted or 1 << 11 extract failed).
 */
public class VideoDownload implements Serializable {
    private String title;
    private String downloadUrl;
    private long downloadId;
    private String fileName;
    private String saveDir;
    private int downloadStatus;

    public VideoDownload(String title, String downloadUrl) {
        this.title = title;
        this.downloadUrl = downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
