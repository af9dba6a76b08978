package app.stat;

import android.content.Context;

import util.Analytics;

/**
 * The app's own statistics events, handed to the statistics service's stand-in ({@link Analytics}).
 */
public class StatisticsManager {

    /** Sends events of one category and action. */
    public static class EventRecorder {
        public EventRecorder(Context context) {
        }

        public void onEvent(String eventCategory, String eventAction) {
            Analytics.logEvent(eventCategory, eventAction);
        }
    }
}
