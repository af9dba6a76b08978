/*
 * Helpers for voice playback. They build cache file paths for text, speak text through a
 * TextReader or the shared TextReaderManager, choose the background of a voice icon, take the last
 * characters of a string and count voice usage for users who are logged in.
 */
package cn.callalin.android.mars.coach.business.tools.voice.utils;

import android.view.View;

import digest.Md5Utils;

import cn.callalin.android.core.utils.StoragePathUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager;
import cn.callalin.android.mars.coach.business.tools.voice.UseVoiceCounter;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

/**
 * 语音工具类 <br/>
 */
public class VoiceUtils {
    /**
     * Worked out once, when the class loads, from the storage path at that time.
     */
    private static final String PATH = StoragePathUtils.getStoragePath() + "/voice/";
    private static final String SUFFIX = ".pcm";

    /**
     * 通过文字获取缓存路径
     *
     * @param content 内容
     * @return 缓存路径
     */
    public static String getCachePath(String content) {
        // Returns null for empty text. Otherwise it hashes the text with MD5, so the same text
        // always maps to the same .pcm file under PATH.
        return StringUtils.isEmpty(content)
                ? null :
                PATH + Md5Utils.md5(content) + SUFFIX;
    }

    /**
     * 播报文字内容
     *
     * @param readerManager 播报源
     * @param content       播报文字
     */
    public static void speak(TextReader readerManager, String content) {
        // A null reader is skipped after logging. startReading keeps the reader's current listener
        // and sends no onStop for a reading it cuts off.
        LogUtils.debug(content);
        if (readerManager != null) {
            readerManager.startReading(content);
        }
    }

    /**
     * 直接播报文字
     *
     * @param content 内容
     */
    public static void speakDirect(String content) {
        LogUtils.debug(content);
        // Uses the shared TextReaderManager instance instead of a reader the caller passes in.
        TextReaderManager.Companion.getInstance()
                .read(content);
    }

    /**
     * 设置播报图标按钮背景<br/>
     *
     * @param voiceIcon 图标按钮
     * @param isSystem  是否是系统播报
     */
    public static void setVoiceIconBackground(View voiceIcon, boolean isSystem) {
        // A null view is ignored. System voices and user-defined voices get different background
        // drawables.
        if (voiceIcon != null) {
            voiceIcon.setBackgroundResource(isSystem ?
                    R.drawable.mars__voice_icon_background_shape
                    : R.drawable.mars__voice_user_define_icon_background_shape);
        }
    }

    /**
     * 获取文字最后 num 个字
     *
     * @param content 文字
     * @return 后面 num 个字符串
     */
    public static String lastChars(String content, int num) {
        // Returns null for empty text. The start index is clamped at 0, so asking for more
        // characters than the text has returns the whole text. For example, "科目三考试" with num 2
        // gives "考试", and "考试" with num 5 gives "考试".
        return StringUtils.isEmpty(content) ?
                null :
                content.substring(Math.max(0, content.length() - num), content.length());
    }

    /**
     * 获取文字最后两个字
     *
     * @param content 文字
     * @return 后面两个字符串
     */
    public static String lastTwoChars(String content) {
        return lastChars(content, 2);
    }

    /**
     * 语音播放统计
     */
    public static void countVoiceUsage() {
        // Counts only while a user is logged in; calls made when no one is logged in are not
        // recorded.
        if (MarsUserManager.getInstance().isLogin()) {
            UseVoiceCounter.Companion.increase();
        }
    }
}
