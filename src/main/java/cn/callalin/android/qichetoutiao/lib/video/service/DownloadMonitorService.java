package cn.callalin.android.qichetoutiao.lib.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.video.download.DownloadStatusListener;
import app.video.download.ExtractCallback;

import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.qichetoutiao.lib.video.modle.VideoDownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Follows the video downloads while it runs: keeps their records' status and turns each finished
 * download into a video file.
 */
public class DownloadMonitorService extends Service {
    private DownloadStatusListener listener;

    public static void handleDownloadCompleted(DownloadMonitorService service, VideoDownload download) {
        DownloadManager.getInstance().get(download.getDownloadId(), new ExtractCallback(service, download));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        listener = new DownloadStatusListener(this);
        DownloadManager.getInstance().addCallback(listener);
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().removeCallback(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Whether the file is an MP4 video: its box "ftyp" at byte 4. */
    public boolean isMp4File(File file) {
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(head) == head.length && new String(head, 4, 4, "ISO-8859-1").equals("ftyp");
        } catch (IOException e) {
            return false;
        }
    }
}
