package util;

import android.app.Activity;

import cn.callalin.android.core.utils.AboutUtils;
import cn.callalin.android.core.utils.Logger;

/**
 * Event lines to the log: see {@link Logger}. Also the About screen's "about us" row.
 */
public class EventLog extends Logger {

    public static void record(String tag, Object message) {
        d(tag, message);
    }

    /**
     * Nothing in the program says more of the maker than the app's name and version, so "about
     * us" tells those, as the About screen's logo does.
     */
    public static void showAboutUs(Activity activity) {
        AboutUtils.onLogoClick(activity);
    }
}
