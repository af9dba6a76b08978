package cn.callalin.android.core.utils;

/**
 * Event statistics under this name too: see {@link StatisticsUtils}.
 */
public class StatisticUtils extends StatisticsUtils {
}
