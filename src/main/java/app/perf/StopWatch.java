package app.perf;

import timing.TimeLogger;

/** The news library's name for the build's TimeLogger: logs the milliseconds since start. */
public class StopWatch extends TimeLogger {

    public StopWatch(String tag) {
        super(tag);
    }

    public void logElapsed(String message) {
        stop(message);
    }
}
