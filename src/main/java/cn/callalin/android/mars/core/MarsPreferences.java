/*
 * Wraps one SharedPreferences file with typed getters and setters for flags, counters, timestamps
 * and ids used across the app. Writes go through an editor finished either by
 * PreferenceUtils.apply or, in the shorter methods, by the editor's own apply. Many keys are made
 * per coach by joining the current MarsUser's coach id to a constant: the id comes before the
 * constant in some methods and after it in others, so the reader and writer of one value must
 * build the key the same way. Without a current user, those methods fall back to coach id 0,
 * return a fixed default, or skip the write. Two counters are capped, and one of them restarts
 * each GMT month.
 */
package cn.callalin.android.mars.core;

import cn.callalin.android.core.utils.PreferenceUtils;

import android.content.SharedPreferences;

import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MarsPreferences {

    /**
     * Name of the single preferences file that getPreferences opens for every accessor below.
     */
    public static final String PREFS_NAME = "_mars_pref";

    public static final String MY_COIN_COUNT = "my_coin_count";
    public static final String LAST_SHOW_VERIFY_STATE_DIALOG_TIME = "_last_show_verify_state_dialog_time";
    public static final String LAST_VERIFY_STATE = "_last_verify_state";
    /**
     * Joined with a caller's key by setGuideShowed and isGuideShowed, so each guide gets its own
     * boolean; for example, key sms_guide becomes _guide_showed_prefix_sms_guide.
     */
    public static final String GUIDE_SHOWED_PREFIX = "_guide_showed_prefix_";
    public static final String VOICE_LIGHT_STATE = "_voice_light_state";
    /**
     * The article id is appended with no separator, so id 42 is stored under
     * _read_article_state42.
     */
    public static final String READ_ARTICLE_STATE = "_read_article_state";
    /**
     * Holds a show count from 0 to 3, not a boolean.
     */
    public static final String UNREGISTER_USER_WELFARE_DIALOG_STATE = "_unregister_user_welfare_dialog_state";
    /**
     * Number of increments made in the month stored under SHOWED_CLEAR_MONTH_SCORE_MONTH, which is
     * a two-digit MM string.
     */
    public static final String SHOWED_CLEAR_MONTH_SCORE_TIME = "_showed_clear_month_score_time";
    public static final String SHOWED_CLEAR_MONTH_SCORE_MONTH = "_showed_clear_month_score_month";

    public static final String IS_SHOWED_UNDONE_ASK_PRICE_GUIDE = "__is_showed_undone_ask_price_guide_";//是否显示未完成的问询价格提示
    public static final String LAST_ASK_STUDENT_ID = "__last_ask_student_id";//最后一次未完成问询的studentId
    public static final String IS_NEW_SCHOOL_CHECKING_SPEED_UP = "__is_new_school_checking_speed_up";

    public static final String LAST_ASYNC_CONTACT_DATE = "__last_async_contact_date";
    public static final String LAST_ASYNC_CONTACT_COUNT = "__last_async_contact_count";
    public static final String IS_CLICKED_COIN_OVERDUE_GUIDE = "__is_clicked_coin_overdue_guide";
    public static final String EXAM_CLASSROOM_LAST_UPDATE_TIME = "__exam_classroom_last_update_time";
    public static final String LAST_GIFT_ID = "__last_gift_id";
    public static final String LAST_GIFT_RANK_NUM = "__last_gift_rank_num";
    public static final String VOICE_PAGE_AUDIO_VOLUME = "__voice_page_audio_volume";
    public static final String VOICE_IS_BROAD_THREE_TIMES = "__voice_is_broad_three_times";
    public static final String LAST_PAY_TYPE = "__last_pay_type__";//上次支付类型
    public static final String LAST_WELFARE_CLICK_TIME = "__last_welfare_click_time";//福利点击时间
    public static final String LAST_NEWCOMER_CLICK_TIME = "__last_newcomer_click_time";//新手福利点击时间

    public static final String LOCATION_CACHE = "location_cache";
    public static final String PURCHASED_GUIDE_KEY = "ask_price_purchased";

    /**
     * Yields only the two-digit month, for example 03; both methods that use it set its time zone
     * to GMT first.
     */
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MM", Locale.CHINA);

    /**
     * Every accessor calls this afresh rather than holding the instance.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceUtils.getSharedPreferences(PREFS_NAME);
    }

    public static void setGuideShowed(String key, boolean showed) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(GUIDE_SHOWED_PREFIX + key, showed);
        PreferenceUtils.apply(editor);
    }

    /**
     * False until setGuideShowed has stored a value for this key.
     */
    public static boolean isGuideShowed(String key) {
        return getPreferences().getBoolean(GUIDE_SHOWED_PREFIX + key, false);
    }

    /** Whether the ask-price page's guide to sending an SMS was shown; nothing marks it yet. */
    public static boolean isSmsGuideShown() {
        return isGuideShowed("sms_guide");
    }

    public static boolean isArticleRead(String articleId) {
        return getPreferences().getBoolean(READ_ARTICLE_STATE + articleId, false);
    }

    public static void setArticleRead(String articleId) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(READ_ARTICLE_STATE + articleId, true);
        PreferenceUtils.apply(editor);
    }

    public static void setLocationCache(String locationCache) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(LOCATION_CACHE, locationCache);
        PreferenceUtils.apply(editor);
    }

    public static String getLocationCache() {
        // Empty string when nothing has been cached.
        return getPreferences().getString(LOCATION_CACHE, "");
    }

    public static void setIsShowedUnregisterUserWelfareDialog() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        int hasShown = getPreferences().getInt(UNREGISTER_USER_WELFARE_DIALOG_STATE, 0);
        // Adds one to the stored count, starting from 0, and stops writing once it reaches 3, so
        // repeated calls give 1, 2, 3, 3.
        if (hasShown >= 3) {
            return;
        }
        hasShown++;
        editor.putInt(UNREGISTER_USER_WELFARE_DIALOG_STATE, hasShown);
        PreferenceUtils.apply(editor);
    }

    public static void incrementUnregisterWelfareDialogState() {
        // Alias with the same capped increment.
        setIsShowedUnregisterUserWelfareDialog();
    }

    public static boolean isUnregisterWelfareDialogExhausted() {
        int hasShown = getPreferences().getInt(UNREGISTER_USER_WELFARE_DIALOG_STATE, 0);
        // True only after the increment has run at least three times.
        return 3 <= hasShown;
    }

    /**
     * Counts calls per GMT month; the month check runs before the count is read, so a new month
     * starts from 0.
     */
    public static void incrementClearMonthScoreCount() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        MONTH_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        String lastMonth = getPreferences().getString(SHOWED_CLEAR_MONTH_SCORE_MONTH, "00");
        String thisMonth = MONTH_FORMAT.format(new Date(System.currentTimeMillis()));
        // A stored month that differs from now, including the default 00 on first use, starts a
        // new month. The month is saved through editor1 and the count is reset to 0 through
        // editor, which is reused for the increment below.
        if (!thisMonth.equals(lastMonth)) {
            final SharedPreferences.Editor editor1 = getPreferences().edit();
            editor1.putString(SHOWED_CLEAR_MONTH_SCORE_MONTH, MONTH_FORMAT.format(new Date(System.currentTimeMillis())));
            PreferenceUtils.apply(editor1);
            editor.putInt(SHOWED_CLEAR_MONTH_SCORE_TIME, 0);
            PreferenceUtils.apply(editor);
        }
        int count = getPreferences().getInt(SHOWED_CLEAR_MONTH_SCORE_TIME, 0);
        // A count of 3 is left as it is; otherwise it grows by one, so calls in a fresh month give
        // 1, 2, 3, 3.
        if (count > 2) {
            return;
        }
        count = count + 1;
        editor.putInt(SHOWED_CLEAR_MONTH_SCORE_TIME, count);
        PreferenceUtils.apply(editor);
    }

    public static boolean isShowedClearMonthScore() {
        MONTH_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        String lastMonth = getPreferences().getString(SHOWED_CLEAR_MONTH_SCORE_MONTH, "00");
        String thisMonth = MONTH_FORMAT.format(new Date(System.currentTimeMillis()));
        // A count left over from an earlier month is ignored here but not cleared; only
        // incrementClearMonthScoreCount resets it.
        if (!thisMonth.equals(lastMonth)) {
            return false;
        }
        int count = getPreferences().getInt(SHOWED_CLEAR_MONTH_SCORE_TIME, 0);
        // True from the second increment of the month on, one below the cap of 3 kept by
        // incrementClearMonthScoreCount.
        return count >= 2;
    }

    /**
     * The guide over the ask-price list's purchased label, shown once.
     */
    public static void setPurchasedGuideShown() {
        // Stored as GUIDE_SHOWED_PREFIX plus PURCHASED_GUIDE_KEY, so
        // isGuideShowed(PURCHASED_GUIDE_KEY) reads it back.
        setGuideShowed(PURCHASED_GUIDE_KEY, true);
    }

    public static void setAskPriceGuideShowed() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Only ever set to true here; nothing in this class clears it.
        editor.putBoolean(IS_SHOWED_UNDONE_ASK_PRICE_GUIDE, true);
        PreferenceUtils.apply(editor);
    }

    public static boolean isShowedUndoneAskPriceGuide() {
        return getPreferences().getBoolean(IS_SHOWED_UNDONE_ASK_PRICE_GUIDE, false);
    }

    public static void setLastAskStudentId(long id) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(LAST_ASK_STUDENT_ID, id);
        PreferenceUtils.apply(editor);
    }

    public static long getLastAskStudentId() {
        // -1 means no id has been stored.
        return getPreferences().getLong(LAST_ASK_STUDENT_ID, -1);
    }

    public static boolean isNewSchoolCheckingSpeedUp() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        // With no current user the key ends in 0, so that flag is shared by every session without
        // a user.
        long coachId = 0;
        if (marsUser != null) {
            coachId = marsUser.getCoachId();
        }
        return getPreferences().getBoolean(IS_NEW_SCHOOL_CHECKING_SPEED_UP + coachId, false);
    }

    public static void setNewSchoolCheckingSpeedUp(boolean isSpeedUp) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        long coachId = 0;
        if (marsUser != null) {
            coachId = marsUser.getCoachId();
        }
        // Must build the same key as isNewSchoolCheckingSpeedUp, with the coach id appended after
        // the constant.
        editor.putBoolean(IS_NEW_SCHOOL_CHECKING_SPEED_UP + coachId, isSpeedUp);
        PreferenceUtils.apply(editor);
    }

    public static boolean isVoiceLightOn() {
        // Defaults to on until a value is stored.
        return getPreferences().getBoolean(VOICE_LIGHT_STATE, true);
    }

    public static void setVoiceLightState(boolean state) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(VOICE_LIGHT_STATE, state);
        PreferenceUtils.apply(editor);
    }

    public static String getLastAsyncContactDate() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            // Returns the same string used as the stored default, so a caller cannot tell a
            // missing user from a date never saved.
            return "0000-00-00";
        }
        return getPreferences().getString(LAST_ASYNC_CONTACT_DATE + marsUser.getCoachId(), "0000-00-00");
    }

    public static void setLastAsyncContactDate(String date) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            // With no user the date is dropped, not stored under a shared key.
            return;
        }
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(LAST_ASYNC_CONTACT_DATE + marsUser.getCoachId(), date);
        PreferenceUtils.apply(editor);

    }


    public static int getLastAsyncContactCount() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return 0;
        }
        return getPreferences().getInt(LAST_ASYNC_CONTACT_COUNT + marsUser.getCoachId(), 0);
    }

    public static void setLastAsyncContactCount(int count) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return;
        }
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(LAST_ASYNC_CONTACT_COUNT + marsUser.getCoachId(), count);
        PreferenceUtils.apply(editor);

    }

    public static boolean isClickedCoinOverdueGuide() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        // Unlike the other per-coach accessors, this also requires isLoggedIn; failing either
        // check returns true.
        if (marsUser == null || !MarsUserManager.getInstance().isLoggedIn()) {
            return true; //设置成true 表示用户状态错误 即不显示引导
        }
        return getPreferences().getBoolean(IS_CLICKED_COIN_OVERDUE_GUIDE + marsUser.getCoachId(), false);
    }

    public static void setClickedCoinOverdueGuide(boolean isClickedCoinOverdueGuide) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        // Writes made while logged out are dropped, matching the read above.
        if (marsUser == null || !MarsUserManager.getInstance().isLoggedIn()) {
            return;
        }
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(IS_CLICKED_COIN_OVERDUE_GUIDE + marsUser.getCoachId(), isClickedCoinOverdueGuide);
        PreferenceUtils.apply(editor);

    }

    public static void setLastShowVerifyStateDialogTime(long time) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return;
        }
        final SharedPreferences.Editor editor = getPreferences().edit();
        // The coach id comes first here, so coach 7 gives 7_last_show_verify_state_dialog_time;
        // the getter builds the same key.
        editor.putLong(marsUser.getCoachId() + LAST_SHOW_VERIFY_STATE_DIALOG_TIME, time);
        PreferenceUtils.apply(editor);
    }

    public static long getLastShowVerifyStateDialogTime() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return 0;
        }
        // 0 both without a user and before any dialog time is stored.
        return getPreferences().getLong(marsUser.getCoachId() + LAST_SHOW_VERIFY_STATE_DIALOG_TIME, 0);
    }

    public static void setLastVerifyState(int verifyState) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return;
        }
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Same id-first key order as getLastVerifyState, which reads back 0 when nothing is
        // stored.
        editor.putInt(marsUser.getCoachId() + LAST_VERIFY_STATE, verifyState);
        PreferenceUtils.apply(editor);

    }

    public static int getLastVerifyState() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return 0;
        }
        return getPreferences().getInt(marsUser.getCoachId() + LAST_VERIFY_STATE, 0);
    }

    public static void setExamClassroomLastUpdateTime(long time) {
        // Not per coach, and finished with the editor's own apply rather than
        // PreferenceUtils.apply.
        getPreferences().edit().putLong(EXAM_CLASSROOM_LAST_UPDATE_TIME, time).apply();
    }

    public static long getExamClassroomLastUpdateTime() {
        return getPreferences().getLong(EXAM_CLASSROOM_LAST_UPDATE_TIME, 0);
    }

    public static void saveLastGiftId(long id) {
        // saveLastGiftId and setLastGiftId write the same key; getLastGiftId and fetchLastGiftId
        // both read it with default 0.
        getPreferences().edit().putLong(LAST_GIFT_ID, id).apply();
    }

    public static void setLastGiftId(long id) {
        getPreferences().edit().putLong(LAST_GIFT_ID, id).apply();
    }

    public static long getLastGiftId() {
        return getPreferences().getLong(LAST_GIFT_ID, 0);
    }

    public static long fetchLastGiftId() {
        return getPreferences().getLong(LAST_GIFT_ID, 0);
    }

    public static void setMyCoinCount(int coinCount) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return;
        }
        final SharedPreferences.Editor editor = getPreferences().edit();
        // MY_COIN_COUNT has no leading underscore, so coach 7's count is stored as 7my_coin_count.
        editor.putInt(marsUser.getCoachId() + MY_COIN_COUNT, coinCount);
        PreferenceUtils.apply(editor);
    }

    public static int getMyCoinCount() {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            return 0;
        }
        // 0 both with no user and when no count is stored.
        return getPreferences().getInt(marsUser.getCoachId() + MY_COIN_COUNT, 0);
    }

    public static void setLastGiftRankNum(int num) {
        // Shared by all users, since the key has no coach id.
        getPreferences().edit().putInt(LAST_GIFT_RANK_NUM, num).apply();
    }

    public static int getLastGiftRankNum() {
        return getPreferences().getInt(LAST_GIFT_RANK_NUM, 0);
    }

    public static void setVoicePageAudioVolume(int volume) {
        getPreferences().edit().putInt(VOICE_PAGE_AUDIO_VOLUME, volume).apply();
    }

    public static int getVoicePageAudioVolume() {
        // -1 marks a volume never saved, as distinct from a stored 0.
        return getPreferences().getInt(VOICE_PAGE_AUDIO_VOLUME, -1);
    }

    public static void setVoiceIsBroadThreeTimes(int times) {
        // Stores the given int as it is; reads return 0 when unset.
        getPreferences().edit().putInt(VOICE_IS_BROAD_THREE_TIMES, times).apply();
    }

    public static int getVoiceIsBroadThreeTimes() {
        return getPreferences().getInt(VOICE_IS_BROAD_THREE_TIMES, 0);
    }


    public static void setLastPayType(int payType) {
        getPreferences().edit().putInt(LAST_PAY_TYPE, payType).apply();
    }

    public static int getLastPayType() {
        // 0 when no pay type was saved.
        return getPreferences().getInt(LAST_PAY_TYPE, 0);
    }

    public static void setWelfareClickTime() {
        // Stores the current epoch milliseconds, read back by isWelfareClickExpired.
        getPreferences().edit().putLong(LAST_WELFARE_CLICK_TIME, System.currentTimeMillis()).apply();
    }

    public static boolean isWelfareClickExpired() {
        long lastClickTime = getPreferences().getLong(LAST_WELFARE_CLICK_TIME, 0);
        // No stored click counts as expired.
        if (lastClickTime <= 0) {
            return true;
        }
        Calendar lastClick = Calendar.getInstance();
        lastClick.setTimeInMillis(lastClickTime);

        Calendar today = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, and both year and day of year
        // must match. So a click at 23:50 is expired by 00:10 the next day, and the same date a
        // year later is expired too.
        if (lastClick.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && lastClick.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }

        return true;
    }

    public static void setNewcomerClickTime() {
        // Stores the current epoch milliseconds for isNewcomerClickExpired.
        getPreferences().edit().putLong(LAST_NEWCOMER_CLICK_TIME, System.currentTimeMillis()).apply();
    }

    public static boolean isNewcomerClickExpired() {
        long lastClickTime = getPreferences().getLong(LAST_NEWCOMER_CLICK_TIME, 0);
        if (lastClickTime <= 0) {
            return true;
        }
        Calendar lastClick = Calendar.getInstance();
        lastClick.setTimeInMillis(lastClickTime);

        Calendar today = Calendar.getInstance();
        // Same same-day test as isWelfareClickExpired, applied to the newcomer timestamp.
        if (lastClick.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && lastClick.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }

        return true;
    }
}
