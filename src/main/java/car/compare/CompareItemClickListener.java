/*
 * Toggles one compare row's selection when it is tapped. In edit mode it acts on the deletion set,
 * and otherwise on the comparison set. Each add or remove first asks the adapter's
 * CompareSelectionListener. A null listener means no veto, and a true result from onDeselect or
 * onBeforeSelect cancels the change.
 */
package car.compare;

import android.view.View;

import cn.callalin.drunkremind.android.model.CarInfo;

public class CompareItemClickListener implements View.OnClickListener {

    public final CompareAdapter adapter;
    public final CarInfo carInfo;
    public final CompareViewHolder holder;
    public final boolean selectable;

    public CompareItemClickListener(CompareAdapter adapter, CarInfo carInfo, CompareViewHolder holder, boolean selectable) {
        this.adapter = adapter;
        this.carInfo = carInfo;
        this.holder = holder;
        this.selectable = selectable;
    }

    @Override
    public void onClick(View v) {
        // In edit mode the holder is rebound after every tap, even a vetoed one, so the row always
        // shows the set's current state.
        if (adapter.isInEditMode()) {
            if (CompareAdapter.getEditSelectedIds(adapter).contains(carInfo.getId())) {
                if (CompareAdapter.getListener(adapter) == null || !CompareAdapter.getListener(adapter).onDeselect()) {
                    CompareAdapter.getEditSelectedIds(adapter).remove(carInfo.getId());
                }
            } else {
                // selectable is not checked here because onBindViewHolder makes every row
                // selectable in edit mode.
                if (CompareAdapter.getListener(adapter) == null || !CompareAdapter.getListener(adapter).onBeforeSelect()) {
                    CompareAdapter.getEditSelectedIds(adapter).add(carInfo.getId());
                }
            }
            holder.bind(carInfo, CompareAdapter.getEditSelectedIds(adapter).contains(carInfo.getId()), selectable, null, 0);
        } else {
            // In normal mode the holder is rebound only when the set actually changes.
            if (CompareAdapter.getSelectedIds(adapter).contains(carInfo.getId())) {
                if (CompareAdapter.getListener(adapter) == null || !CompareAdapter.getListener(adapter).onDeselect()) {
                    CompareAdapter.getSelectedIds(adapter).remove(carInfo.getId());
                    holder.bind(carInfo, CompareAdapter.getSelectedIds(adapter).contains(carInfo.getId()), selectable, null, 0);
                }
            } else {
                // An unselectable car short-circuits the check, so onBeforeSelect is not called
                // and no refresh is queued.
                if (selectable && (CompareAdapter.getListener(adapter) == null || !CompareAdapter.getListener(adapter).onBeforeSelect())) {
                    CompareAdapter.getSelectedIds(adapter).add(carInfo.getId());
                    holder.bind(carInfo, CompareAdapter.getSelectedIds(adapter).contains(carInfo.getId()), selectable, null, 0);
                }
            }
        }
    }
}
