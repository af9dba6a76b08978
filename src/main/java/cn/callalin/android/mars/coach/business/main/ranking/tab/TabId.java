/*
 * String constants for the ranking tabs, where each value is the tab's display label.
 */
package cn.callalin.android.mars.coach.business.main.ranking.tab;

public class TabId {
    public static final class RankingTabId {
        public static final String MOST_POPULAR = "最受欢迎排名";
        public static final String COACH = "教练排名";
        public static final String SCHOOL = "同驾校";
    }
}
