/*
 * Toggles a recommended car's selection when its row is tapped. A null listener allows the change,
 * while a true result from onDeselect or onBeforeSelect cancels it. The holder is rebound, with
 * the item's type label, only when the set actually changes.
 */
package car.compare;

import android.view.View;

import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

public class RecommendItemClickListener implements View.OnClickListener {
    public final CompareRecommendAdapter adapter;
    public final CarInfo carInfo;
    public final CompareViewHolder holder;
    public final boolean selectable;
    public final CompareRecommendationEntity item;

    public RecommendItemClickListener(CompareRecommendAdapter adapter, CarInfo carInfo, CompareViewHolder holder, boolean selectable, CompareRecommendationEntity item) {
        this.adapter = adapter;
        this.carInfo = carInfo;
        this.holder = holder;
        this.selectable = selectable;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (CompareRecommendAdapter.getSelectedIds(adapter).contains(carInfo.getId())) {
            if (CompareRecommendAdapter.getListener(adapter) == null || !CompareRecommendAdapter.getListener(adapter).onDeselect()) {
                CompareRecommendAdapter.getSelectedIds(adapter).remove(carInfo.getId());
                holder.bind(carInfo, CompareRecommendAdapter.getSelectedIds(adapter).contains(carInfo.getId()), selectable, item.type, item.typeColor);
            }
        } else {
            // Adding does not check the selectable flag here; the flag is only passed on to bind
            // for display.
            if (CompareRecommendAdapter.getListener(adapter) == null || !CompareRecommendAdapter.getListener(adapter).onBeforeSelect()) {
                CompareRecommendAdapter.getSelectedIds(adapter).add(carInfo.getId());
                holder.bind(carInfo, CompareRecommendAdapter.getSelectedIds(adapter).contains(carInfo.getId()), selectable, item.type, item.typeColor);
            }
        }
    }
}
