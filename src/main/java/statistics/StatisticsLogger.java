package statistics;

import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Events and page times with their parameters, for the maker's statistics service, which is not
 * rebuilt: like {@link StatisticsUtils}, this stand-in writes them to the log.
 */
public class StatisticsLogger extends StatisticsUtils {
    private static final String TAG = "Statistics";

    public static void logEvent(String event, Object... params) {
        Logger.d(TAG, event + " " + Arrays.toString(params));
    }

    public static void logEventWithParams(String event, String... params) {
        logEvent(event, params);
    }

    public static void onEvent(String event, String... params) {
        logEvent(event, params);
    }

    public static void log(String event, String... params) {
        logEvent(event, params);
    }

    /** The parameters are worked out in the background, then the event is logged. */
    public static void logAsync(final String event, final Callable<?>[] params) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String[] values = new String[params.length];
                try {
                    for (int i = 0; i < params.length; i++) {
                        values[i] = String.valueOf(params[i].call());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                    return;
                }
                logEvent(event, values);
            }
        });
    }

    public static void beginPage(String page) {
        Logger.d(TAG, "page start: " + page);
    }

    public static void onPageStart(String page) {
        beginPage(page);
    }

    public static void endPage(String page, String... params) {
        Logger.d(TAG, "page end: " + page + " " + Arrays.toString(params));
    }

    public static void onPageEnd(String page, String... params) {
        endPage(page, params);
    }
}
