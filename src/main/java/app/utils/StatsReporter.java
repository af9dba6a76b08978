package app.utils;

import statistics.StatisticsLogger;

/**
 * Statistics of recommended apps (shown, clicked, installed), for the maker's statistics service:
 * see {@link StatisticsLogger}.
 */
public class StatsReporter {

    public static void report(String action, long ruleId, long appId, int stats) {
        StatisticsLogger.logEvent("moon " + action, String.valueOf(ruleId), String.valueOf(appId), String.valueOf(stats));
    }
}
