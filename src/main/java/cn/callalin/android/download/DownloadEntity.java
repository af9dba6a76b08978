package cn.callalin.android.download;

/**
 * One download: its URL, the file it goes to, its status (the DownloadManager.STATUS_ flags) and
 * its lengths in bytes.
 */
public class DownloadEntity {
    public Long id;
    public String url;
    public String title;
    public String storePath;
    public int downloadStatus;
    public long contentLength;
    public long downloadedLength;
    public long finishTime;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStorePath() {
        return storePath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public long getFinishTime() {
        return finishTime;
    }
}
