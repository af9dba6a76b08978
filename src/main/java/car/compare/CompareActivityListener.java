/*
 * Selection gate for the compare screen's lists. A click listener calls it before it changes its
 * set of selected ids, and a true result vetoes the change. Either way, it queues an action-button
 * refresh on the activity. The refresh is posted instead of run inline, so it runs after the
 * caller has changed the set.
 */
package car.compare;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.MainThreadUtils;

import cn.callalin.drunkremind.android.lib.compare.CompareActivity;

public class CompareActivityListener implements CompareSelectionListener {

    public final CompareActivity activity;

    public CompareActivityListener(CompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDeselect() {
        // Deselection is never blocked. The refresh is queued so that it sees the id already
        // removed.
        MainThreadUtils.post(new CompareRetryTask(this));
        return false;
    }

    @Override
    public boolean onBeforeSelect() {
        // In edit mode the car list counts ids marked for deletion, and the cap below is skipped
        // entirely.
        boolean inEditMode = CompareActivity.getCarBinder(activity).isInEditMode();
        int selected = CompareActivity.getCarBinder(activity).getSelectedCount()
                + CompareActivity.getRecommendBinder(activity).getSelectedCount();
        // The cap covers both lists together. For example, 15 selected cars plus 5 recommended
        // ones make 20, so the next selection shows a toast and is refused.
        if (!inEditMode && selected >= 20) {
            ToastUtils.showToast("最多只能对比20辆车");
            return true;
        }
        MainThreadUtils.post(new CompareSyncTask(this));
        return false;
    }

}
