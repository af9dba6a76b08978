/*
 * Serializable pair of learning-time counts for subjects two and three. equals matches the exact
 * class and then both ints, so a default instance equals any other instance whose two counts are
 * both 0.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class LearningTimeModel implements BaseModel, Serializable {
    public int subjectThreeTime;
    public int subjectTwoTime;

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o == null || o.getClass() != LearningTimeModel.class)
            return false;
        LearningTimeModel other = (LearningTimeModel) o;
        if (other.subjectThreeTime != subjectThreeTime)
            return false;
        if (other.subjectTwoTime != subjectTwoTime)
            return false;
        return true;
    }

    public int getSubjectThreeTime() {
        return subjectThreeTime;
    }

    public int getSubjectTwoTime() {
        return subjectTwoTime;
    }

    public void setSubjectThreeTime(int subjectThreeTime) {
        this.subjectThreeTime = subjectThreeTime;
    }

    public void setSubjectTwoTime(int subjectTwoTime) {
        this.subjectTwoTime = subjectTwoTime;
    }
}
