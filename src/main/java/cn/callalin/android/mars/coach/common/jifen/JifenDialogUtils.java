/*
 * Builds JifenEventResult popups for a coach invitation, a student recommendation, a real-name
 * submission and a lesson invitation, and shows them through JifenDialogHelper. The three
 * show*Dialog methods read a remote boolean flag on every call. When the flag is false they show
 * the plain result, whose button opens a fixed page. When it is true they show the double result,
 * which carries a share link instead, built by buildShareUrl from SHARE_URL plus common
 * parameters. show() has no double form.
 */
package cn.callalin.android.mars.coach.common.jifen;

import urlparams.UrlBuilder;

import jifen.JifenDialogHelper;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.jifen.lib.data.JifenEventResult;
import cn.callalin.android.mars.core.util.MarsRemoteConfigUtils;

import java.util.HashMap;

public class JifenDialogUtils {

    /**
     * Remote config key read by isMultipleGoing, with false as the fallback value.
     */
    public static final String MULTIPLE_GOING_KEY = "jiaolian_multiple_going";

    /**
     * Base link that already carries query parameters; buildShareUrl appends the common parameters
     * after them.
     */
    public static final String SHARE_URL = "https://share-m.app.example/activity.app.example/jiaolianbaodian-jbfb?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-jbfb&placeKey=jiaolianbaodian-jbfb&entrance=0";

    /**
     * Plain variant with a pending reward: the score of 50 matches the amount promised in the
     * pending-score text, and the button opens a fixed page through the popup action URL.
     */
    public static JifenEventResult createCoachInviteResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("教练邀请发送成功");
        result.setUnRealTimeTask(true);
        result.setUnRealTimeScoreString("教练注册认证后你将获得50金币");
        result.setPopupMsg("快去兑换学员询价吧～");
        result.setScore(50);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.app.example/coach/recruit-student/list");
        return result;
    }

    public static JifenEventResult createStudentRecommendResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("推荐学员发送成功");
        result.setUnRealTimeScoreString("学员注册驾考宝典后你将获得30金币");
        result.setUnRealTimeTask(true);
        result.setPopupMsg("快去兑换学员询价吧～");
        result.setScore(30);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.app.example/coach/recruit-student/list");
        return result;
    }

    /**
     * Differs from the plain variant only in its message, button title and share URL in place of
     * an action URL; the score stays 50.
     */
    public static JifenEventResult createCoachInviteDoubleResult() {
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

    public static JifenEventResult createStudentRecommendDoubleResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("推荐学员发送成功");
        result.setUnRealTimeScoreString("学员注册驾考宝典后你将获得30金币");
        result.setUnRealTimeTask(true);
        result.setPopupMsg("活动期间金币随机翻倍，快点↓");
        result.setScore(30);
        result.setPopupBtnTitle("立即翻倍");
        result.setShareUrl(buildShareUrl());
        return result;
    }

    public static JifenEventResult createRealNameDoubleResult() {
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
     * Parses SHARE_URL and appends each common parameter with appendQueryParameter, which encodes
     * keys and values. A key already in SHARE_URL would be added a second time, not replaced.
     */
    public static String buildShareUrl() {
        String url = SHARE_URL;
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        HashMap<String, String> params = UrlBuilder.getCommonParams();
        // HashMap iteration order is unspecified, so the order of the appended parameters can
        // differ between builds.
        for (String key : params.keySet()) {
            uriBuilder.appendQueryParameter(key, params.get(key));
        }
        return uriBuilder.toString();
    }

    public static JifenEventResult createRealNameResult() {
        JifenEventResult result = new JifenEventResult();
        result.setTitle("实名认证提交成功");
        result.setUnRealTimeTask(true);
        result.setUnRealTimeScoreString("审核通过后将获得100金币");
        result.setPopupMsg("快去兑换学员询价吧～");
        result.setScore(100);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.app.example/coach/recruit-student/list");
        return result;
    }

    /**
     * The flag is read on each call, so a config change affects the next dialog shown.
     */
    public static boolean isMultipleGoing() {
        return MarsRemoteConfigUtils.readConfigBoolean(MULTIPLE_GOING_KEY, false);
    }

    /**
     * A false flag selects the plain result and showResult; a true flag selects the share-link
     * result and showDoubleResult.
     */
    public static void showCoachInviteDialog(Context context) {
        if (!isMultipleGoing()) {
            JifenDialogHelper.showResult(context, createCoachInviteResult());
        } else {
            JifenDialogHelper.showDoubleResult(context, createCoachInviteDoubleResult());
        }
    }

    public static void showStudentRecommendDialog(Context context) {
        if (!isMultipleGoing()) {
            JifenDialogHelper.showResult(context, createStudentRecommendResult());
        } else {
            JifenDialogHelper.showDoubleResult(context, createStudentRecommendDoubleResult());
        }
    }

    public static void showRealNameDialog(Context context) {
        if (!isMultipleGoing()) {
            JifenDialogHelper.showResult(context, createRealNameResult());
        } else {
            JifenDialogHelper.showDoubleResult(context, createRealNameDoubleResult());
        }
    }

    /**
     * After an invitation to book lessons is sent: the coins come once a student books.
     */
    public static void show(Context context) {
        // Builds its result inline and shows only the plain dialog, whatever isMultipleGoing
        // returns.
        JifenEventResult result = new JifenEventResult();
        result.setTitle("约课邀请发送成功");
        result.setUnRealTimeTask(true);
        result.setUnRealTimeScoreString("学员约课后你将获得50金币");
        result.setPopupMsg("快去兑换学员询价吧～");
        result.setScore(50);
        result.setPopupBtnTitle("兑换询价");
        result.setPopupActionUrl("http://jiaxiao.nav.app.example/coach/recruit-student/list");
        JifenDialogHelper.showResult(context, result);
    }
}
