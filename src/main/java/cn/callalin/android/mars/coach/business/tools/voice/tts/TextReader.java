/*
 * Plays text aloud, either from a cached audio file through a MediaPlayer or by online synthesis
 * through a SpeechSynthesizer, and reports each step to one ReaderListener. speak picks the path:
 * a cached file first, then a network check, then TTSUtils.speakText. localPlaying records which
 * path is active and paused records whether pause took effect; resume uses both to restart the
 * right player. create builds a reader with a new synthesizer, and destroy releases both players
 * at the end of the reader's use.
 */
package cn.callalin.android.mars.coach.business.tools.voice.tts;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;

public class TextReader {

    /**
     * Dereferenced without a null check by isSpeaking, speak, pause and stop, so a reader made
     * with the no-argument constructor needs it set before any of those is called.
     */
    public SpeechSynthesizer synthesizer;
    /**
     * Non-null only while a cached file is loaded or playing; completion, stop, destroy and a load
     * failure each release it and set it back to null.
     */
    public MediaPlayer mediaPlayer;

    /**
     * True from the moment a cached file starts until the next speak; resume reads it to choose
     * between the media player and the synthesizer.
     */
    public boolean localPlaying;

    /**
     * Set only when pause actually paused something and cleared by resume and stop, so a resume
     * after a pause that found nothing playing does nothing.
     */
    public boolean paused;

    /**
     * True if either player is busy; speak uses it to end the previous utterance before starting a
     * new one.
     */
    public boolean isSpeaking() {
        return synthesizer.isSpeaking()
                || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    public ReaderListener listener;

    /**
     * The synthesizer field is not cleared after destroy, so the reader must not be used again.
     */
    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
    }

    public TextReader() {
    }

    public TextReader(SpeechSynthesizer synthesizer, ReaderListener listener) {
        this.synthesizer = synthesizer;
        this.listener = listener;
    }

    public void speak(final String text,
                      final String type,
                      final int speed) {
        // Empty text returns with no listener callback at all.
        if (StringUtils.isEmpty(text)) {
            // 不能合成空串
            return;
        }
        // Reset before the path is chosen, so a later resume targets the synthesizer unless
        // playLocalFile sets this again.
        localPlaying = false;

        if (isSpeaking()) {
            // stop also calls listener.onStop, so the listener hears onStop for the old text
            // before onStart for the new one.
            stop();
        }

        // A file already at the path from VoiceUtils.buildVoicePathAndClean for this text, type
        // and speed is played without synthesis, which needs no network.
        String voicePath = VoiceUtils.buildVoicePathAndClean(text, type, speed);
        if (FileUtils.fileExists(voicePath)) {
            playLocalFile(voicePath, text);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            if (listener != null) {
                listener.onError(TTSType.ON_LINE, text, "请检查网络链接");
            }
            return;
        }

        // Only the begin and completion callbacks are forwarded; pause, resume, buffer and
        // progress events are dropped.
        boolean success = TTSUtils.speakText(text, synthesizer, CallalinConfig.getCurrentActivity(), type, speed, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                if (listener != null) {
                    listener.onStart(TTSType.ON_LINE, text);
                    localPlaying = false;
                }
            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {

            }

            // Errors from the engine arrive here with speechError set and go on as onError.
            @Override
            public void onCompleted(SpeechError speechError) {
                if (speechError != null) {
                    if (listener != null) {
                        listener.onError(TTSType.ON_LINE, text, "讯飞语音合成失败");
                    }
                    return;
                }
                notifyComplete(TTSType.ON_LINE, text);
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

            }
        });

        // A refused start reaches the listener here, on top of any toast or installer that
        // TTSUtils.speakText already showed.
        if (!success && listener != null) {
            listener.onError(TTSType.ON_LINE, text, "讯飞语音合成失败");
        }
    }

    /**
     * Renders the text ahead of time to the file at VoiceUtils.buildVoicePath; the boolean from
     * TTSUtils.synthesizeToFile is dropped and no listener is told.
     */
    public void synthesizeToFile(String content, String type, int speed) {
        if (StringUtils.isEmpty(content)) {
            // 空白串不合成
            return;
        }
        String voicePath = VoiceUtils.buildVoicePath(content, type, speed);

        TTSUtils.synthesizeToFile(content, synthesizer, voicePath, type, speed, CallalinConfig.getCurrentActivity());
    }

    private void playLocalFile(final String path, final String text) {
        // Any earlier player is stopped and released first, so only one MediaPlayer is held at a
        // time.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // The field is released and cleared before notifying, so a listener that calls
                    // speak from onComplete finds no leftover player.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    notifyComplete(TTSType.LOCAL, text);
                }
            });
            // prepare runs synchronously, so onStart is sent only after the file has loaded and
            // playback has begun.
            mediaPlayer.prepare();
            mediaPlayer.start();

            if (listener != null) {
                listener.onStart(TTSType.LOCAL, text);
            }
            localPlaying = true;
        } catch (IOException e) {
            // A file that cannot be read or prepared is reported as onError with LOCAL, and the
            // half-built player is released.
            mediaPlayer.release();
            mediaPlayer = null;
            if (listener != null) {
                listener.onError(TTSType.LOCAL, text, "播放本地文件失败");
            }
        }
    }

    /**
     * The synthesizer is checked first; if neither player is busy, nothing happens and paused
     * stays false.
     */
    public void pause() {
        if (synthesizer.isSpeaking()) {
            synthesizer.pauseSpeaking();
            paused = true;
        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void resume() {
        if (!paused) {
            return;
        }

        // Example: a cached file paused mid-play has localPlaying true, so the media player
        // continues from where it stopped; an online utterance goes to resumeSpeaking instead.
        if (localPlaying) {
            // resume local media
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else {
            // resume remote speaking
            synthesizer.resumeSpeaking();
        }

        paused = false;
    }

    /**
     * Always ends with listener.onStop, even when nothing was playing.
     */
    public void stop() {
        if (synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * The init result arrives later through onInit, so the reader is returned at once whatever the
     * outcome; only a failure code reaches initErrorListener.
     */
    public static TextReader create(ReaderListener listener, final InitErrorListener initErrorListener) {
        SpeechSynthesizer synthesizer = TTSUtils.createSynthesizer(CallalinConfig.getContext(), new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != ErrorCode.SUCCESS) {
                    if (initErrorListener != null) {
                        initErrorListener.onInitError();
                    }
                }
            }
        });
        return new TextReader(synthesizer, listener);
    }

    /**
     * Funnels completion, stop and error into onFinished, so a subclass overrides one method to
     * cover every way playback ends, and finish lets a caller run the same cleanup directly.
     * onStart does nothing.
     */
    public static class SimpleReaderListener implements ReaderListener {

        @Override
        public void onStart(TTSType type, @Nullable String text) {
            // do nothing
        }

        @Override
        public void onComplete(TTSType type, @Nullable String text) {
            // finish
            onFinished();
        }

        @Override
        public void onStop() {
            // finish
            onFinished();
        }

        @Override
        public void onError(TTSType type, @Nullable String text, @Nullable String error) {
            // finish
            onFinished();
        }

        public void finish() {
            onFinished();
        }

        public void onFinished() {
            // should override this to clean resource
        }
    }

    private void notifyComplete(TTSType type, String text) {
        if (listener != null) {
            listener.onComplete(type, text);
        }
    }

    public interface ReaderListener {
        void onStart(TTSType type, @Nullable String text);

        void onComplete(TTSType type, @Nullable String text);

        void onStop();

        void onError(TTSType type, @Nullable String text, @Nullable String error);
    }

    public interface InitErrorListener {
        void onInitError();
    }

    /**
     * LOCAL marks playback of a cached file and ON_LINE synthesis through the engine; every
     * listener callback except onStop carries one of them.
     */
    public enum TTSType {
        LOCAL, ON_LINE
    }
}
