package cn.callalin.android.download;

/**
 * How many bytes of one download have arrived so far (contentLength).
 */
public class DownloadProgress {
    public final long id;
    public final long contentLength;

    public DownloadProgress(long id, long contentLength) {
        this.id = id;
        this.contentLength = contentLength;
    }
}
