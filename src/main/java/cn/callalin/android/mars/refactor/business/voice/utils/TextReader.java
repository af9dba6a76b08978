/*
 * Speaks text from a cached audio file or through the iFlytek online synthesizer, and reports
 * start, stop, completion and error to one ReaderListener. play first silences every source, then
 * chooses. If a file exists at VoiceUtils.getCachePath(text), MediaPlayer plays it. Otherwise,
 * with a network connection, the synthesizer speaks the text online, and without one a network
 * error is reported. When localFallback is set, a successful finish plays a bundled tone before
 * onComplete fires. All methods share the synthesizer and both players, and destroy releases them.
 */
package cn.callalin.android.mars.refactor.business.voice.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.refactor.common.utils.TTSUtils;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;

public class TextReader {

    /**
     * Non-null only while a cached file is loaded or playing; the completion handler releases it
     * and sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    private SpeechSynthesizer synthesizer;

    private MediaPlayer finishTonePlayer;

    /**
     * When true, a successful finish of either path plays the finish tone, and onComplete waits
     * until the tone ends.
     */
    private boolean localFallback;

    private ReaderListener listener;

    private TextReader(SpeechSynthesizer synthesizer, ReaderListener listener) {
        this.synthesizer = synthesizer;
        this.listener = listener;
    }

    /**
     * The init result arrives through the InitListener. onInitError fires only for a non-success
     * code and only when a listener was given.
     */
    public static TextReader create(ReaderListener listener, final InitErrorListener initErrorListener) {
        SpeechSynthesizer synthesizer = TTSUtils.createSynthesizer(CallalinConfig.getContext(), new InitListener() {
            @Override
            public void onInit(int arg0) {
                if (arg0 != ErrorCode.SUCCESS && initErrorListener != null) {
                    initErrorListener.onInitError();
                }
            }
        });
        return new TextReader(synthesizer, listener);
    }

    public void play(final String text) {
        // Stopping all three sources first keeps two outputs from overlapping when play is called
        // again mid-speech.
        if (synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }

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

        // The cache key hashes the exact string. The presenter passes toSsml output to both play
        // and synthesizeToFile, so a saved file is found for identical text.
        String path = VoiceUtils.getCachePath(text);
        if (FileUtils.fileExists(path)) {
            playLocalFile(path, text);

        } else if (NetworkUtils.isNetworkAvailable()) {
            // speak returns false when synthesis could not start, and the error is then reported
            // at once. Otherwise the callbacks below arrive later.
            boolean successful = TTSUtils.speak(text, synthesizer, CallalinConfig.getCurrentActivity(), new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {
                    if (listener != null) {
                        listener.onSpeakStart(TTSType.ON_LINE, text);
                    }
                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }

                @Override
                public void onSpeakPaused() {

                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onSpeakProgress(int i, int i1, int i2) {

                }

                @Override
                public void onCompleted(SpeechError speechError) {
                    // The order is error first, then the finish tone when localFallback is set,
                    // then plain completion. A failed synthesis never plays the tone.
                    if (speechError != null) {
                        if (listener != null) {
                            listener.onError(TTSType.ON_LINE, text, "讯飞语音合成失败");
                        }
                    } else if (localFallback) {
                        playFinishTone(text);
                    } else {
                        if (listener != null) {
                            listener.onComplete(TTSType.ON_LINE, text);
                        }
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });

            if (!successful && listener != null) {
                listener.onError(TTSType.ON_LINE, text, "讯飞语音合成失败");
            }

        } else {
            if (listener != null) {
                listener.onError(TTSType.ON_LINE, text, "请检查网络链接");
            }
        }
    }

    /**
     * onStop fires on every call, even when nothing was playing; the presenter relies on this in
     * renderModel to reset its button. The finish tone is silenced after the listener is told.
     */
    public void stop() {
        if (synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (listener != null) {
            listener.onStop();
        }

        if (finishTonePlayer != null && finishTonePlayer.isPlaying()) {
            finishTonePlayer.stop();
            finishTonePlayer.release();
            finishTonePlayer = null;
        }
    }

    /**
     * The finish tone is not counted, so this returns false while only the tone is sounding.
     */
    public boolean isPlaying() {
        return synthesizer.isSpeaking() || mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * The file is written to the same path play checks, so a later play of the same string uses
     * the local file instead of the network.
     */
    public void synthesizeToFile(String text) {
        String path = VoiceUtils.getCachePath(text);
        TTSUtils.synthesizeToFile(text, synthesizer, path, CallalinConfig.getCurrentActivity());
    }

    /**
     * Unlike stop, this releases both players even when they are not playing, destroys the
     * synthesizer and sends no onStop.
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

        if (finishTonePlayer != null) {
            finishTonePlayer.stop();
            finishTonePlayer.release();
            finishTonePlayer = null;
        }
    }

    /**
     * onSpeakStart fires right after start() returns. The completion handler releases this player
     * and nulls the field before choosing between the finish tone and onComplete.
     */
    private void playLocalFile(final String path, final String text) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (TextReader.this.mediaPlayer != null) {
                        TextReader.this.mediaPlayer.release();
                        TextReader.this.mediaPlayer = null;
                    }
                    if (localFallback) {
                        playFinishTone(text);
                    } else if (listener != null) {
                        listener.onComplete(TTSType.LOCAL, text);
                    }
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (listener != null) {
                listener.onSpeakStart(TTSType.LOCAL, text);
            }
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (listener != null) {
                listener.onError(TTSType.LOCAL, text, "播放本地文件失败");
            }
        }
    }

    public void setLocalFallback(boolean localFallback) {
        this.localFallback = localFallback;
    }

    public interface ReaderListener {

        void onSpeakStart(TTSType type, String text);

        void onError(TTSType type, String text, String message);

        void onComplete(TTSType type, String text);

        void onStop();
    }

    public interface InitErrorListener {

        void onInitError();
    }

    /**
     * The asset descriptor is closed as soon as setDataSource returns. On IOException only the
     * stack trace is printed and the listener gets no callback. On success, the tone's completion
     * releases its player and sends onComplete with type LOCAL.
     */
    private void playFinishTone(final String text) {
        finishTonePlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetsfile = CallalinConfig.getContext().getAssets().openFd("finish_tone_voice.wav");
            try {
                finishTonePlayer.setDataSource(assetsfile.getFileDescriptor(), assetsfile.getStartOffset(), assetsfile.getLength());
            } finally {
                assetsfile.close();
            }
            finishTonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (finishTonePlayer != null) {
                        finishTonePlayer.release();
                        finishTonePlayer = null;
                    }
                    if (listener != null) {
                        listener.onComplete(TTSType.LOCAL, text);
                    }
                }
            });
            finishTonePlayer.prepare();
            finishTonePlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * LOCAL marks cached-file playback and the finish tone. ON_LINE marks synthesizer speech,
     * failed synthesis and the no-network error.
     */
    public enum TTSType {LOCAL, ON_LINE}
}
