/*
 * Plays one audio file at a time through a MediaPlayer and reports its lifecycle to a Callback:
 * onPrepare before the source is set, onPlayStarted after a synchronous prepare and start, and
 * onPlayEnd on completion or on any failure. When reportProgress is on, a Timer polls the player
 * once a second and forwards its position through onProgress. playFile releases any earlier player
 * and timer before creating new ones, so the controller holds one player at a time. A static
 * helper unpacks a bundled zip of voice files on a background thread, and a playback failure runs
 * that unpacking again.
 */
package cn.callalin.android.mars.coach.business.tools.voice;

import android.content.Context;
import android.media.MediaPlayer;

import cn.callalin.android.core.utils.StorageUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Subject3VoicePlayController {
    private Context context;

    private Callback callback;
    private MediaPlayer mediaPlayer;

    /**
     * 最大播放时长300秒
     */
    public static final long MAX_PLAY_DURATION_MS = 1000 * 60 * 5;

    private VoicePlayProgressTimerTask progressTask;
    private Timer timer;
    /**
     * 是否要报告播放进度
     */
    private boolean reportProgress = true;

    public Subject3VoicePlayController(Context context, Callback callback, boolean reportProgress) {
        this.context = context;
        this.callback = callback;
        this.reportProgress = reportProgress;
    }

    /**
     * 播放声音文件
     */
    public void playFile(String path) {
        // The earlier player is stopped and released before being replaced; without this, its
        // native resources would stay held and it could keep playing.
        if (mediaPlayer != null) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }

        mediaPlayer = new MediaPlayer();
        try {
            LogUtils.d("VoicePlay", "播放文件：" + path);

            if (callback != null) {
                callback.onPrepare();
            }

            mediaPlayer.setDataSource(path);

            // 播放结束监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (callback != null) {
                        callback.onPlayEnd();
                    }
                }
            });

            // prepare is synchronous and blocks the calling thread until the file is ready; a bad
            // path or format throws here and goes to the catch block.
            mediaPlayer.prepare();
            mediaPlayer.start();

            if (callback != null) {
                callback.onPlayStarted();
            }

            if (reportProgress) {
                // Cancels any leftover timer so at most one polling task runs.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timer = new Timer();
                progressTask = new VoicePlayProgressTimerTask(mediaPlayer);
                progressTask.setCallback(callback);
                // The first report comes one second after start, then one every second;
                // java.util.Timer runs these callbacks on its own thread, not the main thread.
                timer.schedule(progressTask, 1000L, 1000L);
            }
        } catch (Exception e) {
            // The user gets a toast, the callback gets onPlayEnd so listeners leave the playing
            // state, and the voice files are unpacked again with no listener; the failed player
            // stays in the field until the next playFile or destory releases it.
            LogUtils.w("VoicePlay", "播放出错：" + e.getMessage());
            UiUtils.showToast("播放出错，请重试");
            if (callback != null) {
                callback.onPlayEnd();
            }
            initVoiceFiles(null);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // start is called with no state check.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The player is stopped but not released; the next playFile or destory releases it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * 销毁播放器
     */
    public void destory() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        // Clearing the field turns later pause, resume and stop calls into no-ops.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Keeps its own reference to the player it was created for, so it keeps polling that player
     * even after the field points elsewhere.
     */
    private static final class VoicePlayProgressTimerTask extends TimerTask {
        private MediaPlayer mediaPlayer;
        private Callback callback;

        public VoicePlayProgressTimerTask(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void run() {
            // The isPlaying check skips reports while the player is paused or stopped.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                long progressMs = mediaPlayer.getCurrentPosition();
                if (callback != null) {
                    callback.onProgress(progressMs);
                }
            }
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }
    }

    public interface Callback {
        void onPrepare();

        void onPlayStarted();

        void onProgress(long progressMs);

        void onPlayEnd();
    }

    /**
     * 初始化本地语音
     */
    public static synchronized void initVoiceFiles(final VoiceInitListener listener) {
        // The target is a "files" folder beside the cache directory, in the cache directory's
        // parent; for ".../cache" that gives ".../files".
        final File voiceDir = new File(StorageUtils.getCacheDirectory(CallalinConfig.getContext()).getParent() + "/files");

        // The method lock covers only starting this thread; the copy and unzip run outside it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tempFile = FileUtils.getTempFile("lightvoice.zip");
                try {
                    FileUtils.copy(CallalinConfig.getContext().getAssets().open("lightvoice.zip"), new FileOutputStream(tempFile));
                    FileUtils.unzip(tempFile, voiceDir);

                    UiUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onInitSuccess();
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Failures from opening the asset, copying it or unzipping all end up here.
                    LogUtils.d("默认替换", e);

                    // Both outcomes go through UiUtils.post rather than being reported from the
                    // worker thread; a null listener drops the result.
                    UiUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onInitFailed(e.getMessage());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public interface VoiceInitListener {
        void onInitSuccess();

        void onInitFailed(String errorMsg);
    }
}
