package tracker;

import util.Analytics;

/**
 * The statistics of one visit to a publish page: begun when the page opens; how the user left it
 * (2 the title's back button, 3 the back key) is logged with the page's name.
 */
public class PublishTracker {
    private static final PublishTracker INSTANCE = new PublishTracker();

    private Param param = new Param();

    public static PublishTracker getInstance() {
        return INSTANCE;
    }

    public void begin() {
        param = new Param();
    }

    public Param getParam() {
        return param;
    }

    public void recordPageName(String pageName) {
        Analytics.logEvent("saturn", pageName + "-退出-" + param.exitType);
    }

    public static class Param {
        public int exitType;

        public void setExitType(int exitType) {
            this.exitType = exitType;
        }
    }
}
