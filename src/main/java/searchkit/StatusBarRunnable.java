package searchkit;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

import util.ScreenUtil;

/**
 * Sets the search screen's status bar text dark on a light bar, light otherwise.
 */
public class StatusBarRunnable implements Runnable {
    public final SearchActivity activity;
    public final boolean light;

    public StatusBarRunnable(SearchActivity activity, boolean light) {
        this.activity = activity;
        this.light = light;
    }

    @Override
    public void run() {
        ScreenUtil.setLightStatusBar(light, activity);
    }
}
