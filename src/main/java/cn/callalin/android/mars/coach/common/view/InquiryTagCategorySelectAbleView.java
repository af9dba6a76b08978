/*
 * Feeds label groups from a map into the chip layout as titles and preselects one group. Chip
 * callbacks are mapped back to the group with the same display name.
 */
package cn.callalin.android.mars.coach.common.view;

import cn.callalin.android.core.utils.CollectionUtils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModelByGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class InquiryTagCategorySelectAbleView extends FlowSelectAbleView {

    public InquiryTagCategorySelectAbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelGroups(@Nullable HashMap<Integer, LabelModelByGroup> labelGroupMap, OnLabelGroupSelectCallback onLabelGroupSelectCallback) {
        if (CollectionUtils.isEmptyMap(labelGroupMap)) {
            // A map that CollectionUtils reports as empty goes through setItems with an empty
            // list, which hides the view, and a do-nothing callback.
            setItems(new ArrayList<>(), null, (position, selectTitle, select) -> {
            });
            return;
        }

        Set<Integer> intSet = labelGroupMap.keySet();
        List<String> titleList = new ArrayList<>();
        List<String> selectedTitleList = new ArrayList<>();
        for (Integer interval : intSet) {
            LabelModelByGroup labelGroup = labelGroupMap.get(interval);
            // A null group stops the method before setItems, so the items already shown stay in
            // place.
            if (labelGroup == null) {
                return;
            }
            titleList.add(labelGroup.labelDisplayGroupName);
            // Only the first group the key set yields is preselected; HashMap iterates in hash
            // order, not insertion order.
            if (CollectionUtils.isEmpty(selectedTitleList)) {
                selectedTitleList.add(labelGroup.labelDisplayGroupName);
            }
        }
        setItems(titleList, selectedTitleList, (position, selectTitle, select) -> {
            LabelModelByGroup selectedLabelGroup = null;
            // The first group whose display name equals the clicked title wins, so duplicate names
            // always resolve to the same group. The callback runs on deselection too, because
            // select is not checked.
            for (LabelModelByGroup labelGroup : labelGroupMap.values()) {
                if (TextUtils.equals(labelGroup.labelDisplayGroupName, selectTitle)) {
                    selectedLabelGroup = labelGroup;
                    if (onLabelGroupSelectCallback != null) {
                        onLabelGroupSelectCallback.onLabelGroupSelected(selectedLabelGroup);
                    }
                    break;
                }
            }
        });
    }

    public interface OnLabelGroupSelectCallback {
        void onLabelGroupSelected(LabelModelByGroup labelGroup);
    }
}
