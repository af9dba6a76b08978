/*
 * Collects static helpers: number, date and address formatting, crop screens and temporary image
 * files, a send limit for comments, clipboard and WeChat actions, and event logging. Every event
 * helper ends in LogHelper and appends -管理员 to the event name when MarsManager reports the JIAXIAO
 * role, so the same event is counted separately for that role.
 */
package cn.callalin.android.mars.common.util;

import cn.callalin.android.core.utils.StringUtils;
import util.H5Launcher;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.ActivityUtils;

import cn.callalin.android.core.callphone.PhoneCallManager;

import cn.callalin.android.core.location.LocationInfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cipher.CipherUtils;

import clipboard.BooleanUtils;

import digest.Md5Utils;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.pagecipher.CipherModel;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.user.MarsUserPreferences;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.core.location.LocationManager;
import cn.callalin.android.mars.core.util.MarsRemoteConfigUtils;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.saturn.core.user.clip.ClipActivity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.callalin.android.core.activity.UrlRouter;

import cn.callalin.android.core.utils.StorageUtils;

public class MarsUtils {

    /**
     * Milliseconds in a minute; formatRelativeTime builds its one-minute and one-hour thresholds
     * from it.
     */
    public static long ONE_MINUTE = 1000 * 60;

    public static String formatDecimal(String str) {
        // Rounds half-up to exactly one decimal, so "12.35" gives "12.4" and "3" gives "3.0"; text
        // that is not a number makes the BigDecimal constructor throw.
        BigDecimal bigDecimal = new BigDecimal(str);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static boolean openQqGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unchanged to the end of the QQ deep link; when no app accepts the
        // intent, startActivity throws and the catch shows the install hint.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            CallalinConfig.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.show("您还没有安装手机QQ，请安装后尝试");
            return false;
        }
    }

    /**
     * Counts of 10000 and up become whole ten-thousands followed by W+, with the remainder
     * dropped, so 25300 gives "2W+"; zero and negative counts give "0".
     */
    public static String formatCount(long count) {
        String desc;
        if (count <= 0) {
            desc = "0";
        } else if (count >= 10000) {
            desc = count / 10000 + "W+";
        } else {
            desc = String.valueOf(count);
        }
        return desc;
    }

    /**
     * The int overload goes through formatCountWithUnit instead, so 12000 gives "1.2W" here but
     * "1W+" from the long overload.
     */
    public static String formatCount(int count) {
        return formatCountWithUnit((long) count);
    }

    public static String formatCountWithUnit(int count) {
        return formatCountWithUnit((long) count);
    }

    public static String formatCountWithUnit(long count) {
        String desc;

        // Only counts strictly above 10000 get a unit, so 10000 stays "10000"; 15550 becomes the
        // float 1.555, which formatDecimal rounds to "1.6W". Negative counts come back as plain
        // digits.
        if (count > 10000) {
            desc = formatDecimal(count * 1.0f / 10000 + "") + "W";
        } else {
            desc = count + "";
        }

        return desc;
    }

    public static File createTempImageFile(String postfix) {
        // The name is the current time in milliseconds, so two calls with the same postfix in the
        // same millisecond get the same path. Only the directory is created; the file itself is
        // not.
        String filename = System.currentTimeMillis() + "." + postfix;
        File dir = StorageUtils.getCacheDirectory(CallalinConfig.getContext());
        dir.mkdirs();
        return new File(dir, filename);
    }

    /**
     * 跳转到图片裁剪界面
     */
    public static void openClipActivity(Fragment fragment, File file) {
        Intent intent = new Intent(fragment.getContext(), ClipActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("__extra_left_photo_text__", "返回");
        // The crop result returns to this fragment's onActivityResult under request code 10984,
        // the same code cropImage uses for activities.
        fragment.startActivityForResult(intent, 10984);
    }

    /**
     * The same crop page for an activity; its result comes back under 10984 too.
     */
    public static void cropImage(android.app.Activity activity, File file) {
        Intent intent = new Intent(activity, ClipActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("__extra_left_photo_text__", "返回");
        activity.startActivityForResult(intent, 10984);
    }

    public static void callStudentManagePhone() {
        // Takes no input: every call builds the same request, so the number, the group id and the
        // page label are all fixed here.
        PhoneCallRequest phoneCallRequest = new PhoneCallRequest("010-00000000",
                "YOUR_CALL_GROUP_ID", "学员管理列表页");
        PhoneCallManager.getInstance().callPhone(phoneCallRequest);
    }

    public static boolean canSendComment() {
        Date lastCommentSendTime = MarsUserPreferences.getLastCommentSendTime();
        if (lastCommentSendTime == null) {
            return true;
        }
        int miniteRange = MarsRemoteConfigUtils.readConfigInt("jiaxiao_last_comment_send_time_rang", 1);
        // Sending is allowed only after strictly more than the remote-config range in minutes has
        // passed (default 1): with a last send at 10:00:00 and a range of 2, sending is allowed
        // after 10:02:00. The product uses int arithmetic, so ranges up to 35791 minutes fit.
        return lastCommentSendTime.getTime() + 60 * 1000 * miniteRange < new Date().getTime();
    }

    public static String getAddressWithoutProvince(LocationInfo locationInfo) {
        String address = "";
        if (locationInfo != null) {
            address = locationInfo.getAddress();
            String province = locationInfo.getProvince();
            // Every occurrence of 中国 is removed, then every occurrence of the province, so 中国某省某市
            // with province 某省 gives 某市. An empty province leaves the rest unchanged, and a null
            // locationInfo gives an empty string.
            address = address.replace("中国", "");
            if (StringUtils.isNotEmpty(province)) {
                address = address.replace(province, "");
            }
        }

        return address;
    }

    public static String formatAddress(LocationInfo locationInfo) {
        // Returns exactly what getAddressWithoutProvince returns.
        return getAddressWithoutProvince(locationInfo);
    }

    public static final String LOCATION_FAILED_TEXT = "定位失败";

    public static void launchWechatMiniProgram(@NonNull Context context, @NonNull String wechatMiniProgramOriginalId, @Nullable String path) {
        // A new API object is created on each call from the given context, and the request always
        // targets the release build of the mini program.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 小程序的原始id
        req.userName = wechatMiniProgramOriginalId;
        // 拉起的小程序页面的可带参路径，不填默认拉起小程序首页
        req.path = path;
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public static void copyToWechatMoments(String inviteCode) {
        copyAndOpenWechat(inviteCode, "已经复制，去微信群粘贴");
    }

    public static void copyWechatAccount(String inviteCode) {
        copyAndOpenWechat(inviteCode, "微信账号已复制，请在微信中粘贴搜索~");
    }

    /** Following an official account: its id is copied and WeChat opened, where the user searches it. */
    public static void followWxAccount(String account) {
        copyAndOpenWechat(account, "公众号已复制，请在微信中粘贴搜索关注~");
    }

    /**
     * 格式化时间
     */
    public static String formatChineseDate(String date) {
        if (StringUtils.isEmpty(date)) {
            return "";
        }
        // Expects exactly three dash-separated parts; the year is dropped and one leading zero is
        // stripped from each part, so a month 03 and day 05 give 3月5日, and a part 00 only becomes
        // 0. Any other number of parts, as with slashes or a missing year, gives an empty string.
        String[] split = date.split("-");
        if (split.length == 3) {
            for (int j = 0, slen = split.length; j < slen; j++) {
                String sj = split[j];
                if (sj.startsWith("0")) {
                    split[j] = sj.substring(1);
                }
            }
            return split[1] + "月" + split[2] + "日";
        } else {
            return "";
        }
    }

    /**
     * 计算日期相对时间
     *
     * @param time             传入的时间
     * @param limitInThreeDays 是否限定在3天内计算相对时间
     * @return 日期相对时间
     */
    public static String formatRelativeTime(long time, boolean limitInThreeDays) {
        long offset = System.currentTimeMillis() - time;
        // Anything less than a minute ago, and any time in the future (a negative offset), gives
        // 刚刚; under an hour gives whole minutes, so 59 minutes 59 seconds reads 59分钟前.
        if (offset < ONE_MINUTE) {
            return "刚刚";
        } else if (offset < ONE_MINUTE * 60) {
            return offset / ONE_MINUTE + "分钟前";
        } else {
            Calendar calToday = Calendar.getInstance();
            Calendar calTempDate = Calendar.getInstance();
            calTempDate.setTimeInMillis(time);
            // Past one hour the choice goes by calendar day, not by elapsed time: a time earlier
            // today shows whole hours, so 13:50 seen at 15:40 reads 1小时前.
            if (calToday.get(Calendar.YEAR) == calTempDate.get(Calendar.YEAR)
                    && calToday.get(Calendar.DAY_OF_YEAR) == calTempDate.get(Calendar.DAY_OF_YEAR)) {
                return offset / (ONE_MINUTE * 60) + "小时前";
            } else {
                // If moving the time forward one day lands on today, it was yesterday. Adding a
                // day keeps the clock time, so 22:30 on the previous evening seen at 09:00 reads
                // 昨天 22:30.
                calTempDate.add(Calendar.DAY_OF_MONTH, 1);

                if (calToday.get(Calendar.YEAR) == calTempDate.get(Calendar.YEAR)
                        && calToday.get(Calendar.DAY_OF_YEAR) == calTempDate.get(Calendar.DAY_OF_YEAR)) {
                    return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(calTempDate.getTime());
                } else {
                    // Two and three days back are tried only when limitInThreeDays is set, each by
                    // adding one more day to the shifted copy; otherwise those times fall through
                    // to the dated forms.
                    if (limitInThreeDays) {
                        calTempDate.add(Calendar.DAY_OF_MONTH, 1);
                        if (calToday.get(Calendar.YEAR) == calTempDate.get(Calendar.YEAR)
                                && calToday.get(Calendar.DAY_OF_YEAR) == calTempDate.get(Calendar.DAY_OF_YEAR)) {
                            return "2天前 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(calTempDate.getTime());
                        }
                        calTempDate.add(Calendar.DAY_OF_MONTH, 1);
                        if (calToday.get(Calendar.YEAR) == calTempDate.get(Calendar.YEAR)
                                && calToday.get(Calendar.DAY_OF_YEAR) == calTempDate.get(Calendar.DAY_OF_YEAR)) {
                            return "3天前 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(calTempDate.getTime());
                        }
                    }

                    // The checks above shifted the copy, so it is reset to the original time
                    // before formatting. A time in the current year prints month, day and time; an
                    // earlier year also prints the year.
                    calTempDate.setTimeInMillis(time);
                    if (calToday.get(Calendar.YEAR) == calTempDate.get(Calendar.YEAR)) {
                        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(calTempDate.getTime());
                    }

                    return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calTempDate.getTime());
                }
            }
        }
    }

    /**
     * 百度地图上获取name
     */
    public static String getPoiName(PoiInfo locationStr) {
        if (locationStr != null) {
            // Every 中国 is stripped from the place name; a null PoiInfo gives an empty string.
            return locationStr.name.replace("中国", "");
        }

        return "";
    }

    public static String formatPoiAddress(PoiInfo poiInfo) {
        // Returns exactly what getPoiName returns, the place name and no separate address field.
        return getPoiName(poiInfo);
    }

    public static void copyToClipboard(String content) {
        MarsCoreUtils.copyToClipboard(CallalinConfig.getContext(), content);
    }

    /**
     * An exam's time in seconds as minutes and seconds, "02:05" for 125.
     */
    public static String formatDuration(long seconds) {
        // Minutes are not carried into hours, so 3725 seconds reads 62:05.
        return String.format(java.util.Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A date written as year-month-day ("2020-3-5" or "2020-03-05") in milliseconds; 0 when the
     * text is no such date.
     */
    public static long parseDateToMillis(String date) {
        try {
            // parse reads from the start and ignores trailing text, so a date followed by " 08:00"
            // still gives that day's midnight in the device's default time zone. Parsing is
            // lenient by default, so an out-of-range month or day rolls over instead of failing.
            return new java.text.SimpleDateFormat("yyyy-M-d", java.util.Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Receivers registered with LocalBroadcastManager for this action receive what
     * sendUpdateBroadcast sends.
     */
    public static final String ACTION_COACH_INFO_UPDATED = "cn.callalin.android.mars.ACTION_COACH_INFO_UPDATED";

    /**
     * Tells the other screens in this process, by a local broadcast, that the coach's info has
     * been saved.
     */
    public static void sendUpdateBroadcast(Context context) {
        android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COACH_INFO_UPDATED));
    }

    public static void hideKeyboard(android.app.Activity activity) {
        cn.callalin.android.mars.uicore.util.MarsCoreUtils.hideKeyboard(activity);
    }

    public static void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Asks whether to leave the screen without saving; 放弃 closes it.
     */
    public static void confirmDiscardEdit(final android.app.Activity activity) {
        // The negative button has no listener, so 取消 only closes the dialog and the activity stays
        // open.
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setMessage("您要放弃这次编辑吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("放弃", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public static void onEvent(String eventName) {
        // With the JIAXIAO role, 首页 is logged as 首页-管理员; for other roles the name is logged
        // unchanged.
        LogHelper.logMessage(
                eventName + (MarsManager.getInstance().getUserRole().equals(UserRole.JIAXIAO) ? "-管理员" : ""));
    }

    /**
     * Opens the chat with a user. The chat runs on the IM SDK, a service that can't be had here
     * (README, "Left out of the build"), so no chat opens and the user is told.
     */
    public static void startChat(String userId) {
        ToastUtils.toast("消息服务暂不可用");
    }

    /** Opens the SMS app to the given number with the text filled in. */
    public static void sendSms(Context context, String phone, String content) {
        cn.callalin.android.mars.core.util.MessageUtils.sendSms(context, phone, content);
    }

    /** Opens the chat with a student, through startChat. */
    public static void openStudentChat(cn.callalin.android.mars.common.api.pojo.StudentItem studentItem) {
        startChat(studentItem.getCallalinId());
    }

    /** An event with its parameters, named as onEvent names it. */
    public static void onEventWithParams(String eventName, Map<String, ?> params) {
        // Unlike the helpers further down, this logs under LogHelper.APP_TAG and passes the params
        // flat, copied into a new map; null params stay null.
        LogHelper.logEventWithParams(LogHelper.APP_TAG,
                eventName + (MarsManager.getInstance().getUserRole().equals(UserRole.JIAXIAO) ? "-管理员" : ""),
                params == null ? null : new HashMap<String, Object>(params));
    }

    public static void onEventPage(String pageStr) {
        // Page events get the prefix 页面- and then pass through onEvent, so page 设置 logged with the
        // JIAXIAO role becomes 页面-设置-管理员.
        onEvent("页面-" + pageStr);
    }

    /** An event about the user, with the user's name as its argument. */
    public static void onUserEvent(String eventName, String userName) {
        // The user's name becomes str1 in the common map that logEventWithArgs builds.
        logEventWithArgs(eventName, userName);
    }

    public static void logEventWithArgs(String eventName, Object... args) {
        // Arguments are keyed str1, str2 and so on in order, so ("a", 3) gives {str1: "a", str2:
        // 3}; null or no arguments leave the map empty. The map is then nested under common in the
        // logged params.
        Map<String, Object> map = new HashMap<>();
        if (args != null) {
            int i = 0;
            for (Object o : args) {
                map.put("str" + (++i), o);
            }
        }
        Map<String, Object> wrapper = new HashMap<>();
        wrapper.put("common", map);
        LogHelper.logEventWithParams("jiaxiaozhijia",
                eventName + (MarsManager.getInstance().getUserRole().equals(UserRole.JIAXIAO) ? "-管理员" : ""),
                wrapper);
    }

    public static void logEventWithParams(String eventName, Map<String, Object> paramMap) {
        Map<String, Object> wrapper = new HashMap<>();
        // paramMap is nested under common as given, without a copy, and may be null.
        wrapper.put("common", paramMap);
        LogHelper.logEventWithParams("jiaxiaozhijia",
                eventName + (MarsManager.getInstance().getUserRole().equals(UserRole.JIAXIAO) ? "-管理员" : ""),
                wrapper);
    }

    public static String getCityName() {
        String cityName;

        // The location's city is read first in every case, and a logged-in user's own city then
        // replaces it.
        cityName = LocationManager.getInstance().getLocationCopy().getCityName();
        if (MarsUserManager.getInstance().isLoggedIn()) {
            cityName = MarsUserManager.getInstance().getMarsUser().getCityName();
        }

        return cityName;
    }

    public static long getTime(String date) {
        long time = 0L;
        // On a ParseException the error is logged and the result stays 0; the date is read in the
        // device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        try {
            time = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            Logger.error("默认替换", e);
        }

        return time;
    }

    public static boolean isMd5Different(String param, String target) {
        // True when the MD5 digests of the two strings differ, which never happens for equal
        // strings.
        return !Md5Utils.md5(param).equals(Md5Utils.md5(target));
    }

    public static void clearClipboard() {
        // 清除剪切板
        ClipboardManager clipboard = (ClipboardManager) CallalinConfig.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The primary clip is replaced with an empty plain-text clip rather than removed; if
            // there is no clipboard service, nothing happens.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    public static void logCipherModelEvent() {
        // 命令模型埋点
        CipherModel cipherModel = CipherUtils.getInstance().getCipherModel();
        // With no cipher model nothing happens. Otherwise the page URL opens first, the clipboard
        // is cleared next, and the model's statistics name is logged through onEvent with the role
        // suffix.
        if (cipherModel != null) {
            UrlRouter.navigate(cipherModel.getPageUrl());
            MarsUtils.clearClipboard();
            String statisticsName = cipherModel.getStatisticsName();
            MarsUtils.onEvent(statisticsName);
        }
    }

    /**
     * Copies replaceText, passes the WeChat package name to ActivityUtils.killApp, then shows
     * successMsg; the three WeChat helpers above differ only in the text and the message they pass
     * here.
     */
    public static void copyAndOpenWechat(String replaceText, String successMsg) {
        // 复制
        BooleanUtils.copyToClipboard(replaceText);
        // 跳转微信
        ActivityUtils.killApp("com.tencent.mm");
        // Toast
        ToastUtils.show(successMsg);
    }

    public static void openShareActivity() {
        // Opens a fixed share page in whatever activity CallalinConfig reports as current.
        H5Launcher.open(CallalinConfig.getCurrentActivity(), "https://share.example/activity/fkbz?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-fkbz&placeKey=jiaolianbaodian-fkbz");
    }

}
