/*
 * Holds two int learning-time values, one for subject two and one for subject three, with plain
 * getters and setters and no checks on range or unit.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 学时
 */
public class LearningTimeModel implements BaseModel {
    private int subjectTwoTime; // 科目二
    private int subjectThreeTime;  // 科目三

    public int getSubjectThreeTime() {
        return subjectThreeTime;
    }

    public void setSubjectThreeTime(int subjectThreeTime) {
        this.subjectThreeTime = subjectThreeTime;
    }

    public int getSubjectTwoTime() {
        return subjectTwoTime;
    }

    public void setSubjectTwoTime(int subjectTwoTime) {
        this.subjectTwoTime = subjectTwoTime;
    }
}
