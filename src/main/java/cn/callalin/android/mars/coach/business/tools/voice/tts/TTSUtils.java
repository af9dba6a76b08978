/*
 * Wraps SpeechSynthesizer calls: it creates the engine and its utility with the app id from
 * resources, speaks text aloud, renders text to a file, and sets up the parameters both of those
 * paths need. speakText and synthesizeToFile each call applyParams first and then start the
 * engine. Both handle a failed start code the same way: a missing component opens
 * IFlyteApkInstaller, any other code shows a toast, and false is returned. A true result only
 * means the engine accepted the request.
 */
package cn.callalin.android.mars.coach.business.tools.voice.tts;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.mars.coach.R;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class TTSUtils {
    public static final String TAG = "TTSUtils";

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return SpeechSynthesizer.createSynthesizer(context, listener);
    }

    public static void createSpeechUtility(Context context) {
        SpeechUtility.createUtility(context, "appid=" + context.getString(R.string.appid_xf));
    }

    public static boolean speakText(String text, SpeechSynthesizer synthesizer, Activity activity, String type, int speed, SynthesizerListener synthesizerListener) {
        // Passes the path from VoiceUtils.buildVoicePath for this text, type and speed as
        // tts_audio_path, so the spoken audio is also written to a file.
        applyParams(synthesizer, VoiceUtils.buildVoicePath(text, type, speed), type, speed);

        // synthesizerListener receives all playback callbacks; only the start code is checked
        // here.
        int code = synthesizer.startSpeaking(text, synthesizerListener);
        if (code != ErrorCode.SUCCESS) {
            if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                //未安装则跳转到提示安装页面
                new IFlyteApkInstaller(activity).install();
            } else {
                ToastUtils.showToast("语音合成失败,错误码: " + code);
            }
            return false;
        }
        return true;
    }

    public static boolean synthesizeToFile(String text, SpeechSynthesizer synthesizer, String filePath,
                                           String type, int speed, Activity activity) {
        // 判断是否可用
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(filePath)) {
            // Empty text or an empty path returns false before the engine or the file system is
            // touched.
            return false;
        }

        // 判断是否有网络
        if (!NetworkUtils.isNetworkAvailable()) {
            return false;
        }

        // 删除之前的
        if (FileUtils.fileExists(filePath)) {
            // The old file is deleted before the new render starts, so a render that fails
            // afterwards leaves no older audio at that path.
            FileUtils.deleteFile(filePath);
        }

        applyParams(synthesizer, filePath, type, speed);

        // 合成保存到本地文件。返回0。表示请求成功，但还不能说明合成成功了，
        // 如果保存路径错误则在合成回调接口里面回调错误。
        int code = synthesizer.synthesizeToUri(text, filePath, null);
        // The listener argument above is null, so no callback tells the caller when the file is
        // finished or whether writing it failed.
        Logger.e(TAG, "tts synthesizeToUri status = " + code);
        if (code != ErrorCode.SUCCESS) {
            if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                //未安装则跳转到提示安装页面
                new IFlyteApkInstaller(activity).install();
            } else {
                ToastUtils.showToast("语音合成失败,错误码: " + code);
            }
            return false;
        }
        return true;
    }

    /**
     * Setting params to null first keeps settings from an earlier call from carrying over. The
     * voice and speed come from the caller, while pitch, volume and stream type are fixed on every
     * call.
     */
    public static void applyParams(SpeechSynthesizer synthesizer, String filePath, String type, int speed) {
        // 清空参数
        synthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数
        synthesizer.setParameter("engine_type", "cloud");
        // 设置发音人
        synthesizer.setParameter("voice_name", type);
        // 设置合成语速
        synthesizer.setParameter("speed", String.valueOf(speed));
        // 设置合成音调
        synthesizer.setParameter("pitch", "50");
        // 设置合成音量
        synthesizer.setParameter("volume", "50");
        // 设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放，默认为true
        synthesizer.setParameter("request_audio_focus", "false");
        // 设置文本编码格式
        synthesizer.setParameter("text_encoding", "GB2312");

        // params, cleared at the top, is set again here to ttp=cssml, and ttp is also set as its
        // own key. The GB2312 text encoding above is the same encoding declared in the header that
        // VoiceTextUtils.toSsml builds.
        synthesizer.setParameter("params", "ttp=cssml");
        synthesizer.setParameter("ttp", "cssml");
        // Audio saved through tts_audio_path is written as wav.
        synthesizer.setParameter("audio_format", "wav");
        // 设置合成音频保存路径
        synthesizer.setParameter("tts_audio_path", filePath);
    }
}
