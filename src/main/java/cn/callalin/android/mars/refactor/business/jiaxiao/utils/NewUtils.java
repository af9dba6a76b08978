/*
 * Collects static helpers used across the module: safe number parsing, day-range and
 * morning-to-afternoon time checks, first-event flags kept in a preference file, a full-screen
 * zoomable image dialog, and launchers for articles, feedback and subject news. It also picks
 * random share texts and user names, converts dp and runs simple regex checks. Only the
 * first-event flags keep state between calls. The public image dialog overloads both funnel into
 * one private builder.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.SystemUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.feedback.lib.FeedbackHelper;
import cn.callalin.android.mars.R;
import cn.callalin.android.qichetoutiao.lib.news.SubjectNewsActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import article.ArticleLauncher;
import imageloader.ImageLoader2;

import org.jetbrains.annotations.Nullable;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 通用工具类。
 */
public class NewUtils {
    /**
     * The preference file shared by isFirstEvent, markEventDone and resetFirstEvent. Keys are
     * event keys, and an absent key reads as not yet triggered.
     */
    private static final String FIRST_EVENT_SP_NAME = "first_event_share_name.db";

    private NewUtils() {
    }

    public static String getRandomShareText() {
        String[] defaultTexts = new String[]{
                "1.5亿人都选择驾考宝典，推荐给朋友吧",
                "坐地铁蹲马桶都能练习的驾考神器，分享一下吧",
                "好软件要与好朋友一起分享",
                "今天也要分享一个好软件给朋友，么么哒",
                "用这么久了，分享给朋友一起用吧"
        };
        // Math.random lies in [0, 1), so the index runs from 0 to 4 and never reaches the array
        // length.
        int index = (int) (Math.random() * defaultTexts.length);
        return defaultTexts[index];
    }

    /**
     * 字符串转 Long 型，出错时会替换成 0。
     *
     * @param s 源字符串
     * @return 替换后的结果
     */
    public static Long parseLongSafe(String s) {
        long l = 0;
        try {
            // Any failure, including null or text such as "12a", leaves the initial 0. A result of
            // 0 therefore cannot be told apart from an error.
            l = Long.parseLong(s);
        } catch (Exception e) {
            Logger.d("默认替换", e);
        }
        return l;
    }

    /**
     * 字符串转 Float 型，出错时会替换成 0f。
     *
     * @param s 源字符串
     * @return 替换后的结果
     */
    public static Float parseFloatSafe(String s) {
        float f = 0;
        try {
            // Same fallback as parseLongSafe: any exception, for null or unparsable text, yields
            // 0f.
            f = Float.parseFloat(s);
        } catch (Exception e) {
            Logger.d("默认替换", e);
        }
        return f;
    }

    public static void openArticle(Context context, long articleId) {
        ArticleLauncher.getInstance().launchArticle(context, articleId);
    }

    public static void openFeedback() {
        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        feedbackHelper.setCategory("yijianfankui");
        feedbackHelper.submit();
    }

    /**
     * 判断两个时间是否超出指定天数。
     *
     * @param dateCount     天数
     * @param olderCalendar 较老的时间
     * @param newerCalendar 较新的时间
     * @return 是否超出指定天数
     */
    public static boolean isOutsideDayRange(int dateCount, Calendar olderCalendar, Calendar newerCalendar) {
        // A null calendar counts as inside the range. A dateCount of 0 or less always gives true,
        // since the absolute gap is never below it.
        if (olderCalendar == null || newerCalendar == null) {
            return false;
        }
        // Dates are compared by calendar day, also across a year boundary. Example: a gap of 2
        // days is inside for dateCount 3 and outside for dateCount 2. Argument order does not matter.
        if (Math.abs(toLocalDayNumber(olderCalendar) - toLocalDayNumber(newerCalendar)) < dateCount) {
            return false;
        }
        return true;
    }

    private static long toLocalDayNumber(Calendar calendar) {
        // Shifts UTC millis by the calendar's zone and daylight offsets to get local wall-clock
        // millis. Flooring the division puts instants before 1970 on the right day. For example,
        // 57,600,000 ms with a 28,800,000 ms offset becomes 86,400,000, which is local day 1
        // rather than day 0.
        long localMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (long) Math.floor(localMillis / 86400000d);
    }

    /**
     * 判断两个时间是否超出指定天数。
     *
     * @param dateCount  天数
     * @param olderTime  较老时间戳
     * @param newerTime  较新时间戳
     * @return 是否超出指定天数
     */
    public static boolean isOutsideDayRange(int dateCount, long olderTime, long newerTime) {
        // Both calendars use the default time zone, so day boundaries fall at the device's local
        // midnights.
        Calendar olderCalendar = Calendar.getInstance();
        olderCalendar.setTimeInMillis(olderTime);
        Calendar newerCalendar = Calendar.getInstance();
        newerCalendar.setTimeInMillis(newerTime);
        return isOutsideDayRange(dateCount, olderCalendar, newerCalendar);
    }

    public static void showImageDialog(Activity ownerActivity, Drawable drawable, boolean isGrayedOut) {
        // Drawable form. The gray-out flag only has an effect on this path.
        showImageDialog(ownerActivity, drawable, null, isGrayedOut);
    }

    public static void showImageDialog(Activity ownerActivity, String imageUrl) {
        // URL form. The image is never grayed out here.
        showImageDialog(ownerActivity, null, imageUrl, false);
    }

    /**
     * 判断 SparseArray 是否为空。
     *
     * @param sparseArray
     * @return 为空时返回 <code>true</code>，否则返回 <code>false</code>。
     */
    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * 判断某个事件是否为首次触发。
     *
     * @param eventKey 事件标识
     * @param markDone 是否同时标记为已触发
     * @return 首次触发时返回 <code>true</code>
     */
    public static boolean isFirstEvent(String eventKey, boolean markDone) {
        // The flag is read before any marking. With markDone true, the first call returns true and
        // every later call returns false until resetFirstEvent runs.
        boolean isFirst = PreferenceUtils.getBoolean(FIRST_EVENT_SP_NAME, eventKey, true);
        if (markDone) {
            markEventDone(eventKey);
        }
        return isFirst;
    }

    /**
     * 将事件标记为已触发。
     */
    public static void markEventDone(String eventKey) {
        PreferenceUtils.putBoolean(FIRST_EVENT_SP_NAME, eventKey, false);
    }

    /**
     * 将事件重置为未触发。
     */
    public static void resetFirstEvent(String eventKey) {
        PreferenceUtils.putBoolean(FIRST_EVENT_SP_NAME, eventKey, true);
    }

    private static void showImageDialog(final Activity ownerActivity, Drawable drawable, String url, boolean isGrayedOut) {
        final Dialog dialog = new Dialog(ownerActivity, R.style.jiakao__dialog);
        // Touching outside does not cancel the dialog. The tap listener on the image below
        // dismisses it instead.
        dialog.setCanceledOnTouchOutside(false);

        // content
        FrameLayout contentView = new FrameLayout(ownerActivity);
        // A translucent black backdrop with 20 dp of side padding surrounds the image.
        contentView.setBackgroundColor(0xB3000000);
        contentView.setPadding((int) NewUtils.dpToPx(20), 0, (int) NewUtils.dpToPx(20), 0);

        // image view
        PhotoView imageView = new PhotoView(ownerActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A drawable takes precedence over the URL. If the drawable is null and StringUtils.isUrl
        // rejects the URL, the dialog opens without an image.
        if (drawable != null) {
            if (isGrayedOut) {
                // The multiply filter is set on the passed drawable object itself, before it is
                // shown.
                drawable.setColorFilter(-0x777778, PorterDuff.Mode.MULTIPLY);
            }
            imageView.setImageDrawable(drawable);
        } else if (StringUtils.isUrl(url)) {
            ImageLoader2.displayImage(imageView, url, -1);
        }
        imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                dialog.dismiss();
            }
        });
        contentView.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // root
        DisplayMetrics dm = SystemUtils.getDisplayMetrics();
        // The dialog is sized to the full screen width and the screen height minus the status bar.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels - StatusBarUtils.getStatusBarHeight()));

        dialog.show();
    }

    public static void openSubjectNews(Activity activity, long categoryId, String title) {
        Intent intent = new Intent(activity, SubjectNewsActivity.class);
        // Passes the category, the title, a fixed product name and a false uninterest flag as
        // extras under these keys.
        intent.putExtra("__top_extra_category_id__", categoryId);
        intent.putExtra("__top_extra_title__", title);
        intent.putExtra("__top_extra_product_name__", "驾考宝典");
        intent.putExtra("__top_extra_show_uninterest__", false);
        activity.startActivity(intent);
    }

    public static String getRandomUserName() {
        // Names in the asset are separated by commas, and newlines are removed before splitting.
        // So "a,\nb" yields a and b, while "a\nb" with no comma becomes the single name "ab".
        String cmrName = SystemUtils.readAssetFile("random_user_names/random_names.txt");
        cmrName = cmrName.replace("\n", "");
        String[] arr = cmrName.split(",");
        Random random = new Random();
        int index = random.nextInt(arr.length);
        return arr[index];
    }

    /**
     * dp 到像素的转化
     *
     * @param dpValue dp 的值
     * @return dp 转化后的值
     */
    public static float dpToPx(float dpValue) {
        // Once the global context is set, display metrics scale the value; for example, 20 dp at
        // density 3 is 60 px. Before that, 20 dp stays 20 px.
        if (CallalinConfig.getContext() != null) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, SystemUtils.getDisplayMetrics());
        } else {
            // app 还没有完成全局上下文环境设置的时候,将默认是为 1.0f
            float defaultDensity = 1.0f;
            return dpValue * defaultDensity;
        }
    }

    /**
     * @return 判断当前版本是否为API16或更高版本。
     */
    @Deprecated
    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /**
     * 是否不在同一天，或同一天内从上午到了下午。
     *
     * @param lastTime 上一次的时间
     * @return 是否不在同一天，或从上午到了下午
     */
    public static boolean isSameDayAmToPm(long lastTime) {
        // A zero or negative lastTime counts as a new period, as does any different calendar day.
        if (lastTime <= 0) {
            return true;
        }
        Date now = new Date();
        Date lastDate = new Date(lastTime);
        // 不是同一天
        if (!DateUtils.isSameDay(now, lastDate)) {
            return true;
        }
        Calendar lastDateCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(now);
        lastDateCal.setTime(lastDate);
        // Noon counts as afternoon. On the same day, last 09:00 and now 15:00 gives true. Last
        // 09:00 and now 11:00, or last 13:00 and now 18:00, gives false.
        boolean isLastAm = lastDateCal.get(Calendar.HOUR_OF_DAY) < 12;
        boolean isNowAm = nowCal.get(Calendar.HOUR_OF_DAY) < 12;
        // 上次在上午，现在在下午
        if (isLastAm && !isNowAm) {
            return true;
        }
        return false;
    }

    public static boolean isChineseName(String name) {
        // Empty input gives false. Every character must lie in U+4E00 to U+9FA5, so a space, a dot
        // or a digit makes it fail.
        if (StringUtils.isEmpty(name))
            return false;
        // 只能是中文
        String nameReg = "^[\\u4e00-\\u9fa5]+$";
        return name.matches(nameReg);
    }

    public static boolean isIdCard(String id) {
        if (StringUtils.isEmpty(id))
            return false;
        // Uppercasing first lets a lowercase x check letter pass. Only the shape is checked: 15
        // digits, or 17 digits followed by a digit or X.
        id = id.toUpperCase();
        // 15位 或者 18位 标准身份证号码
        String idReg = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        return id.matches(idReg);
    }

    /**
     * 让 dialog 消失，容错判空。
     */
    public static void dismissDialog(@Nullable Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
