/*
 * Holds static string helpers: conversion of CJK characters through e_2.a, distance, price and
 * count formatting, phone and name validation, HTML parsing and a day count since first launch.
 * Methods keep no state of their own. They read only the current account and the first-launch time
 * from config.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ti.e_2;

import tj.a_2;
import tj.b_2;
import tj.c_2;
import tj.d_2;

public class Utils {
    /**
     * The whole string must be exactly eleven digits, with 1 as the first.
     */
    private static final String PHONE_PATTERN = "^1[0-9]{10}$";

    /**
     * 获取汉字串的拼音，并保留原始字符
     *
     * @param chinese 汉字串
     * @return 拼音与原始字符拼接的结果
     */
    public static String getPinyinWithOriginal(String chinese) {
        String pinyinName = "";
        b_2 defaultFormat = new b_2();
        // The three settings are applied to the b_2 format before any character is converted.
        // getPinyin uses the same set.
        defaultFormat.a(a_2.hOm);
        defaultFormat.a(c_2.hOr);
        defaultFormat.a(d_2.hOu);
        // chinese must not be null, because trim runs outside the try block.
        char[] nameChar = chinese.trim().toCharArray();
        try {
            for (int i = 0; i < nameChar.length; i++) {
                // Every character is kept, after whatever is added for it. A CJK character gets
                // the first entry of e_2.a's result in front, and an uppercase ASCII letter gets
                // its lowercase form, so "A1" becomes "aA1".
                if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyinName += e_2.a(nameChar[i], defaultFormat)[0];
                } else if (nameChar[i] >= 'A' && nameChar[i] <= 'Z') {
                    pinyinName += Character.toString(Character.toLowerCase(nameChar[i]));
                }
                pinyinName += Character.toString(nameChar[i]);
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return pinyinName;
    }

    /**
     * 获取汉字串的拼音，其余字符只保留大写字母并转为小写
     *
     * @param chinese
     * @return 汉语拼音
     */
    public static String getPinyin(String chinese) {
        String pinyinName = "";
        b_2 defaultFormat = new b_2();
        defaultFormat.a(a_2.hOm);
        defaultFormat.a(c_2.hOr);
        defaultFormat.a(d_2.hOu);
        char[] nameChar = chinese.trim().toCharArray();
        try {
            for (int i = 0; i < nameChar.length; i++) {
                // Only CJK characters and uppercase ASCII letters produce output. Lowercase
                // letters, digits and spaces are dropped, so "Ab1" gives "a".
                if (Character.toString(nameChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyinName += e_2.a(nameChar[i], defaultFormat)[0];
                } else if (nameChar[i] >= 'A' && nameChar[i] <= 'Z') {
                    pinyinName += Character.toString(nameChar[i]);
                    // Lowercases the whole accumulated string, not just the new letter. Each
                    // uppercase letter met therefore also lowercases the text appended before it.
                    pinyinName = pinyinName.toLowerCase();
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return pinyinName;
    }

    public static String formatDistance(double distance) {
        // A negative distance gives null, and 0 up to under 100 gives a fixed label. From 100
        // upward the value is divided by 1000 and filled into the unit string resource.
        if (distance < 0) {
            return null;
        } else if (distance >= 0 && distance < 100) {
            return "< 100 m";
        } else {
            double value = distance / 1000;
            // Below 10000 one decimal is kept, so 2345 becomes "2.3". From 10000 up the value is
            // truncated to an int, so 12500 becomes "12". Locale.getDefault picks the decimal
            // separator.
            return StringUtils.getString(R.string.mars_student__item_distance_unit, distance < 10000 ? String.format(Locale.getDefault(), "%.1f", value) : String.format(Locale.getDefault(), "%d", (int) value));
        }
    }

    /**
     * 判断地址是否为手机号。
     *
     * @param url 地址
     * @return 是否是手机号
     */
    public static boolean isPhoneNumber(String url) {
        // Both must hold: StringUtils.isUrl accepts the string and it matches PHONE_PATTERN.
        return StringUtils.isUrl(url) && url.matches(PHONE_PATTERN);
    }

    /**
     * 判断地址是否为手机号或当前登录用户的手机号。
     *
     * @param url 地址
     * @return 是否是手机号
     */
    public static boolean isPhoneNumberOrCurrentUser(String url) {
        if (StringUtils.isEmpty(url))
            return false;
        // A logged-in user's own phone is accepted as is, skipping the pattern check.
        if (AccountManager.getInstance().isLogin() && url.equals(AccountManager.getInstance().getCurrentUser().getPhone()))
            return true;
        return isPhoneNumber(url);
    }

    /**
     * @param name
     * @return 昵称是否合法
     */
    public static boolean isValidName(String name) {
        if (StringUtils.isEmpty(name))
            return false;
        // Allows 2 to 8 CJK characters or 2 to 16 ASCII letters, never a mix. The anchors make
        // find act as a full match, so "Tom" passes and "Tom张" fails.
        String REGEX = "^(([\u4e00-\u9fa5]{2,8})|([a-zA-Z]{2,16}))$";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(name);
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        return matcher.find();
    }

    /**
     * 将价格(整数存储)转换拼接显示
     *
     * @param price
     */
    public static String formatPrice(int price) {
        // A price of zero or below shows the 面议 text; 1999 becomes "￥1999".
        return price <= 0 ? "面议" : String.format(Locale.CHINA, "￥%d", price);
    }

    /**
     * 将报名数转换
     *
     * @param count
     * @return 转换后的显示文字
     */
    public static String formatCount(int count) {
        // Only counts strictly above 10000 are shortened: 12345 becomes "1.2万", while 10000 stays
        // "10000".
        if (count > 10000) {
            return String.format(Locale.getDefault(), "%.1f", count / 10000.0) + "万";
        }
        return String.valueOf(count);
    }

    public static Spanned fromHtmlText(String html) {
        // Empty or null input returns null, not an empty Spanned.
        if (StringUtils.isEmpty(html)) {
            return null;
        }
        // API 24 and later use the flags overload, with FROM_HTML_MODE_LEGACY keeping the older
        // parsing behaviour.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * 获取自启动时间起的天数，从 1 开始计。
     *
     * @return 天数。
     */
    public static int getDaysSinceStart() {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTime().getTime();
        Long startTime = DateUtils.parse(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss").getTime();
        long diff = now - startTime;

        // Integer division truncates to whole 24-hour spans, then 1 is added, so 30 hours after
        // first launch gives 2. A negative difference, such as after the clock is set back, gives
        // 1.
        int diffDay = (int) (diff / 1000 / 3600 / 24);
        if (diffDay < 0) {
            diffDay = 1;
        } else {
            diffDay += 1;
        }
        return diffDay;
    }

    public static String formatChinese(String pattern, Object... arguments) {
        // Locale.CHINA fixes number formatting regardless of the device locale.
        return String.format(Locale.CHINA, pattern, arguments);
    }
}
