/*
 * Static helper for analytics events: logMySettingJifen turns a string resource into the
 * sub-button label and sends it under a fixed event name through logEvent, which forwards to
 * LogHelper with no extras and a value of 0.
 */
package cn.callalin.android.mars.refactor.business.explore;

import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.LogHelper;

import java.util.Map;

public class ExploreLogHelper {

    public static void logMySettingJifen() {
        logEvent("jiaxiaozhijia", getString(R.string.my_setting_log_jifen));
    }

    private static void logEvent(String event, String subBtnName) {
        logEventWithParams(event, subBtnName, null, 0);
    }

    private static void logEventWithParams(String event, String subBtnName, Map<String, Object> extras, long value) {
        LogHelper.logEventWithParams(event, subBtnName, extras, value);
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }
}
