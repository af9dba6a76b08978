/*
 * Static accessors for one named SharedPreferences file. It holds the cached user record as
 * fastjson text, the last comment time, the last gift time and a voice setting. MarsUserManager
 * reads and writes the user through getMarsUser and setMarsUser, and calls clear() on logout,
 * which wipes every key in the file, not just the user.
 */
package cn.callalin.android.mars.coach.common.user;

import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.Date;

public class MarsUserPreferences {
    public static final String PREFERENCE_NAME = "__mars_user_shared_preference__";
    public static final String KEY_MARS_USER_INFO = "mars_user_info";
    public static final String KEY_LAST_COMMENT_SEND_TIME = "last_comment_send_time";
    public static final String KEY_LAST_GIFT = "last_gift";
    public static final String KEY_LIGHT_VOICE_SETTING = "_light_voice_setting";

    public static SharedPreferences getPreferences() {
        return PreferenceUtils.getSharedPreferences(PREFERENCE_NAME);
    }

    public static void initPreferences() {
        getPreferences();
    }

    public static MarsUser getMarsUser() {
        String json = getPreferences().getString(KEY_MARS_USER_INFO, "");
        if (StringUtils.isNotEmpty(json)) {
            try {
                // A missing key and an unparseable record both give null; the parse error is
                // logged.
                return JSON.parseObject(json, MarsUser.class);
            } catch (Exception e) {
                Logger.error("默认替换", e);
            }
        }
        return null;
    }

    public static void setMarsUser(MarsUser marsUser) {
        // A null user is ignored, so this can never erase the record; only clear() does that.
        if (marsUser != null) {
            String json = JSON.toJSONString(marsUser);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(KEY_MARS_USER_INFO, json);
            PreferenceUtils.apply(editor);
        }
    }

    //记录上次上传评价的时间
    public static void setLastCommentSendTime(Date date) {
        // The date must not be null. This write goes through PreferenceUtils.putLong by file name
        // instead of through an editor, and lands in the same file.
        PreferenceUtils.putLong(PREFERENCE_NAME,
                KEY_LAST_COMMENT_SEND_TIME,
                date.getTime());
    }

    public static Date getLastCommentSendTime() {
        long time = PreferenceUtils.getLong(PREFERENCE_NAME, KEY_LAST_COMMENT_SEND_TIME, 0L);
        // A stored 0, which is also the default when the key is unset, means no comment has been
        // sent and gives null.
        return time == 0 ? null : new Date(time);
    }

    public static void setLastGift(long time) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(KEY_LAST_GIFT, time);
        PreferenceUtils.apply(editor);
    }

    public static long getLastGift() {
        // Returns 0 when no gift time has been stored.
        return getPreferences().getLong(KEY_LAST_GIFT, 0);
    }

    public static void clear() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        PreferenceUtils.apply(editor);
    }

    public static String getLightVoiceSetting() {
        // Returns null until a setting has been stored.
        return getPreferences().getString(KEY_LIGHT_VOICE_SETTING, null);
    }

    public static void setLightVoiceSetting(String set) {
        getPreferences().edit().putString(KEY_LIGHT_VOICE_SETTING, set).apply();
    }
}
