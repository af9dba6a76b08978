/*
 * Reads and writes small settings, all kept in the single preference file PREF_NAME through
 * PreferenceUtils. Boolean flags default to true when never written, which makes consumeFlag
 * one-shot: the first call returns true and stores false, and later calls return false until
 * enableFlag stores true again. Other keys hold the last video car style, the user type name, a
 * per-id book-course setting and markers for each dateType.
 */
package cn.callalin.android.mars.uicore.util;

import cn.callalin.android.core.utils.PreferenceUtils;
import util.ScreenUtil;

import cn.callalin.android.mars.coach.business.tools.teachvideo.CarStyle;

public class MarsSharedPrefUtils {
    public static final String PREF_NAME = "mars__share_pref_name";
    public static final String LAST_VIDEO_CAR_STYLE_KEY = "last_video_car_style";
    public static final String USER_TYPE_KEY = "user_type_name";
    public static final String BOOK_COURSE_REFUSE_KEY_PREFIX = "book_course_refuse_need_request_";
    public static final String SIGN_TIPS_KEY_PREFIX = "sign_tips_shown_";

    public static void enableFlag(String key) {
        setFlag(key, true);
    }

    public static void disableFlag(String key) {
        setFlag(key, false);
    }

    public static boolean readFlag(String key, boolean needRemove) {
        boolean flag = PreferenceUtils.getBoolean(PREF_NAME, key, true);
        if (needRemove) {
            // Stores false after reading, so the value returned is the one from before the call.
            disableFlag(key);
        }
        return flag;
    }

    public static boolean consumeFlag(String key) {
        return readFlag(key, true);
    }

    public static void setLastVideoCarStyle(String carStyle) {
        PreferenceUtils.putString(PREF_NAME, LAST_VIDEO_CAR_STYLE_KEY, carStyle);
    }

    public static void setUserTypeName(String userTypeName) {
        PreferenceUtils.putString(PREF_NAME, USER_TYPE_KEY, userTypeName);
        // Changing the user type also stores false under the key from ScreenUtil.getSystemId(), so
        // readFlag on that key returns false afterwards.
        setFlag(ScreenUtil.getSystemId(), false);
    }

    public static String getLastVideoCarStyle() {
        // Until a style is stored, the value from CarStyle.XIAO_CHE is returned.
        return PreferenceUtils.getString(PREF_NAME, LAST_VIDEO_CAR_STYLE_KEY, CarStyle.XIAO_CHE.getDBCarStyle());
    }

    public static String getUserTypeName() {
        return PreferenceUtils.getString(PREF_NAME, USER_TYPE_KEY, "");
    }

    public static boolean isBookCourseRefuseNeedRequest(String googlePrivateId) {
        // The key is the prefix followed by the given id, and an id that was never set reads as
        // true.
        return PreferenceUtils.getBoolean(PREF_NAME, BOOK_COURSE_REFUSE_KEY_PREFIX + googlePrivateId, true);
    }

    public static void setBookCourseRefuseNeedRequest(String googlePrivateId, boolean value) {
        PreferenceUtils.putBoolean(PREF_NAME, BOOK_COURSE_REFUSE_KEY_PREFIX + googlePrivateId, value);
    }

    public static void setFlag(String key, boolean value) {
        PreferenceUtils.putBoolean(PREF_NAME, key, value);
    }

    /**
     * Whether the one-time tip for this label was shown; set by resetPref.
     */
    public static boolean isPrefSet(int dateType) {
        // The key is SIGN_TIPS_KEY_PREFIX followed by the number, so 3 gives "sign_tips_shown_3".
        // Unlike the flags, it defaults to false.
        return PreferenceUtils.getBoolean(PREF_NAME, SIGN_TIPS_KEY_PREFIX + dateType, false);
    }

    public static void resetPref(int dateType) {
        // Stores true, so isPrefSet returns true for this dateType from then on.
        PreferenceUtils.putBoolean(PREF_NAME, SIGN_TIPS_KEY_PREFIX + dateType, true);
    }
}
