package app.discovery;

import cn.callalin.android.qichetoutiao.lib.discovery.views.HotTordaRiaView;

/**
 * Shows the hot we-media row again once its list is trimmed.
 */
public class TordaRiaRefreshRunnable implements Runnable {
    public final TordaRiaTrimmer trimmer;

    public TordaRiaRefreshRunnable(TordaRiaTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void run() {
        HotTordaRiaView.getAdapter(trimmer.hotTordaRiaView).notifyDataSetChanged();
    }
}
