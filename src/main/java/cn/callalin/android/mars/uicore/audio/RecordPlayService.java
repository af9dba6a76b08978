/*
 * Bound service that plays recorded audio by URL and caches each file in an audio folder on
 * external storage. A client binds, gets the instance through MessageBinder.getService, and
 * registers an OnRecordPlayListener. playRecord then plays the cached file, or downloads it first
 * when it is missing. It reports the end of playback or a failed download together with the
 * caller's position. Unbinding releases the shared player in MediaPlayManager.
 */
package cn.callalin.android.mars.uicore.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.download.DownloadListener;
import cn.callalin.android.core.download.DownloadManager;
import cn.callalin.android.core.utils.StorageUtils;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import java.io.File;

public class RecordPlayService extends Service {

    /**
     * A single listener that each setPlayListener call replaces; every callback checks it for
     * null, so playback still runs when none is set.
     */
    private OnRecordPlayListener playListener;

    public interface OnRecordPlayListener {

        void onDownloadFailed(int position);

        void onPlayPositionChanged(int position);

        void onPlayFinished();

        void onPlayReset();
    }

    public void setPlayListener(OnRecordPlayListener listener) {
        this.playListener = listener;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new MessageBinder();
    }

    public class MessageBinder extends Binder {
        public RecordPlayService getService() {
            return RecordPlayService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releasing here stops playback for every user of MediaPlayManager, not only this service.
        MediaPlayManager.release();
        return super.onUnbind(intent);
    }

    public static String getSourceFolderPath() {
        return StorageUtils.getSdcardPath() + "/audio";
    }

    public void playRecord(final String audioUrl, final int position) {
        // The file check, download start and blocking prepare run inside CallalinConfig.execute
        // rather than inline.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // soundName keeps the leading slash: for a URL ending in /rec/a.mp3 it is /a.mp3,
                // which gives the path sdcard/audio/a.mp3. A URL with no slash makes lastIndexOf
                // return -1, and substring then throws.
                String soundName = audioUrl.substring(audioUrl.lastIndexOf("/"));
                final File sourceFile = new File(getSourceFolderPath() + soundName);
                // The file name alone decides a cache hit; nothing checks the file's size or
                // content.
                if (sourceFile.exists()) {
                    MediaPlayManager.play(sourceFile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On normal completion, and also when MediaPlayManager.play fails, the
                            // listener hears finished, then reset, then the position that was
                            // playing.
                            if (playListener != null) {
                                playListener.onPlayFinished();
                                playListener.onPlayReset();
                                playListener.onPlayPositionChanged(position);
                            }
                        }
                    });
                } else {
                    // The cache file is passed as the download target, and playback uses the file
                    // that the listener reports on completion.
                    DownloadManager.getInstance().download(audioUrl, sourceFile, new DownloadListener() {

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onLength(int length) {
                        }

                        @Override
                        public void onDownloadComplete(File file) {
                            MediaPlayManager.play(file.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (playListener != null) {
                                        playListener.onPlayFinished();
                                        playListener.onPlayReset();
                                        playListener.onPlayPositionChanged(position);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDownloadError() {
                            // A failed download shows a toast and reports the position, and no
                            // completion callbacks follow.
                            MarsCoreUtils.showToast("哎，下载录音文件出错啦！");
                            if (playListener != null) {
                                playListener.onDownloadFailed(position);
                            }
                        }
                    });
                }
            }
        });
    }

    public void onResume() {

    }

    /**
     * Pauses whatever the shared player is playing, including audio started by other users of
     * MediaPlayManager.
     */
    public void onPause() {
        MediaPlayManager.pause();
    }

}
