package cn.callalin.android.download;

/**
 * One download's status moving from oldStatus to newStatus.
 */
public class DownloadStatusChange {
    public final long id;
    public final int oldStatus;
    public final int newStatus;

    public DownloadStatusChange(long id, int oldStatus, int newStatus) {
        this.id = id;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }
}
