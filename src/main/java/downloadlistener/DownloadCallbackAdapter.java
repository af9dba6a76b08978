package downloadlistener;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

import java.util.List;

/**
 * The download manager's events, on the main thread; each does nothing unless overridden.
 */
public abstract class DownloadCallbackAdapter {

    public void onStatusChanged(DownloadStatusChange downloadStatusChange) {
    }

    public void onDownloadCompleted(long id) {
    }

    public void onProgressChanged(List<DownloadProgress> list) {
    }
}
