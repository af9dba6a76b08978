package videodownload;

import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.qichetoutiao.lib.video.modle.VideoDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The video downloads: starts each with the download manager and keeps its record, found again by
 * the download's id.
 */
public class VideoDownloadManager {
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    private final List<VideoDownload> downloads = new ArrayList<>();

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Downloads the video's file next to the extract folder and keeps its record. */
    public synchronized void download(VideoDownload download) {
        File file = new File(DownloadPathUtils.getExtractDir(), download.getDownloadUrl().hashCode() + ".download");
        download.setDownloadId(DownloadManager.getInstance().download(download.getDownloadUrl(), download.getTitle(), file));
        downloads.add(download);
    }

    public synchronized List<VideoDownload> getAll() {
        return new ArrayList<>(downloads);
    }

    public synchronized boolean contains(String downloadUrl) {
        for (VideoDownload download : downloads) {
            if (download.getDownloadUrl().equals(downloadUrl)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void remove(VideoDownload download) {
        downloads.remove(download);
    }

    public synchronized VideoDownload findByDownloadId(long downloadId) {
        for (VideoDownload download : downloads) {
            if (download.getDownloadId() == downloadId) {
                return download;
            }
        }
        return null;
    }

    /** Keeps the record's new state in place of the one with its download id. */
    public synchronized void update(VideoDownload download) {
        VideoDownload kept = findByDownloadId(download.getDownloadId());
        if (kept != null) {
            downloads.set(downloads.indexOf(kept), download);
        }
    }
}
