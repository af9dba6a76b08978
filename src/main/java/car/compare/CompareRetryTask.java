/*
 * Runnable that refreshes the compare screen's action button. CompareActivityListener posts it
 * after a deselection so the refresh sees the updated selection.
 */
package car.compare;

import cn.callalin.drunkremind.android.lib.compare.CompareActivity;

public class CompareRetryTask implements Runnable {

    public final CompareActivityListener listener;

    public CompareRetryTask(CompareActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CompareActivity.updateActionButton(listener.activity);
    }
}
