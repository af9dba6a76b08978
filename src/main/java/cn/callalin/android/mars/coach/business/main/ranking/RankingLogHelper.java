/*
 * Static helpers that record analytics events under one fixed category, with one method for each
 * ranking, enquiry-switch or student-enquiry action. Each action method calls logEvent with its
 * fixed action text. The logEvent, logTimedEvent and logEventWithParams variants all funnel into
 * logEventWithDuration, which passes the category, action, optional params map and duration to
 * LogHelper.trackEvent. They differ only in whether params is null and whether the duration is
 * zero. The two getString overloads pass string-resource lookups on to StringUtils.
 */
package cn.callalin.android.mars.coach.business.main.ranking;

import android.support.annotation.StringRes;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.mars.coach.common.LogHelper;

import java.util.Map;

public class RankingLogHelper {
    /**
     * Shared category for every event logged by the named helpers in this class.
     */
    public static final String LOG_CATEGORY = "jiaxiaozhijia";


    /**
     * 排名 - 教练排名
     */
    public static void logCoachRanking() {
        logEvent(LOG_CATEGORY, "排名-教练排名");
    }

    /**
     * 我的排名 - 页面
     */
    public static void logMyRanking(String page) {
        // The page name is appended after the hyphen, so page X gives action 我的排名-X. A null page
        // produces the text null through string concatenation.
        logEvent(LOG_CATEGORY, "我的排名-" + page);
    }

    /**
     * 我的排名 - 分享
     */
    public static void logMyRankingShare() {
        logEvent(LOG_CATEGORY, "我的排名-分享");
    }

    /**
     * 排名 - 教练排名 - 同驾校排名
     */
    public static void logCoachSameSchoolRanking() {
        logEvent(LOG_CATEGORY, "排名-教练排名-同驾校排名");
    }

    /**
     * 排名 - 教练排名 - 市排名
     */
    public static void logCoachCityRanking() {
        logEvent(LOG_CATEGORY, "排名-教练排名-市排名");
    }

    /**
     * 排名 - 教练排名 - 点赞
     */
    public static void logCoachLike() {
        logEvent(LOG_CATEGORY, "排名-教练排名-点赞");
    }

    /**
     * 排名 - 教练排名 - 立即提升排名
     */
    public static void logCoachBoostRanking() {
        logEvent(LOG_CATEGORY, "排名-教练排名-立即提升排名");
    }

    /**
     * 排名 - 驾校排名
     */
    public static void logSchoolRanking() {
        logEvent(LOG_CATEGORY, "排名-驾校排名");
    }

    /**
     * 排名 - 驾校排名 - 分享
     */
    public static void logSchoolRankingShare() {
        logEvent(LOG_CATEGORY, "排名-驾校排名-分享");
    }

    /**
     * 排名 - 驾校排名 - 市排名
     */
    public static void logSchoolCityRanking() {
        logEvent(LOG_CATEGORY, "排名-驾校排名-市排名");
    }

    /**
     * 排名 - 驾校排名 - 全国排名
     */
    public static void logSchoolNationalRanking() {
        logEvent(LOG_CATEGORY, "排名-驾校排名-全国排名");
    }

    /**
     * 招生信息 - 询价开关 - 关闭
     */
    public static void logEnquirySwitchOff() {
        logEvent(LOG_CATEGORY, "招生信息-询价开关-关闭");
    }

    /**
     * 招生信息 - 询价开关 - 开启
     */
    public static void logEnquirySwitchOn() {
        logEvent(LOG_CATEGORY, "招生信息-询价开关-开启");
    }

    /**
     * 招生信息 - 询价开关 - 再次开启
     */
    public static void logEnquirySwitchReopen() {
        logEvent(LOG_CATEGORY, "招生信息-询价开关-再次开启");
    }

    /**
     * 首页 - 教练驾校排名
     */
    public static void logCoachSchoolRanking() {
        logEvent(LOG_CATEGORY, "首页-教练驾校排名");
    }

    /**
     * 学员询价 - 联系学员 - 去认证
     */
    public static void logStudentCertifyContact() {
        logEvent(LOG_CATEGORY, "学员询价-联系学员-去认证");
    }

    /**
     * 学员询价 - 联系学员 - 取消认证
     */
    public static void logStudentCancelCertify() {
        logEvent(LOG_CATEGORY, "学员询价-联系学员-取消认证");
    }

    /******************************************* 统计工具 **************************************/

    public static void logEvent(String category, String action) {
        // Plain event: no params map and a duration of 0.
        logEventWithDuration(category, action, null, 0);
    }

    /**
     * Every logging helper in this class ends here, and this is the only call to
     * LogHelper.trackEvent.
     */
    public static void logEventWithDuration(String category, String action, Map<String, Object> params,
                                            long durationInMillis) {
        LogHelper.trackEvent(category, action, params, durationInMillis);
    }

    /**
     * Timed event that has a duration but no params map.
     */
    public static void logTimedEvent(String category, String action, long durationInMillis) {
        logEventWithDuration(category, action, null, durationInMillis);
    }

    /**
     * Event that has a params map and a duration of 0.
     */
    public static void logEventWithParams(String category, String action, Map<String, Object> params) {
        logEventWithDuration(category, action, params, 0);
    }

    /******************************************* 字符串相关 **************************************/

    public static String getString(@StringRes int resId) {
        // Looks up the string resource through StringUtils.
        return StringUtils.getString(resId);
    }


    /**
     * Formatted lookup: formatArgs fill the resource's placeholders through StringUtils.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return StringUtils.getString(resId, formatArgs);
    }
}
