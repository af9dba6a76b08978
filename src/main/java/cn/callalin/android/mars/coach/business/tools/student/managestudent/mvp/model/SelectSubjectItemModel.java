/*
 * Selectable subject entry with a display name, a numeric value and a stick flag, built either
 * from explicit values or from a StudentGroup's display name and service value.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class SelectSubjectItemModel implements BaseModel {
    public String subjectName;
    public long subjectValue;
    public boolean isStick;

    public SelectSubjectItemModel(String subjectName, long subjectValue, boolean isStick) {
        this.subjectName = subjectName;
        this.subjectValue = subjectValue;
        this.isStick = isStick;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public long getSubjectValue() {
        // A stored value of 0 is never returned: the getter substitutes the CONSULT group's
        // service value, while the field itself still holds 0, so a reader of the public field
        // sees 0.
        if (subjectValue == 0) {
            return StudentGroup.CONSULT.getServiceValue();
        }
        return subjectValue;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectValue(long subjectValue) {
        this.subjectValue = subjectValue;
    }

    /**
     * This constructor leaves isStick at its default false, so groups built this way are never
     * stuck until setStick is called.
     */
    public SelectSubjectItemModel(StudentGroup studentGroup) {
        subjectName = studentGroup.getShowName();
        subjectValue = studentGroup.getServiceValue();
    }
}
