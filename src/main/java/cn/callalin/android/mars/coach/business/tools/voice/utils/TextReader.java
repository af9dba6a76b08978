/*
 * Reads text aloud. If an audio file is cached at the path derived from the text, a MediaPlayer
 * plays it; otherwise, when the network is up, an iFlytek SpeechSynthesizer speaks it; otherwise
 * an error is reported. The state field and pausedType track whether a reading is idle, playing or
 * paused, and which source is paused. When a reading ends, it can play a bundled finish tone
 * before reporting completion. Every outcome reaches a ReaderListener, and pause and resume also
 * reach a CompatReaderListener. Obtain an instance from create() and call destroy() when done.
 */
package cn.callalin.android.mars.coach.business.tools.voice.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceUtils;
import cn.callalin.android.mars.refactor.common.utils.TTSUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;

/**
 * 语音播报实现
 */
public class TextReader {
    /**
     * Created once in create(). It speaks online readings and writes cache files.
     */
    private SpeechSynthesizer synthesizer;
    /**
     * Plays a cached file. It is non-null only from playLocalFile until completion, stop(),
     * destroy() or a load error, each of which releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Plays the finish tone after a reading when finishToneEnabled is true. Its own completion
     * callback sends the final onComplete.
     */
    private MediaPlayer finishTonePlayer;
    /**
     * The async callbacks read this field when they fire, so events go to whichever listener is
     * set at that moment.
     */
    private ReaderListener listener;
    /**
     * Written by pause() and read by resume() to decide whether to resume the synthesizer or the
     * MediaPlayer.
     */
    private TTSType pausedType;
    /**
     * False by default, so onComplete follows playback straight away until
     * setFinishToneEnabled(true) is called.
     */
    private boolean finishToneEnabled;

    // 播报状态
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    /**
     * For online readings, STATE_PLAYING is set only when onSpeakBegin fires. For local files it
     * is set before loading starts.
     */
    private int state;

    private TextReader(SpeechSynthesizer synthesizer, ReaderListener listener) {
        this.synthesizer = synthesizer;
        this.listener = listener;
    }

    public static TextReader create(ReaderListener readerListener,
                                    final InitErrorListener errorListener) {
        // The reader is returned whatever the init result. A non-zero init code is reported only
        // through errorListener, and only if one was given.
        SpeechSynthesizer synthesizer = TTSUtils.createSynthesizer(CallalinConfig.getContext(), new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != 0) {
                    if (errorListener != null) {
                        errorListener.onInitError();
                    }
                }
            }
        });
        return new TextReader(synthesizer, readerListener);
    }

    /**
     * 朗读文字(若正在朗读时则停止当前再播放新的)
     *
     * @param content  朗读的文字
     * @param xListner 监听
     */
    public void read(String content, ReaderListener xListner) {
        // Checks isPaused too, because a paused MediaPlayer does not count as playing in
        // isReading(). stop() runs before the listener is replaced, so onStop reaches the previous
        // listener.
        if (isReading() || isPaused()) {
            this.stop();
        }
        this.listener = xListner;
        // Unlike read(), this keeps the current listener and sends no onStop for the reading it
        // cuts off.
        startReading(content);
    }

    /**
     * 开始朗读文字
     *
     * @param content 朗读的文字
     */
    public void startReading(final String content) {
        if (synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }
        // Players are released here only while playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (finishTonePlayer != null && finishTonePlayer.isPlaying()) {
            finishTonePlayer.stop();
            finishTonePlayer.release();
            finishTonePlayer = null;
        }
        // Same path that cache() writes to, so text cached earlier plays from the file without any
        // network.
        String localPath = VoiceUtils.getCachePath(content);
        if (FileUtils.exists(localPath)) {
            playLocalFile(localPath, content);
        } else if (NetworkUtils.isNetworkAvailable()) {
            // Returns false when the request could not be started. In that case no synthesizer
            // callback follows, so the error is reported just below.
            boolean success = TTSUtils.speak(
                    content,
                    synthesizer,
                    CallalinConfig.getCurrentActivity(),
                    new SynthesizerListener() {
                        @Override
                        public void onSpeakBegin() {
                            // Set only once audio begins, so pause() called before this point does
                            // nothing.
                            state = STATE_PLAYING;
                            if (listener != null) {
                                listener.onStart(TTSType.ON_LINE, content);
                            }
                        }

                        @Override
                        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                        }

                        @Override
                        public void onSpeakPaused() {
                        }

                        @Override
                        public void onSpeakResumed() {
                        }

                        @Override
                        public void onSpeakProgress(int percent, int beginPos, int endPos) {
                        }

                        @Override
                        public void onCompleted(SpeechError error) {
                            // An engine error ends the reading as onError, without finish tone.
                            if (error != null) {
                                state = STATE_IDLE;
                                if (listener != null) {
                                    listener.onError(TTSType.ON_LINE, content, "讯飞语音合成失败");
                                }
                                return;
                            }
                            // A successful online reading ends through the same path as a local
                            // file, including the optional finish tone.
                            onPlaybackFinished(TTSType.ON_LINE, content);
                        }

                        @Override
                        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                        }
                    });
            if (!success) {
                state = STATE_IDLE;
                if (listener != null) {
                    listener.onError(TTSType.ON_LINE, content, "讯飞语音合成失败");
                }
            }
        } else {
            // No playback starts here and state is left as it was.
            if (listener != null) {
                listener.onError(TTSType.ON_LINE, content, "请检查网络链接");
            }
        }
    }

    /**
     * 恢复播报
     */
    public void resume() {
        // Does nothing unless pause() succeeded since the last stop, read or finish.
        if (state != STATE_PAUSED) {
            return;
        }
        if (pausedType == TTSType.ON_LINE) {
            state = STATE_PLAYING;
            synthesizer.resumeSpeaking();
            if (listener != null && listener instanceof CompatReaderListener) {
                ((CompatReaderListener) listener).onResume();
            }
        }
        // If the MediaPlayer was released while paused, nothing resumes and state stays
        // STATE_PAUSED.
        if (pausedType == TTSType.LOCAL) {
            if (mediaPlayer != null) {
                state = STATE_PLAYING;
                mediaPlayer.start();
                if (listener != null && listener instanceof CompatReaderListener) {
                    ((CompatReaderListener) listener).onResume();
                }
            }
        }
    }

    /**
     * 暂停播报
     */
    public void pause() {
        // Does nothing unless a reading is in STATE_PLAYING.
        if (state != STATE_PLAYING) {
            return;
        }
        if (synthesizer.isSpeaking()) {
            state = STATE_PAUSED;
            pausedType = TTSType.ON_LINE;
            synthesizer.pauseSpeaking();
            if (listener != null && listener instanceof CompatReaderListener) {
                ((CompatReaderListener) listener).onPause();
            }
        }
        // Checked after the synthesizer, so if both were active, pausedType ends up LOCAL and the
        // listener gets onPause twice.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausedType = TTSType.LOCAL;
            state = STATE_PAUSED;
            mediaPlayer.pause();
            if (listener != null && listener instanceof CompatReaderListener) {
                ((CompatReaderListener) listener).onPause();
            }
        }
    }

    /**
     * 停止播报
     */
    public void stop() {
        // Runs even when nothing is playing, and onStop is still sent below. The MediaPlayer is
        // released even if it is paused.
        state = STATE_IDLE;
        if (synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (listener != null) {
            listener.onStop();
        }
        // Only a finish tone that is playing is stopped here; a tone that is already set up but
        // not playing is left alone.
        if (finishTonePlayer != null && finishTonePlayer.isPlaying()) {
            finishTonePlayer.stop();
            finishTonePlayer.release();
            finishTonePlayer = null;
        }
    }

    /**
     * 是否正在朗读
     *
     * @return 布尔值
     */
    public boolean isReading() {
        // Based on what the engine and player report, not on state. For a local reading that is
        // paused, this returns false.
        return synthesizer.isSpeaking() || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    /**
     * 是否已暂停
     *
     * @return 布尔值
     */
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /**
     * 缓存音频文件到本地
     *
     * @param content 缓存内容
     */
    public void cache(String content) {
        // Writes the synthesized audio to the path startReading checks, so a later reading of the
        // exact same text plays from the file.
        String localPath = VoiceUtils.getCachePath(content);
        TTSUtils.synthesizeToFile(content, synthesizer, localPath, CallalinConfig.getCurrentActivity());
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // Unlike stop(), this sends no onStop and releases the finish tone player even when it is not playing.
        // The synthesizer is destroyed but kept in the field.
        state = STATE_IDLE;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
        if (finishTonePlayer != null) {
            finishTonePlayer.stop();
            finishTonePlayer.release();
            finishTonePlayer = null;
        }
    }

    /**
     * 播放本地文件
     *
     * @param localPath 路径
     * @param content   文字
     */
    private void playLocalFile(String localPath, final String content) {
        // Only a playing MediaPlayer is released here before the field is replaced by a new one.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        try {
            // Set before loading, so the catch block below can return state to STATE_IDLE if
            // loading fails.
            state = STATE_PLAYING;
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases through the field, which stop() may already have cleared, and then
                    // reports the LOCAL finish.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    onPlaybackFinished(TTSType.LOCAL, content);
                }
            });
            // prepare() loads the file synchronously, so onStart is sent only after audio has
            // actually started.
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (listener != null) {
                listener.onStart(TTSType.LOCAL, content);
            }
        } catch (IOException e) {
            // Only IOException is caught; other exceptions from the player pass to the caller.
            state = STATE_IDLE;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (listener != null) {
                listener.onError(TTSType.LOCAL, content, "播放本地文件失败");
            }
        }
    }

    /**
     * 是否开启结束音
     */
    public void setFinishToneEnabled(boolean enabled) {
        this.finishToneEnabled = enabled;
    }

    /**
     * state goes to STATE_IDLE before the tone plays. With the tone on, onComplete is held back
     * until the tone ends.
     */
    private void onPlaybackFinished(TTSType type, String content) {
        state = STATE_IDLE;
        if (!finishToneEnabled) {
            if (listener != null) {
                listener.onComplete(type, content);
            }
        } else {
            playFinishTone(content);
        }
    }

    /**
     * 播放结束音
     */
    private void playFinishTone(final String content) {
        // Reuses the finishTonePlayer field, so it replaces any tone player that is still there.
        finishTonePlayer = new MediaPlayer();
        try {
            // Assets are stored inside the APK, so the player needs the descriptor plus the start
            // offset and length. The descriptor is closed once setDataSource has taken them.
            AssetFileDescriptor afd = CallalinConfig.getContext().getAssets().openFd("finish_tone_voice.wav");
            finishTonePlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            finishTonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (finishTonePlayer != null) {
                        finishTonePlayer.release();
                        finishTonePlayer = null;
                    }
                    // Always reports TTSType.LOCAL, whether the reading came from the file or from
                    // the synthesizer.
                    if (listener != null) {
                        listener.onComplete(TTSType.LOCAL, content);
                    }
                }
            });
            finishTonePlayer.prepare();
            finishTonePlayer.start();
        } catch (IOException e) {
            // If the tone cannot load, only the stack trace is printed and no onComplete follows
            // for that reading.
            e.printStackTrace();
        }
    }

    /**
     * Tells the listener whether a callback came from a cached file (LOCAL) or from the online
     * synthesizer (ON_LINE).
     */
    public enum TTSType {
        LOCAL, ON_LINE
    }

    public interface ReaderListener {
        void onStart(TTSType type, String content);

        void onError(TTSType type, String content, String errMsg);

        void onComplete(TTSType type, String content);

        void onStop();
    }

    /**
     * onPause and onResume are sent only when the listener is an instance of this interface; a
     * plain ReaderListener never gets them.
     */
    public interface CompatReaderListener extends ReaderListener {
        void onResume();

        void onPause();
    }

    /**
     * Called from the synthesizer's init callback when the init code is non-zero.
     */
    public interface InitErrorListener {
        void onInitError();
    }
}
