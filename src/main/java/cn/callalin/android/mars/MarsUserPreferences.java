/*
 * Keeps the signed-in mars user, a last-gift number, the last comment send time and a light-voice
 * setting in the preferences file named by PREFERENCES_NAME, all through static methods. The user
 * is stored as fastjson text and parsed back on each read. Most methods reach the file through
 * getPreferences, while the comment time goes through PreferenceUtils helpers given the same file
 * name. clear() removes every key at once.
 */
package cn.callalin.android.mars;

import android.content.SharedPreferences;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

import com.alibaba.fastjson.JSON;

import java.util.Date;

public class MarsUserPreferences {
    private static final String PREFERENCES_NAME = "__mars_user_shared_preference__";

    private static final String MARS_USER_INFO_KEY = "mars_user_info";       // 保存当前登录的驾校服务用户

    private static final String LAST_GIFT_KEY = "last_gift";

    private static final String LAST_COMMENT_SEND_TIME_KEY = "last_comment_send_time";

    private static final String LIGHT_VOICE_SETTING_KEY = "_light_voice_setting";

    public static void setLastGift(long lastGift) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(LAST_GIFT_KEY, lastGift);
        PreferenceUtils.apply(editor);
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public static long getLastGift() {
        return getPreferences().getLong(LAST_GIFT_KEY, 0);
    }

    /**
     * A null user is ignored, so this cannot remove the stored user; only clear() does, and it
     * drops every other key too. The stored value is the plain JSON text.
     */
    public static void setMarsUser(MarsUser marsUser) {
        if (marsUser != null) {
            String marsUserBase64 = JSON.toJSONString(marsUser);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(MARS_USER_INFO_KEY, marsUserBase64);
            PreferenceUtils.apply(editor);
        }
    }

    /**
     * Returns null when the key is missing or empty, or when the text fails to parse into
     * MarsUser; a parse failure is only logged and the stored text is left in place.
     */
    public static MarsUser getMarsUser() {
        String marsUserStr = getPreferences().getString(MARS_USER_INFO_KEY, "");
        if (StringUtils.isNotEmpty(marsUserStr)) {
            try {
                return JSON.parseObject(marsUserStr, MarsUser.class);
            } catch (Exception e) {
                LogUtils.d("默认替换", e);
            }
        }
        return null;
    }

    public static void clear() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        PreferenceUtils.apply(editor);
    }

    /**
     * date must not be null; its epoch milliseconds are stored.
     */
    public static void setLastCommentSendTime(Date date) {
        PreferenceUtils.putLong(PREFERENCES_NAME, LAST_COMMENT_SEND_TIME_KEY, date.getTime());
    }

    public static Date getLastCommentSendTime() {
        long time = PreferenceUtils.getLong(PREFERENCES_NAME, LAST_COMMENT_SEND_TIME_KEY, 0);
        // 0 marks a value that was never set, so a stored time of exactly the epoch also reads
        // back as null.
        if (time == 0) {
            return null;
        }
        return new Date(time);
    }

    public static void setLightVoiceSetting(String value) {
        getPreferences().edit()
                .putString(LIGHT_VOICE_SETTING_KEY, value)
                .apply();
    }

    public static String getLightVoiceSetting() {
        return getPreferences().getString(LIGHT_VOICE_SETTING_KEY, null);
    }

    private static SharedPreferences getPreferences() {
        return PreferenceUtils.getSharedPreferences(PREFERENCES_NAME);
    }

    /**
     * Calls getPreferences and drops the result, so any setup PreferenceUtils does for this file
     * happens at this point.
     */
    public static void init() {
        getPreferences();
    }

}
