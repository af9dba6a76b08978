/*
 * Static helpers for ranking-page analytics, each sending one event under a single shared
 * category. Every public log method goes through logEvent, then doLogEvent, and finally
 * LogHelper.logInternal with a null parameter map and a value of 0. Most event names are fixed
 * strings. logMyRanking and logTaskAction instead append caller text to the same prefix. Two
 * further helpers pass string resource lookups on to StringUtils.
 */
package cn.callalin.android.mars.refactor.business.ranking;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.common.LogHelper;

import java.util.Map;

/**
 * 排行页面的日志工具
 */
public class RankingLogHelper {
    /**
     * Category attached to every event sent from this class.
     */
    private static final String CATEGORY = "jiaxiaozhijia";

    /**
     * 认证弹窗-取消
     */
    public static void logVerifyDialogCancel() {
        logEvent(CATEGORY, "认证弹窗-取消");
    }

    /**
     * 认证弹窗-去认证
     */
    public static void logVerifyDialogConfirm() {
        logEvent(CATEGORY, "认证弹窗-去认证");
    }

    /**
     * 首页-教练驾校排名
     */
    public static void logHomeCoachSchoolRanking() {
        logEvent(CATEGORY, "首页-教练驾校排名");
    }

    /**
     * 排名-教练排名
     */
    public static void logCoachRanking() {
        logEvent(CATEGORY, "排名-教练排名");
    }

    /**
     * 排名-驾校排名
     */
    public static void logSchoolRanking() {
        logEvent(CATEGORY, "排名-驾校排名");
    }

    /**
     * 排名-驾校排名-市排名
     */
    public static void logSchoolCityRanking() {
        logEvent(CATEGORY, "排名-驾校排名-市排名");
    }

    /**
     * 排名-驾校排名-全国排名
     */
    public static void logSchoolNationalRanking() {
        logEvent(CATEGORY, "排名-驾校排名-全国排名");
    }

    /**
     * 排名-驾校排名-分享
     */
    public static void logSchoolRankingShare() {
        logEvent(CATEGORY, "排名-驾校排名-分享");
    }

    /**
     * 排名-教练排名-市排名
     */
    public static void logCoachCityRanking() {
        logEvent(CATEGORY, "排名-教练排名-市排名");
    }

    /**
     * 排名-教练排名-同驾校排名
     */
    public static void logCoachSameSchoolRanking() {
        logEvent(CATEGORY, "排名-教练排名-同驾校排名");
    }

    /**
     * 排名-教练排名-点赞
     */
    public static void logCoachRankingLike() {
        logEvent(CATEGORY, "排名-教练排名-点赞");
    }

    /**
     * 排名-教练排名-立即提升排名
     */
    public static void logCoachRankingBoost() {
        logEvent(CATEGORY, "排名-教练排名-立即提升排名");
    }

    /**
     * 我的排名-页签名
     *
     * @param pageTabName 页签名
     */
    public static void logMyRanking(String pageTabName) {
        // A tab named X is logged as 我的排名-X.
        logEvent(CATEGORY, "我的排名-" + pageTabName);
    }

    /**
     * 我的排名-任务按钮
     *
     * @param actionName 按钮上的文字
     */
    public static void logTaskAction(String actionName) {
        // This uses the same prefix as logMyRanking, so a button text equal to a tab name produces
        // the same event name.
        logEvent(CATEGORY, "我的排名-" + actionName);
    }

    /**
     * 我的排名-分享
     */
    public static void logMyRankingShare() {
        logEvent(CATEGORY, "我的排名-分享");
    }

    /**
     * 学员询价-联系学员-去认证
     */
    public static void logStudentInquiryCertify() {
        logEvent(CATEGORY, "学员询价-联系学员-去认证");
    }

    /**
     * 学员询价-联系学员-取消认证
     */
    public static void logStudentInquiryCancelCertify() {
        logEvent(CATEGORY, "学员询价-联系学员-取消认证");
    }

    /**
     * 招生信息-询价开关-开启
     */
    public static void logEnrollInquiryOn() {
        logEvent(CATEGORY, "招生信息-询价开关-开启");
    }

    /**
     * 招生信息-询价开关-关闭
     */
    public static void logEnrollInquiryOff() {
        logEvent(CATEGORY, "招生信息-询价开关-关闭");
    }

    /**
     * 招生信息-询价开关-再次开启
     */
    public static void logEnrollInquiryReopen() {
        logEvent(CATEGORY, "招生信息-询价开关-再次开启");
    }

    /**
     * Uses the defaults of no parameter map and a value of 0.
     */
    private static void logEvent(String category, String event) {
        doLogEvent(category, event, null, 0);
    }

    /**
     * Sends a numeric value without a parameter map.
     */
    private static void logEventWithValue(String category, String event, long value) {
        doLogEvent(category, event, null, value);
    }

    /**
     * Sends a parameter map with the value left at 0.
     */
    private static void logEventWithParams(String category, String event, Map<String, Object> map) {
        doLogEvent(category, event, map, 0);
    }

    /**
     * Every event from this class passes through here, so it is the single place to change how
     * they are sent.
     */
    private static void doLogEvent(String category, String event, Map<String, Object> map, long value) {
        LogHelper.logInternal(category, event, map, value);
    }

    public static String getString(int resId) {
        return StringUtils.getString(resId);
    }

    /**
     * formatArgs go to StringUtils together with the resource id.
     */
    public static String getString(int resId, Object... formatArgs) {
        return StringUtils.getString(resId, formatArgs);
    }
}
