package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One reason for refusing a student's booking: the text shown, and the chosen reason's code.
 */
public class RefuseStudentItemModel implements BaseModel {
    public String desc;
    public int value;

    public RefuseStudentItemModel() {
    }

    public RefuseStudentItemModel(String desc) {
        this.desc = desc;
    }
}
