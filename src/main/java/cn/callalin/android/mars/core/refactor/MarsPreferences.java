/*
 * Wraps one SharedPreferences store in typed getters and setters for flags, counters, ids,
 * timestamps and a cached location string. Some keys are scoped to the signed-in coach by joining
 * the coach id from MarsUserManager to the key text, while the rest are shared by everyone on the
 * device, so a new per-user setting must add the id itself. Every accessor reaches the store
 * through getPreferences; most writes go through PreferenceUtils.save, while the later setters
 * call apply on the editor directly. Two groups of methods, for the welfare dialog and the
 * month-score dialog, keep capped counters that their check methods read back.
 */
package cn.callalin.android.mars.core.refactor;

import android.content.SharedPreferences;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Caution:
 * 注意，这里的SharedPreferences并不都是按用户来保存的，需要按用户保存的要在自定义key中加上用户信息。
 */
public class MarsPreferences {

    /**
     * Key for a location string stored as given; it is not scoped to a user, so every account on
     * the device reads the same value.
     */
    private static final String locationCacheKey = "location_cache";
    private static final String coinCountKey = "my_coin_count";
    /**
     * Used with the coach id in front, so coach 42 reads and writes
     * "42_last_show_verify_state_dialog_time".
     */
    private static final String lastShowVerifyStateDialogTimeKey = "_last_show_verify_state_dialog_time";
    private static final String lastVerifyStateKey = "_last_verify_state";
    /**
     * Joined in front of a name supplied by the caller, giving each guide its own boolean flag;
     * these flags are not per user.
     */
    private static final String guideShowedPrefix = "_guide_showed_prefix_";
    private static final String voiceLightStateKey = "_voice_light_state";
    private static final String voicePackageListShownKey = "_voice_package_list_shown";
    private static final String readArticleStateKey = "_read_article_state";
    /**
     * Holds how many times the welfare dialog was counted, capped at 3 by
     * incrementUnregisterWelfareDialogState.
     */
    private static final String unregisterWelfareDialogStateKey = "_unregister_user_welfare_dialog_state";
    /**
     * Together with the month key below, holds how many times the month-score dialog was recorded
     * and in which two-digit GMT month.
     */
    private static final String showedClearMonthScoreTimeKey = "_showed_clear_month_score_time";
    private static final String showedClearMonthScoreMonthKey = "_showed_clear_month_score_month";
    private static final String undoneAskPriceGuideShowedKey = "__is_showed_undone_ask_price_guide_";
    private static final String lastAskStudentIdKey = "__last_ask_student_id";
    private static final String newSchoolCheckingSpeedUpKey = "__is_new_school_checking_speed_up";
    /**
     * Suffixed with the coach id, unlike the coin and verify keys, which take the id as a prefix.
     */
    private static final String lastAsyncContactDateKey = "__last_async_contact_date";
    private static final String lastAsyncContactCountKey = "__last_async_contact_count";
    private static final String coinOverdueGuideClickedKey = "__is_clicked_coin_overdue_guide";
    private static final String myPageLastStudentScoreIdKey = "__my_page_last_student_score_id";
    private static final String examClassroomLastUpdateTimeKey = "__exam_classroom_last_update_time";
    private static final String lastGiftIdKey = "__last_gift_id";
    private static final String lastGiftRankNumKey = "__last_gift_rank_num";
    private static final String voicePageAudioVolumeKey = "__voice_page_audio_volume";
    private static final String voiceIsBroadThreeTimesKey = "__voice_is_broad_three_times";

    private static final String preferencesName = "_mars_pref";
    /**
     * Formats only the two-digit month, such as "07"; callers set its zone to GMT before each use,
     * and because the instance is static that setting is shared by every caller.
     */
    private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);

    // 定位信息
    public static void setLocationCache(String cacheStr) {
        // An empty string is what getLocationCache returns when nothing has been stored.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(locationCacheKey, cacheStr);
        PreferenceUtils.save(editor);
    }

    public static String getLocationCache() {
        return getPreferences().getString(locationCacheKey, "");
    }

    // 教练币
    public static void setCoinCount(int coinCount) {
        // Without a signed-in MarsUser the write is dropped, and getCoinCount then returns 0.
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            // The key is the coach id followed by the suffix, so each coach on the device keeps a
            // separate count.
            editor.putInt(marsUser.getCoachId() + coinCountKey, coinCount);
            PreferenceUtils.save(editor);
        }
    }

    public static int getCoinCount() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            return getPreferences().getInt(marsUser.getCoachId() + coinCountKey, 0);
        }

        return 0;
    }

    /**
     * 记录最后一次显示认证状态弹窗时间
     */
    public static void setLastShowVerifyStateDialogTime(long time) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putLong(marsUser.getCoachId() + lastShowVerifyStateDialogTimeKey, time);
            PreferenceUtils.save(editor);
        }
    }

    /**
     * Returns 0 both with no user and with nothing saved, which callers see as the dialog never
     * having been shown.
     */
    public static long getLastShowVerifyStateDialogTime() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            return getPreferences().getLong(marsUser.getCoachId() + lastShowVerifyStateDialogTimeKey, 0);
        }
        return 0;
    }

    public static void setLastVerifyState(int state) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putInt(marsUser.getCoachId() + lastVerifyStateKey, state);
            PreferenceUtils.save(editor);
        }
    }

    /**
     * A stored state of 0 cannot be told apart from the no-user or nothing-saved cases, which also
     * give 0.
     */
    public static int getLastVerifyState() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            return getPreferences().getInt(marsUser.getCoachId() + lastVerifyStateKey, 0);
        }
        return 0;
    }

    /**
     * The key is exactly the text the caller passes, so two call sites using the same name share
     * one flag.
     */
    public static void setGuideShowed(String key, boolean isShowed) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(guideShowedPrefix + key, isShowed);
        PreferenceUtils.save(editor);
    }

    public static boolean isGuideShowed(String key) {
        return getPreferences().getBoolean(guideShowedPrefix + key, false);
    }

    public static void setVoicePackageListShown(boolean shown) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(voicePackageListShownKey, shown);
        PreferenceUtils.save(editor);
    }

    public static boolean isVoicePackageListShown() {
        return getPreferences().getBoolean(voicePackageListShownKey, false);
    }

    public static void setVoiceLightState(boolean show) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(voiceLightStateKey, show);
        PreferenceUtils.save(editor);
    }

    /**
     * Defaults to true, unlike the other boolean flags here, so the light state counts as on until
     * it is set false.
     */
    public static boolean isVoiceLightState() {
        return getPreferences().getBoolean(voiceLightStateKey, true);
    }

    /**
     * One flag per article serial number; this class never removes these keys, so one is added for
     * each article marked read.
     */
    public static boolean isArticleRead(String articleSerialNo) {
        return getPreferences().getBoolean(readArticleStateKey + articleSerialNo, false);
    }

    public static void markArticleRead(String articleSerialNo) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(readArticleStateKey + articleSerialNo, true);
        PreferenceUtils.save(editor);
    }

    /**
     * True once the stored count has reached 3; with nothing saved the count starts at 0.
     */
    public static boolean isUnregisterWelfareDialogLimitReached() {
        // 判断弹窗次数
        int time = getPreferences().getInt(unregisterWelfareDialogStateKey, 0);
        return time >= 3;
    }

    /**
     * Reads the count and writes count plus one only while it is below 3, so the value stops at 3:
     * 0 to 1 to 2 to 3, and a fourth call leaves 3 and saves nothing.
     */
    public static void incrementUnregisterWelfareDialogState() {
        SharedPreferences.Editor editor = getPreferences().edit();
        int time = getPreferences().getInt(unregisterWelfareDialogStateKey, 0);
        if (time < 3) {
            editor.putInt(unregisterWelfareDialogStateKey, ++time);
            PreferenceUtils.save(editor);
        }
    }

    /**
     * True only when the stored month equals the current GMT month and the count is at least 2;
     * the default "00" never equals a formatted month, so this is false before any record.
     */
    public static boolean isClearMonthScoreDialogShownThisMonth() {
        monthFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String month = getPreferences().getString(showedClearMonthScoreMonthKey, "00");
        return monthFormat.format(new Date(System.currentTimeMillis())).equals(month) &&
                getPreferences().getInt(showedClearMonthScoreTimeKey, 0) >= 2;
    }

    /**
     * Resets the count to 0 and stores the new month when the stored month differs from the
     * current GMT month, then adds one while the count is at most 2. Trace: stored "05" with count
     * 3, now month "06": the count becomes 0 then 1; the second call makes 2, the third 3, and
     * later calls leave 3. The check method reports shown from the second call on.
     */
    public static void recordClearMonthScoreDialogShown() {
        SharedPreferences.Editor editor = getPreferences().edit();

        monthFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String month = getPreferences().getString(showedClearMonthScoreMonthKey, "00");
        // Only the two-digit month text is compared, so the reset happens whenever that text
        // changes.
        if (!monthFormat.format(new Date(System.currentTimeMillis())).equals(month)) {
            // 月份有改变
            SharedPreferences.Editor monthEditor = getPreferences().edit();
            monthEditor.putString(showedClearMonthScoreMonthKey, monthFormat.format(new Date(System.currentTimeMillis())));
            PreferenceUtils.save(monthEditor);

            // The month goes through a second editor and the zeroed count through the first, each
            // saved on its own.
            editor.putInt(showedClearMonthScoreTimeKey, 0);
            PreferenceUtils.save(editor);
        }

        // The count is read again after the possible reset, so the increment in a new month starts
        // from 0.
        if (getPreferences().getInt(showedClearMonthScoreTimeKey, 0) <= 2) {
            editor.putInt(showedClearMonthScoreTimeKey, getPreferences().getInt(showedClearMonthScoreTimeKey, 0) + 1);
            PreferenceUtils.save(editor);
        }
    }

    public static boolean isUndoneAskPriceGuideShowed() {
        return getPreferences().getBoolean(undoneAskPriceGuideShowedKey, false);
    }

    public static void markUndoneAskPriceGuideShowed() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(undoneAskPriceGuideShowedKey, true);
        PreferenceUtils.save(editor);
    }

    /**
     * -1 means no student id has been stored.
     */
    public static long getLastAskStudentId() {
        return getPreferences().getLong(lastAskStudentIdKey, -1L);
    }

    public static void setLastAskStudentId(long studentId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(lastAskStudentIdKey, studentId);
        PreferenceUtils.save(editor);
    }

    /**
     * With no user the coach id stays 0, so the flag is read from the key ending in 0 rather than
     * skipped; for coach 42 the key is "__is_new_school_checking_speed_up42".
     */
    public static boolean isNewSchoolCheckingSpeedUp() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        long coachId = 0;
        if (marsUser != null) {
            coachId = marsUser.getCoachId();
        }

        return getPreferences().getBoolean(newSchoolCheckingSpeedUpKey + coachId, false);
    }

    /**
     * Writes under the same key scheme as the getter, including the 0 fallback when no user is
     * signed in.
     */
    public static void setNewSchoolCheckingSpeedUp(boolean isSpeedUp) {
        SharedPreferences.Editor editor = getPreferences().edit();
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        long coachId = 0;
        if (marsUser != null) {
            coachId = marsUser.getCoachId();
        }

        editor.putBoolean(newSchoolCheckingSpeedUpKey + coachId, isSpeedUp);
        PreferenceUtils.save(editor);
    }

    /**
     * Falls back to "0000-00-00" both with no user and with no saved date.
     */
    public static String getLastAsyncContactDate() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return "0000-00-00";
        } else {
            return getPreferences().getString(lastAsyncContactDateKey + marsUser.getCoachId(), "0000-00-00");
        }
    }

    public static void setLastAsyncContactDate(String date) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString(lastAsyncContactDateKey + marsUser.getCoachId(), date);
            PreferenceUtils.save(editor);
        }
    }

    public static int getLastAsyncContactCount() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return 0;
        } else {
            return getPreferences().getInt(lastAsyncContactCountKey + marsUser.getCoachId(), 0);
        }
    }

    public static void setLastAsyncContactCount(int count) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putInt(lastAsyncContactCountKey + marsUser.getCoachId(), count);
            PreferenceUtils.save(editor);
        }
    }

    /**
     * Reports true, meaning already clicked, unless a MarsUser exists and MarsUserManager says the
     * user is logged in; only then is the per-coach flag read, defaulting to false.
     */
    public static boolean isCoinOverdueGuideClicked() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            if (MarsUserManager.getInstance().isLoggedIn()) {
                return getPreferences().getBoolean(coinOverdueGuideClickedKey + marsUser.getCoachId(), false);
            }
        }

        return true;
    }

    /**
     * Writes only under the same two conditions that let the getter read the flag; otherwise the
     * call does nothing.
     */
    public static void setCoinOverdueGuideClicked(boolean isClicked) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser != null) {
            if (MarsUserManager.getInstance().isLoggedIn()) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putBoolean(coinOverdueGuideClickedKey + marsUser.getCoachId(), isClicked);
                PreferenceUtils.save(editor);
            }
        }
    }

    /**
     * Calls apply directly rather than PreferenceUtils.save; apply updates the in-memory values at
     * once and writes to disk in the background.
     */
    public static void setMyPageLastStudentScoreId(long studentScoreId) {
        getPreferences().edit()
                .putLong(myPageLastStudentScoreIdKey, studentScoreId)
                .apply();
    }

    public static long getMyPageLastStudentScoreId() {
        return getPreferences().getLong(myPageLastStudentScoreIdKey, 0L);
    }

    public static void setExamClassroomLastUpdateTime(long timestamp) {
        getPreferences().edit()
                .putLong(examClassroomLastUpdateTimeKey, timestamp)
                .apply();
    }

    public static long getExamClassroomLastUpdateTime() {
        return getPreferences().getLong(examClassroomLastUpdateTimeKey, 0L);
    }

    public static void setLastGiftRankNum(int num) {
        getPreferences().edit()
                .putInt(lastGiftRankNumKey, num)
                .apply();
    }

    public static int getLastGiftRankNum() {
        return getPreferences().getInt(lastGiftRankNumKey, 0);
    }

    public static void setLastGiftId(long giftId) {
        getPreferences().edit().putLong(lastGiftIdKey, giftId).apply();
    }

    public static long getLastGiftId() {
        return getPreferences().getLong(lastGiftIdKey, 0L);
    }

    public static void setVoicePageAudioVolume(int volume) {
        getPreferences().edit().putInt(voicePageAudioVolumeKey, volume).apply();
    }

    /**
     * -1 is returned when no volume has been saved.
     */
    public static int getVoicePageAudioVolume() {
        return getPreferences().getInt(voicePageAudioVolumeKey, -1);
    }

    public static void setVoiceIsBroadThreeTimes(int times) {
        getPreferences().edit().putInt(voiceIsBroadThreeTimesKey, times).apply();
    }

    public static int getVoiceIsBroadThreeTimes() {
        return getPreferences().getInt(voiceIsBroadThreeTimesKey, 0);
    }

    /**
     * Every method shares this one store named by preferencesName, so separation between users
     * rests only on the key text.
     */
    private static SharedPreferences getPreferences() {
        return PreferenceUtils.getPreferences(preferencesName);
    }

}
