package cn.callalin.android.mars.coach.business.tools.voice.tts;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StorageUtils;
import cn.callalin.android.core.utils.StringUtils;

import digest.Md5Utils;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.tools.voice.UseVoiceCounter;
import cn.callalin.android.mars.coach.business.tools.voice.VoiceType;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VoiceUtils {
    /**
     * PATH ends in "/" so file names are appended directly, both when building voice paths and
     * when deleting.
     */
    public static final String PATH = StorageUtils.getStoragePath() + "/voice/";
    public static final String SUFFIX = ".pcm";

    /**
     * Returns at most the last count characters, so a shorter text comes back whole: "abc" with count=5
     * gives "abc". Null or empty text gives null.
     */
    public static String getLastChars(String text, int count) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        int length = text.length();
        return text.substring(Math.max(0, length - count));
    }

    public static String getLastTwoChars(String text) {
        return getLastChars(text, 2);
    }

    public static void deleteVoiceFiles(final String text) {
        deleteVoiceFilesByPrefix(text);
    }

    /**
     * 更新背景
     *
     * @param view    view
     * @param picture 选择使用哪个背景资源
     */
    public static void setBackgroundState(View view, boolean picture) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(picture ? 2131232080 : 2131232081);
    }

    public static long minutesToMillis(int minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    public static String formatDurationLabel(long duration) {
        final int low = 2;
        final int high = 16;
        for (int i = low; i <= high; i += 2) {
            // The comparison is strict, so the label is the next even minute above the duration.
            // Exactly 2 minutes gives "4分钟", and 3 minutes gives "4分钟". Anything of 16 minutes or
            // more gives "大于16分钟".
            if (duration < minutesToMillis(i)) {
                return i + "分钟";
            }
        }
        return "大于" + high + "分钟";
    }

    /**
     * @return 换算后的百分比
     */
    public static int toPercent(int lockDistance) {
        // This maps 130→0, 260→50 and 390→100. Integer division truncates, so 200 gives 26. Inputs
        // outside 130..390 fall below 0 or above 100.
        return (lockDistance - 130) * 100 / 260;
    }

    /**
     * @return 是否锁路码、语音包
     */
    public static boolean isDeadLockType(int type) {
        return type == VoiceType.DEAD_LOCK.getType();
    }

    /**
     * A read that ended counts towards the voice usage report of a signed-in coach.
     */
    public static void onReadComplete() {
        if (MarsUserManager.getInstance().isLogin()) {
            UseVoiceCounter.INSTANCE.useVoice();
        }
    }

    /**
     * 删除第一个以该前缀开头的文件
     *
     * @param text 文本
     */
    public static synchronized void deleteVoiceFilesByPrefix(String text) {
        // Synchronized because clearIfMissing runs this on background threads. It stops after the
        // first matching name. A missing directory makes list() return null, and then nothing is
        // deleted.
        File file = new File(PATH);
        String[] arr = file.list();
        if (arr != null) {
            for (String child : arr) {
                if (child.startsWith(text)) {
                    new File(PATH + child).delete();
                    break;
                }
            }
        }
    }

    /**
     * 返回本地语音包文件路径
     *
     * @param voice   文本
     * @param type    语音包类型
     * @param voiceId 语音包序列
     * @return 本地语音包文件路径
     */
    public static String buildVoicePathAndClean(String voice, String type, int voiceId) {
        if (StringUtils.isEmpty(voice)) {
            return null;
        }

        // The file name is md5(voice)_type_voiceId.pcm. If that exact file is missing, one file
        // starting with the same md5, such as one for another type or id, is queued for deletion.
        String text = Md5Utils.md5(voice);
        String path = PATH + text + "_" + type + "_" + voiceId + SUFFIX;
        clearIfMissing(text, path);

        return path;
    }

    /**
     * 本地语音文件不存在则删除以该md5开头的语音文件
     *
     * @param md5  md5
     * @param path 文件路径
     */
    public static void clearIfMissing(final String md5, final String path) {
        // Deletion is posted to CallalinConfig.execute, so it may not have run when the path is
        // returned.
        if (!FileUtils.exists(path)) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    deleteVoiceFiles(md5);
                }
            });
        }
    }

    /**
     * 返回本地语音包文件路径
     *
     * @param voice   文本
     * @param type    语音包类型
     * @param voiceId 语音包序列
     * @return 本地语音包文件路径
     */
    public static String buildVoicePath(String voice, String type, int voiceId) {
        // This uses the same naming scheme as buildVoicePathAndClean but never deletes. Keep both
        // in step so paths match.
        return StringUtils.isEmpty(voice)
                ? null
                : PATH + Md5Utils.md5(voice) + "_" + type + "_" + voiceId + SUFFIX;
    }
}
