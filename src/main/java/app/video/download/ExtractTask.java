/*
 * Turns a finished download into an mp4 in the video directory and records the outcome. Archives
 * are unzipped into a per-download extract dir and their first mp4 under res/raw is copied out,
 * while a plain mp4 is copied as is. A local broadcast reports success or failure, and the
 * downloaded file and extract dir are always deleted afterwards.
 */
package app.video.download;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import util.StreamUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;

import java.io.File;

import videodownload.DownloadPathUtils;
import videodownload.VideoDownloadManager;
import videodownload.ZipUtils;

public class ExtractTask implements Runnable {
    public final ExtractCallback callback;
    public final DownloadEntity entity;

    public ExtractTask(ExtractCallback callback, DownloadEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public void run() {
        File zipFile = new File(entity.getStorePath());
        // fileName names both the extract subfolder and the final fileName + ".mp4", so downloads
        // with the same name map to the same target file.
        String fileName = DownloadPathUtils.getFileName(callback.download);

        // This is created before the try so that the finally block can remove it.
        File outPutDir = StreamUtils.createDir(DownloadPathUtils.getExtractDir() + "/" + fileName);
        try {
            // Archives are unpacked and the first mp4 under res/raw is copied into the video dir
            if (!(callback.download.getDownloadUrl().endsWith(".mp4")) && !callback.service.isMp4File(zipFile)) {

                Logger.d("DownloadMonitorService", "extract:" + zipFile.getAbsolutePath() + " to " + outPutDir.getAbsolutePath());

                ZipUtils.unzip(zipFile, outPutDir);

                File mp4Dir = new File(outPutDir, "res/raw");

                File mp4StoreDir = DownloadPathUtils.getVideoDir();
                // listFiles returns null when res/raw is absent, so a missing folder and an empty
                // one both skip the copy.
                File[] allFiles = mp4Dir.listFiles(new Mp4FileFilter(this));
                if (allFiles != null && allFiles.length > 0) {
                    File mp4File = allFiles[0];

                    File target = new File(mp4StoreDir, fileName + ".mp4");
                    File targetParent = target.getParentFile();
                    if (!targetParent.exists()) {
                        targetParent.mkdirs();
                    }
                    // An existing target is deleted and recreated empty before the copy writes
                    // into it.
                    if (target.exists()) {
                        target.delete();
                    }
                    target.createNewFile();
                    StreamUtils.copyFile(mp4File, target);

                    callback.download.setFileName(target.getName());
                }
                // When no mp4 is found, only the dir and status are set, fileName keeps its
                // earlier value, and success is still broadcast.
                callback.download.setSaveDir(mp4StoreDir.getAbsolutePath());
                callback.download.setDownloadStatus(1 << 10);
                VideoDownloadManager.getInstance().update(callback.download);

                Intent intent = new Intent("com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS");
                intent.putExtra("download_id", callback.download.getDownloadId());
                CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);

            } else {
                File target = new File(DownloadPathUtils.getVideoDir(), fileName + ".mp4");
                StreamUtils.copyFile(zipFile, target);

                // Here saveDir is the file path itself, while the archive path stores the
                // directory and sets fileName separately.
                callback.download.setSaveDir(target.getAbsolutePath());
                callback.download.setDownloadStatus(1 << 10);
                VideoDownloadManager.getInstance().update(callback.download);

                Intent intent = new Intent("com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS");
                intent.putExtra("download_id", callback.download.getDownloadId());
                CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
            }

        } catch (Exception e) {
            // Any failure marks the record 1 << 11, broadcasts failure, removes the download from
            // DownloadManager and shows a toast.
            e.printStackTrace();
            Logger.error("默认替换", e);
            callback.download.setDownloadStatus(1 << 11);
            VideoDownloadManager.getInstance().update(callback.download);
            Intent intent = new Intent("com.zenranix.jiakao.android.ACTION_EXTRACTED_FAILED");
            intent.putExtra("download_id", callback.download.getDownloadId());
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
            DownloadManager.getInstance().remove(callback.download.getDownloadId());
            ToastUtils.showToast("非常抱歉,解压视频失败,请您重试！");
        } finally {
            // The downloaded file is deleted in every outcome, so a failed extraction cannot be
            // retried from it.
            FileUtils.deleteFile(zipFile);
            StreamUtils.deleteDir(outPutDir);
        }
    }
}
