/*
 * Adapter for the recommended cars under the compare list. It has a single selection set and no
 * edit mode. Like CompareAdapter, it lets carInfoMap override the CarInfo embedded in each item.
 * It also shows each recommendation's type label and colour. Taps are handled by a
 * RecommendItemClickListener created on every bind.
 */
package car.compare;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import base.BaseRecyclerAdapter;
import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompareRecommendAdapter extends BaseRecyclerAdapter<CompareRecommendationEntity, CompareViewHolder> {

    /**
     * Ids of recommended cars chosen for comparison. Only RecommendItemClickListener changes it,
     * through the static accessor.
     */
    public Set<String> selectedIds = new HashSet<>();

    public CompareSelectionListener listener;
    public List<CompareRecommendationEntity> recommendList;
    public Map<String, CarInfo> carInfoMap = new HashMap<>();

    public static Set getSelectedIds(CompareRecommendAdapter adapter) {
        return adapter.selectedIds;
    }

    public static CompareSelectionListener getListener(CompareRecommendAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns null rather than an empty list when nothing is selected.
     */
    public List<String> getSelectedIdList() {
        return CollectionUtils.isNotEmpty(selectedIds) ? new ArrayList<>(selectedIds) : null;
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public List<CompareRecommendationEntity> getRecommendList() {
        return recommendList;
    }

    /**
     * A null or empty list leaves the map unchanged. A later car with the same id overwrites the
     * earlier one.
     */
    public void setCarList(List<CarInfo> carInfoList) {
        if (CollectionUtils.isNotEmpty(carInfoList)) {
            for (CarInfo car : carInfoList) {
                carInfoMap.put(car.getId(), car);
            }
        }
    }

    public void setRecommendList(List<CompareRecommendationEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public void setListener(CompareSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public @NonNull
    CompareViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CompareViewHolder(inflater.inflate(R.layout.optimus__compare_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompareViewHolder holder, @NonNull CompareRecommendationEntity item) {
        CarInfo carInfo = item.carInfo;
        // A map entry for the item's car id replaces the embedded CarInfo.
        if (carInfoMap.containsKey(carInfo.id)) {
            carInfo = carInfoMap.get(carInfo.id);
        }

        // The same status rule as the main list, but without an edit-mode override. For example, a
        // missing status2 counts as 1 and is selectable, while 9 is not.
        int status2 = carInfo.status2 != null ? carInfo.status2 : 1;
        boolean selectable = status2 != 2 && status2 != 3 && status2 != 4 && status2 != 9;
        // type and typeColor feed the row's recommendation label. The main list passes null and 0
        // instead.
        holder.bind(carInfo, selectedIds.contains(carInfo.getId()), selectable, item.type, item.typeColor);

        // The listener is rebuilt on each bind so a recycled holder captures the current car, flag
        // and item.
        holder.itemView.setOnClickListener(new RecommendItemClickListener(this, carInfo, holder, selectable, item));

    }
}
