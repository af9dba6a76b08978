/*
 * Keeps stored video download records in step with download manager events. Status changes are
 * copied onto the matching VideoDownload and saved. Completion marks the record successful, saves
 * it, then hands it to DownloadMonitorService. Events whose id has no stored record are ignored.
 */
package app.video.download;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.qichetoutiao.lib.video.modle.VideoDownload;
import cn.callalin.android.qichetoutiao.lib.video.service.DownloadMonitorService;

import downloadlistener.DownloadCallbackAdapter;

import videodownload.VideoDownloadManager;

public class DownloadStatusListener extends DownloadCallbackAdapter {
    public final DownloadMonitorService service;

    public DownloadStatusListener(DownloadMonitorService service) {
        this.service = service;
    }

    @Override
    public void onStatusChanged(DownloadStatusChange change) {
        VideoDownload download = VideoDownloadManager.getInstance().findByDownloadId(change.id);
        if (download == null) {
            return;
        }
        // Both statuses are logged under the service's tag before the record is overwritten.
        Logger.d("DownloadMonitorService", "onDownloadStatusChange: oldStatus=" + change.oldStatus + ", newStatus=" + change.newStatus);
        // Only the new status is stored; the old one is used just for the log.
        download.setDownloadStatus(change.newStatus);
        VideoDownloadManager.getInstance().update(download);
    }

    @Override
    public void onDownloadCompleted(long downloadId) {
        VideoDownload download = VideoDownloadManager.getInstance().findByDownloadId(downloadId);
        if (download == null) {
            return;
        }
        // The record is saved as successful before the service handles completion.
        download.setDownloadStatus(DownloadManager.STATUS_SUCCESSFUL);
        VideoDownloadManager.getInstance().update(download);
        // The static handler is called with the service captured at construction.
        DownloadMonitorService.handleDownloadCompleted(service, download);
    }
}
