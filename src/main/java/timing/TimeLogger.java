package timing;

import android.os.SystemClock;

import cn.callalin.android.core.utils.Logger;

/**
 * Logs, under its tag, the milliseconds from start to each stop.
 */
public class TimeLogger {
    private final String tag;
    private long startTime;

    public TimeLogger(String tag) {
        this.tag = tag;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop(String label) {
        Logger.i(tag, label + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
