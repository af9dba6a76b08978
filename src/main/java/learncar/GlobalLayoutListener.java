package learncar;

import android.view.ViewTreeObserver;

import cn.callalin.android.qichetoutiao.lib.news.learncar.LearnCarListActivity;

/**
 * Each layout of the learn-car page lays its content under the status bar again, as its header
 * pads itself by the status bar's height.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LearnCarListActivity activity;

    public GlobalLayoutListener(LearnCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        LearnCarListActivity.applyFitsSystemWindow(activity, false);
    }
}
