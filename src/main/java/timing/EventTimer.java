package timing;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times a statistics event: start marks when it began, end gives how long ago that was.
 */
public final class EventTimer {

    public static final Map<String, Long> STARTS = new HashMap<>();

    private EventTimer() {
    }

    public static void start(String eventName, String key, Map<String, Object> values) {
        synchronized (STARTS) {
            STARTS.put(eventName + '\u0000' + key, SystemClock.elapsedRealtime());
        }
    }

    /**
     * The time since the matching start, in milliseconds; 0 when that event was never started.
     */
    public static Timing end(String eventName, String key) {
        Long start;
        synchronized (STARTS) {
            start = STARTS.remove(eventName + '\u0000' + key);
        }
        return new Timing(start == null ? 0L : SystemClock.elapsedRealtime() - start);
    }

    public static class Timing {
        public final long duration;

        public Timing(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }
    }
}
