/*
 * Collects the tag items shown under one label display group, together with that group's code, its
 * name and a selection flag that starts false.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.model;

import cn.callalin.android.mars.coach.common.view.TagsView;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.LinkedList;
import java.util.List;

public class LabelModelByGroup implements BaseModel {
    public int labelDisplayGroup;
    public String labelDisplayGroupName;
    public boolean isSelect = false;
    /**
     * Both constructors leave this as an empty LinkedList, so a new instance never has a null list
     * unless the field is reassigned.
     */
    public List<TagsView.TagsViewItemModel> list = new LinkedList<>();

    public LabelModelByGroup() {
    }

    public LabelModelByGroup(int labelDisplayGroup, String labelDisplayGroupName) {
        this.labelDisplayGroup = labelDisplayGroup;
        this.labelDisplayGroupName = labelDisplayGroupName;
    }
}
