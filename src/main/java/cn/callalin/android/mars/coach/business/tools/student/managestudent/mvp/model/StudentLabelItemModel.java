package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One label of a student (stored in the student's label field as a JSON array of these): its
 * name, whether it is a default label, which can't be deleted, and whether it is selected.
 */
public class StudentLabelItemModel implements BaseModel {

    public enum LabelType {
        NORMAL, ADD_NEW
    }

    private String name;
    private boolean isDefault;
    private boolean selected;

    public StudentLabelItemModel() {
    }

    public StudentLabelItemModel(String name) {
        this.name = name;
    }

    public LabelType getType() {
        return LabelType.NORMAL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
