/*
 * Static helpers for logging statistics events, shortening text and hiding the soft keyboard.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;

public class JiakaoCoreUtils {

    /**
     * Logs the value, then records it under a fixed event key.
     */
    public static void onEvent(String value) {
        LogUtils.i("jiakaoEvent", value);
        StatisticsUtils.onEvent("jiakaobaodian", value);
    }

    /**
     * Records under the caller's key; the log line shows only the value.
     */
    public static void logEvent(String key, String value) {
        LogUtils.i("jiakaoEvent", value);
        StatisticsUtils.onEvent(key, value);
    }

    public static String truncateText(String text, int maxLength) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        // Long text keeps maxLength - 1 characters plus "..."; "abcdefg" with maxLength 5 becomes
        // "abcd...". Non-empty text needs maxLength of at least 1.
        if (text.length() > maxLength) {
            return text.substring(0, maxLength - 1) + "...";
        } else {
            return text;
        }
    }

    /**
     * Hides the keyboard only when the activity has a focused view. Any exception is logged at
     * debug level and swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) CallalinConfig.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentView = activity.getCurrentFocus();
            if (currentView != null) {
                imm.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
    }
}
