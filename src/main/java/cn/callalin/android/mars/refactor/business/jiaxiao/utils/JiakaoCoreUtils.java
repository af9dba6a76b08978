/*
 * Reports statistics events, shortens strings for display and hides the soft keyboard. Every
 * method is static and keeps no state.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

public class JiakaoCoreUtils {

    /**
     * 驾考相关统计，默认类型：jiakaobaodian。
     */
    public static void onEvent(String value) {
        // Each event is logged under the jiakaoEvent tag before it is reported. This overload
        // always reports under the jiakaobaodian type.
        Logger.i("jiakaoEvent", value);
        StatisticsUtils.onEvent("jiakaobaodian", value);
    }

    /**
     * 驾考相关统计。
     */
    public static void onEvent(String eventType, String value) {
        Logger.i("jiakaoEvent", value);
        StatisticsUtils.onEvent(eventType, value);
    }

    /**
     * 字符串缩略显示。
     *
     * @param text     字符串
     * @param maxCount 允许的最大长度
     * @return string
     */
    public static String ellipsize(String text, int maxCount) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        // Keeps maxCount - 1 characters and appends three dots. For example, "abcdef" with
        // maxCount 4 gives "abc...". Null or empty text comes back unchanged.
        if (text.length() > maxCount) {
            return text.substring(0, maxCount - 1) + "...";
        }
        return text;
    }

    /**
     * 隐藏软键盘。
     *
     * @param thisActivity 要隐藏软键盘的 Activity
     */
    public static void hideSoftInput(Activity thisActivity) {
        // 隐藏软键盘
        try {
            // The input method service comes from the global context rather than the activity.
            // With no focused view nothing happens. Any exception, such as one from a null
            // activity, is only logged.
            InputMethodManager imm = (InputMethodManager) CallalinConfig.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusView = thisActivity.getCurrentFocus();
            if (currentFocusView != null)
                imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Logger.d("默认替换", e);
        }
    }

}
