/*
 * Runnable that refreshes the compare screen's action button. CompareActivityListener posts it
 * after an allowed selection so the refresh sees the updated selection.
 */
package car.compare;

import cn.callalin.drunkremind.android.lib.compare.CompareActivity;

public class CompareSyncTask implements Runnable {

    public final CompareActivityListener listener;

    public CompareSyncTask(CompareActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CompareActivity.updateActionButton(listener.activity);
    }
}
