/*
 * One option in the group-choice dialog, with a display name, a group value and a sticky flag. It
 * is built either from explicit values or from a StudentGroup; that constructor copies the show
 * name and service value and leaves isStick false.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model;

import cn.callalin.android.mars.api.eo.StudentGroup;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 选择分组Section Item
 * 
 */

public class SelectSubjectItemModel implements BaseModel {
    private String subjectName;
    private long subjectValue;
    private boolean isStick;

    public SelectSubjectItemModel(String subjectName, long subjectValue, boolean isStick) {
        this.subjectName = subjectName;
        this.subjectValue = subjectValue;
        this.isStick = isStick;
    }

    public SelectSubjectItemModel(StudentGroup studentGroup) {
        this.subjectName = studentGroup.getShowName();
        this.subjectValue = studentGroup.getServiceValue();
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public long getSubjectValue() {
        // A stored 0 reads back as CONSULT's service value, so 0 and that value count as the same
        // group; setSubjectValue still stores 0 as given.
        return subjectValue == 0l ? StudentGroup.CONSULT.getServiceValue() : subjectValue;
    }

    public void setSubjectValue(long subjectValue) {
        this.subjectValue = subjectValue;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean isStick) {
        this.isStick = isStick;
    }
}
