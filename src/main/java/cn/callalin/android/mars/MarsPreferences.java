/*
 * Wraps one named SharedPreferences file for app-wide values: counters, timestamps, flags and a
 * JSON draft of coach verification info. Every accessor fetches the file again through
 * getSharedPreferences, so callers keep no state. Some writes call apply() on the editor directly,
 * while others pass the editor to PreferenceUtils.commitEditor. Boolean flags are shared by key
 * through setFlag, resetFlag, getBoolean and consumeBoolean.
 */
package cn.callalin.android.mars;

import cn.callalin.android.core.utils.PreferenceUtils;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyLocalCacheModel;

import com.alibaba.fastjson.JSON;

/**
 * 应用级别共享参数
 *
 */
public class MarsPreferences {
    /**
     * Every accessor uses this file name; changing it points every key at a new, empty file.
     */
    public static final String PREF_NAME = "__mars_shared_preference__";

    /**
     * 关闭评论提示弹框标记
     */
    public static final String CLOSE_COMMENT_TIP_KEY = "KEY_CLOSE_COMMENT_TIP";
    public static final String LOGIN_COMPLETE_KEY = "login_complete";

    public static final String ADD_STUDENT_COUNT_BY_CONTACT_KEY = "KEY_ADD_STUDENT_COUNT_BY_CONTACT";
    public static final String REFUSE_SCORE_TIME_KEY = "KEY_REFUSE_SCORE_TIME";
    public static final String REFUSE_SCORE_FOREVER_KEY = "KEY_REFUSE_SCORE_FOREVER";
    public static final String CONTACT_US_WECHAT_ID_KEY = "KEY_CONTACT_US_WECHAT_ID";
    public static final String LATEST_CONTACT_ID_KEY = "KEY_LATEST_CONTACT_ID";
    public static final String HAS_SHOW_PRIVACY_DIALOG_KEY = "KEY_HAS_SHOW_PRIVACY_DIALOG";
    public static final String UNSAVED_VERIFY_INFO_KEY = "KEY_UNSAVED_VERIFY_INFO";

    public static int getAddStudentCountByContact() {
        // Returns 0 when nothing has been stored.
        return getSharedPreferences().getInt(ADD_STUDENT_COUNT_BY_CONTACT_KEY, 0);
    }

    public static String getContactUsWechatId() {
        // Returns a fixed default until setContactUsWechatId stores a value.
        return getSharedPreferences().getString(CONTACT_US_WECHAT_ID_KEY, "example_wechat_id");
    }

    public static SharedPreferences getSharedPreferences() {
        return PreferenceUtils.getPreferences(PREF_NAME);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        // After removal, reads of the key fall back to each caller's default, unlike resetFlag,
        // which stores false.
        getSharedPreferences().edit().remove(key).apply();
    }

    public static long getLatestContactId() {
        return getSharedPreferences().getLong(LATEST_CONTACT_ID_KEY, 0L);
    }

    public static long getRefuseScoreTime() {
        return getSharedPreferences().getLong(REFUSE_SCORE_TIME_KEY, 0L);
    }

    public static void setLatestContactId(long id) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(LATEST_CONTACT_ID_KEY, id);
        PreferenceUtils.commitEditor(editor);
    }

    public static void initPreferences() {
        // 预先初始化 SharedPreferences
        getSharedPreferences();
    }

    /**
     * 消耗布尔类数据
     *
     * @param booleanKey     被消耗key
     * @param needConsumeKey 是否真的需要消耗这个key
     */
    public static boolean consumeBoolean(String booleanKey, boolean needConsumeKey) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // An absent key reads as true, and consuming stores false rather than removing the key. A
        // fresh key therefore gives true on the first consuming call and false on every later one.
        // With needConsumeKey false, the value is only read.
        boolean result = sharedPreferences.getBoolean(booleanKey, true);
        if (needConsumeKey) {
            resetFlag(booleanKey);
        }
        return result;
    }

    @Nullable
    public static CoachVerifyLocalCacheModel getUnsavedVerifyInfo() {
        // Drafts are only offered to a signed-in user.
        if (!AccountManager.getInstance().isLogin()) {
            return null;
        }
        try {
            // A missing draft parses from an empty JSON object; a parse failure falls into the
            // catch and gives null.
            String json = getSharedPreferences().getString(UNSAVED_VERIFY_INFO_KEY, "{}");
            CoachVerifyLocalCacheModel info = JSON.parseObject(json, CoachVerifyLocalCacheModel.class);
            // The draft is returned only when it reports itself valid and was saved under the
            // current user's account id; otherwise null.
            if (info != null && info.isValid() && TextUtils.equals(info.callalinId, AccountManager.getInstance().getCurrentUser().getCallalinId())) {
                return info;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * 记录拒绝评分的时间
     *
     * @param refuseTimeStamp 时间戳
     */
    public static void setRefuseScoreTime(long refuseTimeStamp) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(REFUSE_SCORE_TIME_KEY, refuseTimeStamp);
        PreferenceUtils.commitEditor(editor);
    }

    public static boolean hasShownPrivacyDialog() {
        // False until setHasShownPrivacyDialog runs; nothing here sets it back.
        return getSharedPreferences().getBoolean(HAS_SHOW_PRIVACY_DIALOG_KEY, false);
    }

    /**
     * 增加通过联系方式增加的学员数据
     *
     */
    public static void incrementAddStudentCountByContact() {
        // Reads, then writes the count plus one: a stored 3 becomes 4, and an absent count becomes
        // 1.
        int currentValue = getAddStudentCountByContact();
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(ADD_STUDENT_COUNT_BY_CONTACT_KEY, currentValue + 1);
        PreferenceUtils.commitEditor(editor);
    }

    public static boolean isLoginComplete() {
        return getSharedPreferences().getBoolean(LOGIN_COMPLETE_KEY, false);
    }

    public static boolean isRefuseScoreForever() {
        return getSharedPreferences().getBoolean(REFUSE_SCORE_FOREVER_KEY, false);
    }

    public static void setHasShownPrivacyDialog() {
        getSharedPreferences().edit().putBoolean(HAS_SHOW_PRIVACY_DIALOG_KEY, true).apply();
    }

    /**
     * One-way: no method here clears the forever flag.
     */
    public static void setRefuseScoreForever() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(REFUSE_SCORE_FOREVER_KEY, true);
        PreferenceUtils.commitEditor(editor);
    }

    public static void setLoginComplete(boolean loginComplete) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(LOGIN_COMPLETE_KEY, loginComplete);
        PreferenceUtils.commitEditor(editor);
    }

    public static void setUnsavedVerifyInfo(CoachVerifyLocalCacheModel info) {
        String json;
        // Null or invalid info is written as an empty JSON object, which overwrites any earlier
        // draft.
        if (info == null || !info.isValid()) {
            json = "{}";
        } else {
            json = JSON.toJSONString(info);
        }
        getSharedPreferences().edit().putString(UNSAVED_VERIFY_INFO_KEY, json).apply();
    }

    /**
     * 重置布尔类数据
     *
     * @param booleanKey key
     */
    public static void resetFlag(String booleanKey) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Stores false instead of deleting the key, so consumeBoolean's default of true no longer
        // applies.
        editor.putBoolean(booleanKey, false);
        PreferenceUtils.commitEditor(editor);
    }

    /**
     * 设置布尔类数据标记
     *
     * @param booleanKey key
     */
    public static void setFlag(String booleanKey) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(booleanKey, true);
        PreferenceUtils.commitEditor(editor);
    }

    /**
     * 记录最新的联系我们时展现的微信号
     *
     * @param wechatId 微信号
     */
    public static void setContactUsWechatId(String wechatId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(CONTACT_US_WECHAT_ID_KEY, wechatId);
        PreferenceUtils.commitEditor(editor);
    }
}
