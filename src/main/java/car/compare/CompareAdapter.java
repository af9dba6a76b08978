/*
 * RecyclerView adapter for the saved compare list. It keeps two independent id sets. selectedIds
 * holds the cars picked for comparison in normal mode. editSelectedIds holds the cars marked for
 * deletion in edit mode. Most selection methods act on whichever set editMode points to. Each bind
 * creates fresh click listeners that change these sets through the static accessors and ask the
 * CompareSelectionListener for permission first. Deletion goes through CompareManager, which
 * notifies its observers afterwards.
 */
package car.compare;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import base.BaseRecyclerAdapter;
import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompareAdapter extends BaseRecyclerAdapter<CarCompareEntity, CompareViewHolder> {

    public List<CarCompareEntity> entities;
    /**
     * Survives a switch into edit mode, and loses ids only through deleteSelected, clearSelection
     * in normal mode or the delete dialog.
     */
    public Set<String> selectedIds = new HashSet<>();
    public Set<String> editSelectedIds = new HashSet<>();
    public boolean editMode = false;
    /**
     * Newer CarInfo per car id, which takes precedence over the entity's embedded copy. Entries
     * are only ever added or overwritten.
     */
    public Map<String, CarInfo> carInfoMap = new HashMap<>();

    public CompareSelectionListener listener;

    public static Set getEditSelectedIds(CompareAdapter adapter) {
        return adapter.editSelectedIds;
    }

    public static CompareSelectionListener getListener(CompareAdapter adapter) {
        return adapter.listener;
    }

    public static Set getSelectedIds(CompareAdapter adapter) {
        return adapter.selectedIds;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setEntityList(List<CarCompareEntity> entityList) {
        this.entities = entityList;
    }

    /**
     * Returns 0 when no entity list has been set, even if a set still holds ids.
     */
    public int getSelectedCount() {
        if (entities != null) {
            if (editMode) {
                return editSelectedIds.size();
            } else {
                return selectedIds.size();
            }
        }
        return 0;
    }

    /**
     * Does nothing outside edit mode. The ids are copied before the set is cleared because the
     * copy is what goes to the manager. They are also dropped from selectedIds so that deleted
     * cars are not left selected for comparison.
     */
    public void deleteSelected() {
        if (editMode) {
            if (CollectionUtils.isNotEmpty(editSelectedIds)) {
                ArrayList<String> carIds = new ArrayList<>(editSelectedIds);
                selectedIds.removeAll(editSelectedIds);
                editSelectedIds.clear();
                CompareManager.getInstance().removeByCarIds(carIds);
            }
        }
    }

    /**
     * Returns null rather than an empty list when nothing is selected.
     */
    public List<String> getSelectedIdList() {
        return CollectionUtils.isNotEmpty(selectedIds) ? new ArrayList<>(selectedIds) : null;
    }

    public boolean isEmpty() {
        return CollectionUtils.isEmpty(entities);
    }

    public boolean isInEditMode() {
        return editMode;
    }

    /**
     * A null list counts as all selected, and so does an empty one, because the loop never runs.
     */
    public boolean isAllSelected() {
        if (entities == null) {
            return true;
        }
        for (CarCompareEntity entity : entities) {
            if (editMode) {
                if (!editSelectedIds.contains(entity.getCarId())) {
                    return false;
                }
            } else {
                if (!selectedIds.contains(entity.getCarId())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void clearSelection() {
        if (editMode) {
            editSelectedIds.clear();
        } else {
            selectedIds.clear();
        }
    }

    public List<CarCompareEntity> getEntityList() {
        return entities;
    }

    public void selectAll() {
        if (entities != null) {
            if (editMode) {
                for (CarCompareEntity entity : entities) {
                    editSelectedIds.add(entity.getCarId());
                }
            } else {
                for (CarCompareEntity entity : entities) {
                    selectedIds.add(entity.getCarId());
                }
            }
        }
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

    public void setListener(CompareSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public @NonNull
    CompareViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CompareViewHolder(inflater.inflate(R.layout.optimus__compare_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompareViewHolder holder, @NonNull CarCompareEntity item) {
        // The map entry wins whenever it is non-null. Otherwise the entity's own CarInfo is used.
        CarInfo carInfo = carInfoMap.get(item.getCarId()) != null ? carInfoMap.get(item.getCarId()) : item.getCarInfo();
        // A missing status2 is treated as 1, which is selectable. For example, status2 = 3 makes
        // the row unselectable in normal mode. In edit mode every row is selectable, so any car
        // can be marked for deletion.
        int status2 = carInfo.status2 != null ? carInfo.status2 : 1;
        boolean selectable = editMode || !(status2 == 2 || status2 == 3 || status2 == 4 || status2 == 9);
        holder.bind(carInfo, (editMode ? editSelectedIds : selectedIds).contains(carInfo.getId()), selectable, null, 0);

        // Listeners are rebuilt on each bind because holders are recycled and must capture the
        // current car and selectable flag.
        holder.itemView.setOnClickListener(new CompareItemClickListener(this, carInfo, holder, selectable));
        holder.itemView.findViewById(R.id.optimus__compare_item_title).setOnClickListener(new CompareDetailClickListener(holder, carInfo));

        // Long-press delete exists only in normal mode. The listener is cleared in edit mode so a
        // recycled holder cannot keep a stale one.
        if (!isInEditMode()) {
            holder.itemView.setOnLongClickListener(new CompareItemLongClickListener(this, item, carInfo));
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

}
