/*
 * Formats prices, counts and distances into display strings, validates names and phone numbers,
 * counts days since the first launch, and turns HTML into styled text. The methods are static, and
 * the only shared state is the PHONE_PATTERN constant, which isValidPhone uses and
 * isPhoneOrCurrentUser reaches through it.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils;

import utils.DateUtils2;
import cn.callalin.android.core.utils.StringUtils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {

    /**
     * 格式化金额
     *
     * @param price 金额
     * @return 格式化后的价格
     */
    public static String formatPrice(int price) {
        // A price of zero or less shows the fixed negotiable label; for example, 150 gives "￥150".
        return price <= 0 ? "面议" : String.format(Locale.CHINA, "￥%d", price);
    }

    /**
     * 格式化数量
     *
     * @param count 数量
     * @return 格式化后的数量
     */
    public static String formatCount(int count) {
        // Only counts strictly above 10000 are scaled, so 25000 gives "2.5万" while 10000 stays
        // "10000".
        return count > 10000 ? String.format(Locale.getDefault(), "%.1f", ((double) count / 10000)) + "万" : String.valueOf(count);
    }

    /**
     * 校验是否为当前用户的手机号，或者手机号格式正确
     *
     * @param phone 手机号
     * @return true：手机号格式正确或当前用户的手机号
     */
    public static boolean isPhoneOrCurrentUser(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // The logged-in user's own stored number is accepted without any format check.
        if (AccountManager.getInstance().isLogin() && phone.equals(AccountManager.getInstance().getCurrentUser().getPhone())) {
            return true;
        }
        return isValidPhone(phone);
    }

    /**
     * 校验姓名的合法性（中文还是英文）
     *
     * @param name 姓名
     * @return true：校验成功
     */
    public static boolean isValidName(String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        // The anchors make find() match the whole string: either 2 to 8 CJK characters or 2 to 16
        // ASCII letters, with no mixing and no spaces.
        return Pattern.compile("^(([\u4E00-\u9FA5]{2,8})|([a-zA-Z]{2,16}))$").matcher(name).find();
    }

    /**
     * Eleven digits, starting with 1.
     */
    public static final String PHONE_PATTERN = "^1[0-9]{10}$";

    /**
     * 校验手机号的合法性
     *
     * @param phone 手机号
     * @return true：校验成功
     */
    public static boolean isValidPhone(String phone) {
        return StringUtils.isNotEmpty(phone) && phone.matches(PHONE_PATTERN);
    }

    /**
     * 获取从开始时间到现在的天数
     *
     * @return 天数
     */
    public static int getDaysSinceStart() {
        // Integer division truncates the millisecond difference to whole days.
        int account_day = (int) ((Calendar.getInstance().getTime().getTime() - DateUtils2.parseDate(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss").getTime()) / 1000 / 3600 / 24);
        // Days count from 1, so 30 hours after first launch gives 2; a negative difference also
        // gives 1.
        return account_day < 0 ? 1 : account_day + 1;
    }

    public static Spanned toSpanned(String html) {
        if (StringUtils.isEmpty(html)) {
            return null;
        }
        // API 24 and later take an explicit mode flag, and older versions use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String formatDistance(double distance) {
        String result;
        if (distance < 0)
            return null;
        else if (distance >= 0 && distance < 100) {
            // Values from 0 up to but not including 100 get this literal, which is not formatted
            // through the string resource.
            result = "< 100 m";//distance = >  0&&distance < 100
        } else {
            double kiloDistance;
            // From 100 to below 10000 metres, one decimal place is kept, so 2350 gives "2.4"; at
            // 10000 and above the cast truncates, so 12800 gives "12".
            if (distance < 10000) {
                //  m --> km
                kiloDistance = distance / 1000;
                //  10.1 km
                result = String.format(Locale.getDefault(), "%.1f", kiloDistance);
            } else {
                kiloDistance = distance / 1000;
                result = String.format(Locale.getDefault(), "%d", (int) kiloDistance);
            }
            // 公里格式字符串资源
            result = StringUtils.getString(2131755428, result);
        }
        return result;
    }

    /**
     * Locale.CHINA fixes digit and separator formatting whatever the device locale is.
     */
    public static String formatText(String text, Object... args) {
        return String.format(Locale.CHINA, text, args);
    }

}
