/*
 * Wraps the iFlytek speech SDK: initSdk registers the app id from resources, and createSynthesizer
 * builds a synthesizer. speak and synthesizeToFile apply one fixed cloud voice setup before
 * starting playback or file output. Both share the same error handling, where a non-zero start
 * code either launches IFlyteApkInstaller or shows a toast with the code.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.voice.tts.IFlyteApkInstaller;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class TTSUtils {
    private static final String TAG = "TTSUtils";

    public static void initSdk(Context context) {
        SpeechUtility.createUtility(context, "appid=" + context.getString(R.string.app_id));
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return SpeechSynthesizer.createSynthesizer(context, listener);
    }

    /**
     * Returns true only when startSpeaking returns 0, meaning playback started; completion and
     * later errors reach the caller through listener.
     */
    public static boolean speak(String text, SpeechSynthesizer tts, Activity activity, SynthesizerListener listener) {
        applySynthesizerParams(tts);
        int code = tts.startSpeaking(text, listener);
        if (code != 0) {
            if (code == 21001) {
                // 未安装则跳转到提示安装页面
                new IFlyteApkInstaller(activity).install();
            } else {
                ToastUtils.showToast("语音合成失败,错误码: " + code);
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean synthesizeToFile(String text, SpeechSynthesizer tts, String filePath, Activity activity) {
        boolean success = false;
        // Without a network connection nothing is attempted and false is returned without a toast;
        // the parameters below select the cloud engine.
        if (NetworkUtils.isNetworkConnected()) {
            // Any old file at filePath is removed first, so a stale result cannot be mistaken for
            // the new output.
            if (FileUtils.fileExists(filePath)) {
                FileUtils.deleteFile(filePath);
            }
            applySynthesizerParams(tts);
            int code = tts.synthesizeToUri(text, filePath, null);
            // This is logged at error level for every status, including 0.
            Logger.e(TAG, "tts synthesizeToUri status = " + code);
            if (code != 0) {
                if (code == 21001) {
                    // 未安装则跳转到提示安装页面
                    new IFlyteApkInstaller(activity).install();
                } else {
                    ToastUtils.showToast("语音合成失败,错误码: " + code);
                }
            } else {
                success = true;
            }
        }
        return success;
    }

    private static void applySynthesizerParams(SpeechSynthesizer tts) {
        // Setting params to null clears earlier settings on this synthesizer, so each call applies
        // the fixed set below from the same state.
        tts.setParameter("params", null);
        tts.setParameter("engine_type", "cloud");
        // 设置发音人
        tts.setParameter("voice_name", "xiaoyan");
        // 设置合成语速
        tts.setParameter("speed", "50");
        // 设置合成音调
        tts.setParameter("pitch", "50");
        // 设置合成音量
        tts.setParameter("volume", "50");
        // 设置播放器音频流类型
        tts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        tts.setParameter("request_audio_focus", "true");
        // Text is sent as GB2312, and cssml markup is enabled twice, through params and through
        // ttp.
        tts.setParameter("text_encoding", "GB2312");
        tts.setParameter("params", "ttp=cssml");
        tts.setParameter("ttp", "cssml");
        // 设置音频保存格式和路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        tts.setParameter("audio_format", "wav");
        tts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }
}
