package cn.callalin.android.core.download;

import java.io.File;

/**
 * Hears one download, on the main thread: its length in bytes (-1 when the server does not say),
 * its progress in percent, then its end.
 */
public interface DownloadListener {
    void onLength(int length);

    void onProgress(int progress);

    void onDownloadComplete(File file);

    void onDownloadError();
}
