/*
 * Builds and shows the coin-reward popups that follow coach actions: real-name submission, coach
 * invite, student invite, course appointment and the new-user welcome. For the first four actions,
 * each public show method reads one remote-config switch and picks a variant. When the switch is
 * off, it shows a plain popup whose button opens a fixed list page. When it is on, it shows a
 * share popup whose share URL is SHARE_URL plus the common request parameters. Every call builds a
 * fresh JifenEventResult, and the class keeps no mutable state. The new-user popup ignores the
 * switch and always uses the plain variant with the caller's score.
 */
package cn.callalin.android.mars.refactor.business.jifen;

import android.content.Context;
import android.net.Uri;

import params.CommonParams;

import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.jifen.lib.JifenPopupHelper;
import cn.callalin.android.mars.core.util.MarsRemoteConfigUtils;

import java.util.HashMap;

/**
 * Holds static methods only; the private constructor below stops instances from being created.
 */
public class JifenDialogUtils {
    /**
     * Base share link that already carries its own query; buildShareUrl appends more parameters to
     * it on every share popup.
     */
    private static final String SHARE_URL = "http://share.m.example/activity.example/jiaolianbaodian-jbfb?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-jbfb&placeKey=jiaolianbaodian-jbfb&entrance=0";
    /**
     * Remote-config key for the double-coin campaign; the share variants are used only while it
     * reads true.
     */
    private static final String MULTIPLE_GOING_KEY = "jiaolian_multiple_going";

    private JifenDialogUtils() {
    }

    /**
     * 显示认证提交成功弹层
     *
     * @param context
     */
    public static void showRealNameAuthPopup(Context context) {
        // With the switch off, the button jumps to the list page; with it on, the button shares
        // buildShareUrl() instead, and the message and button title change to the doubling
        // campaign.
        if (!isMultipleGoingEnabled()) {
            JifenPopupHelper.showPopup(context, buildRealNameResult());
        } else {
            JifenPopupHelper.showSharePopup(context, buildRealNameShareResult());
        }
    }

    /**
     * 显示发送邀请教练成功弹层
     *
     * @param context
     */
    public static void showCoachInvitePopup(Context context) {
        if (!isMultipleGoingEnabled()) {
            JifenPopupHelper.showPopup(context, buildCoachInviteResult());
        } else {
            JifenPopupHelper.showSharePopup(context, buildCoachInviteShareResult());
        }
    }

    /**
     * 显示发送邀请学员成功弹层
     *
     * @param context
     */
    public static void showStudentInvitePopup(Context context) {
        if (!isMultipleGoingEnabled()) {
            JifenPopupHelper.showPopup(context, buildStudentInviteResult());
        } else {
            JifenPopupHelper.showSharePopup(context, buildStudentInviteShareResult());
        }
    }

    /**
     * 显示约课邀请发送成功弹层
     *
     * @param context
     */
    public static void showCourseAppointPopup(Context context) {
        if (!isMultipleGoingEnabled()) {
            JifenPopupHelper.showPopup(context, buildCourseAppointResult());
        } else {
            JifenPopupHelper.showSharePopup(context, buildCourseAppointShareResult());
        }
    }

    /**
     * 显示新用户福利弹窗
     *
     * @param context
     * @param score
     */
    public static void showNewUserPopup(Context context, int score) {
        JifenPopupHelper.showPopup(context, buildNewUserResult(score));
    }

    /**
     * Falls back to false, so a key that is missing or not yet fetched gives the plain popups.
     */
    private static boolean isMultipleGoingEnabled() {
        return MarsRemoteConfigUtils.getBoolean(MULTIPLE_GOING_KEY, false);
    }

    /**
     * Rebuilds the URL on each call so it reflects the current CommonParams.
     * Uri.Builder.appendQueryParameter adds and never replaces, so a common parameter that shares
     * a name with one already in SHARE_URL appears twice. Appended parameters follow HashMap
     * iteration order, which is unspecified.
     */
    private static String buildShareUrl() {
        Uri.Builder builder = Uri.parse(SHARE_URL).buildUpon();
        HashMap<String, String> params = CommonParams.getParams();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.toString();
    }

    /**
     * Plain variant for the real-name popup, with a score of 100. The score string says the coins
     * come after review, and the button opens the list page.
     */
    private static JifenEventResult buildRealNameResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("实名认证提交成功");
        result.setUnRealTimeTask(true);
        result.setUnRealTimeScoreString("审核通过后将获得100金币");
        result.setPopupMsg("快去兑换学员询价吧～");
        result.setScore(100);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.example/coach/recruit-student/list");
        return result;
    }

    /**
     * Same title, score and score text as buildRealNameResult; only the message, the button title
     * and the share URL (in place of the action URL) differ.
     */
    private static JifenEventResult buildRealNameShareResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("实名认证提交成功");
        result.setUnRealTimeScoreString("审核通过后将获得100金币");
        result.setUnRealTimeTask(true);
        result.setPopupMsg("活动期间金币随机翻倍，快点↓");
        result.setScore(100);
        result.setPopupBtnTitle("立即翻倍");
        result.setShareUrl(buildShareUrl());
        return result;
    }

    /**
     * Plain coach-invite variant worth 50 coins, paid once the invited coach registers and is
     * certified, per its score string.
     */
    private static JifenEventResult buildCoachInviteResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("教练邀请发送成功");
        result.setUnRealTimeTask(true);
        result.setUnRealTimeScoreString("教练注册认证后你将获得50金币");
        result.setPopupMsg("快去兑换学员询价吧～");
        result.setScore(50);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.example/coach/recruit-student/list");
        return result;
    }

    /**
     * Share counterpart of buildCoachInviteResult, following the same pattern as the real-name
     * pair.
     */
    private static JifenEventResult buildCoachInviteShareResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("教练邀请发送成功");
        result.setUnRealTimeScoreString("教练注册认证后你将获得50金币");
        result.setUnRealTimeTask(true);
        result.setPopupMsg("活动期间金币随机翻倍，快点↓");
        result.setScore(50);
        result.setPopupBtnTitle("立即翻倍");
        result.setShareUrl(buildShareUrl());
        return result;
    }

    /**
     * Plain student-invite variant worth 50 coins; the setter order differs from the other
     * builders but the fields set are the same.
     */
    private static JifenEventResult buildStudentInviteResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("学员邀请发送成功");
        result.setUnRealTimeScoreString("学员绑定你后你将获得50金币");
        result.setUnRealTimeTask(true);
        result.setPopupMsg("快去兑换学员询价吧～");
        result.setScore(50);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.example/coach/recruit-student/list");
        return result;
    }

    /**
     * Share counterpart of buildStudentInviteResult.
     */
    private static JifenEventResult buildStudentInviteShareResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("学员邀请发送成功");
        result.setUnRealTimeScoreString("学员绑定你后你将获得50金币");
        result.setUnRealTimeTask(true);
        result.setPopupMsg("活动期间金币随机翻倍，快点↓");
        result.setScore(50);
        result.setPopupBtnTitle("立即翻倍");
        result.setShareUrl(buildShareUrl());
        return result;
    }

    /**
     * Plain course-appointment variant worth 50 coins, paid after the student books, per its score
     * string.
     */
    private static JifenEventResult buildCourseAppointResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("约课邀请发送成功");
        result.setUnRealTimeScoreString("学员约课后你将获得50金币");
        result.setUnRealTimeTask(true);
        result.setPopupMsg("快去兑换学员询价吧～");
        result.setScore(50);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.example/coach/recruit-student/list");
        return result;
    }

    /**
     * Share counterpart of buildCourseAppointResult.
     */
    private static JifenEventResult buildCourseAppointShareResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("约课邀请发送成功");
        result.setUnRealTimeScoreString("学员约课后你将获得50金币");
        result.setUnRealTimeTask(true);
        result.setPopupMsg("活动期间金币随机翻倍，快点↓");
        result.setScore(50);
        result.setPopupBtnTitle("立即翻倍");
        result.setShareUrl(buildShareUrl());
        return result;
    }

    /**
     * Unlike the other builders, this one sets popupType 0 and unRealTimeTask false, sets no popup
     * message, and takes its score from the caller, so showNewUserPopup(ctx, 30) shows 30.
     */
    private static JifenEventResult buildNewUserResult(int score) {
        JifenEventResult result = new JifenEventResult();
        result.setPopupType(0);
        result.setTitle("新用户福利");
        result.setUnRealTimeTask(false);
        result.setScore(score);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.example/coach/recruit-student/list");
        return result;
    }
}
