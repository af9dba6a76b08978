/*
 * Receives the finished download entity for one VideoDownload and queues ExtractTask, which
 * unpacks or copies the file and updates that record.
 */
package app.video.download;

import downloadlistener.Callback;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.qichetoutiao.lib.video.modle.VideoDownload;
import cn.callalin.android.qichetoutiao.lib.video.service.DownloadMonitorService;

/**
 * Runs extraction through CallalinConfig.execute rather than inside onResult. ExtractTask reads
 * service and download from here.
 */
public class ExtractCallback implements Callback<DownloadEntity> {
    /**
     * ExtractTask uses the service to test whether the downloaded file is already an mp4.
     */
    public final DownloadMonitorService service;
    /**
     * The record that ExtractTask updates and broadcasts about.
     */
    public final VideoDownload download;

    public ExtractCallback(DownloadMonitorService service, VideoDownload download) {
        this.service = service;
        this.download = download;
    }

    @Override
    public void onResult(DownloadEntity entity) {
        CallalinConfig.execute(new ExtractTask(this, entity));
    }
}
