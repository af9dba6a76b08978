package util;

import cn.callalin.android.core.utils.Logger;

/**
 * Event lines to the log: see {@link Logger}.
 */
public class EventLog extends Logger {

    public static void record(String tag, Object message) {
        d(tag, message);
    }
}
