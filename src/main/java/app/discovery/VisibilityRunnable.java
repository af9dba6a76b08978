/*
 * Shows or hides the summary view of one hot-list row holder when run, so the change can be posted
 * as a Runnable.
 */
package app.discovery;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.discovery.views.HotTordaRiaView;

public class VisibilityRunnable implements Runnable {
    public final HotTordaRiaView.TordaRiaAdapter.ViewHolder holder;
    public final boolean visible;

    public VisibilityRunnable(HotTordaRiaView.TordaRiaAdapter.ViewHolder holder, boolean visible) {
        this.holder = holder;
        this.visible = visible;
    }

    @Override
    public void run() {
        View summary = HotTordaRiaView.TordaRiaAdapter.ViewHolder.getSummaryView(holder);
        // A holder without a summary view is left as it is.
        if (summary == null) {
            return;
        }
        if (visible) {
            summary.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the summary's space, so the row layout does not
            // shift.
            summary.setVisibility(View.INVISIBLE);
        }
    }
}
