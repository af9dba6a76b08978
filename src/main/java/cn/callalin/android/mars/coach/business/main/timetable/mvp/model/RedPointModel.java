/*
 * Carries confirmStudentCount, a hasNewStudent flag and the last booking's date and id as public
 * fields with accessors.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class RedPointModel implements BaseModel {

    public int confirmStudentCount;
    public boolean hasNewStudent;

    public int getConfirmStudentCount() {
        return confirmStudentCount;
    }

    public String getLastBookCourseDate() {
        return lastBookCourseDate;
    }

    public long getLastBookId() {
        return lastBookId;
    }

    /**
     * This getter is named hasNewStudent rather than isHasNewStudent, after the field.
     */
    public boolean hasNewStudent() {
        return hasNewStudent;
    }

    public void setConfirmStudentCount(int confirmStudentCount) {
        this.confirmStudentCount = confirmStudentCount;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public RedPointModel setHasNewStudent(boolean hasNewStudent) {
        this.hasNewStudent = hasNewStudent;
        return this;
    }

    public void setLastBookCourseDate(String lastBookCourseDate) {
        this.lastBookCourseDate = lastBookCourseDate;
    }

    public void setLastBookId(long lastBookId) {
        this.lastBookId = lastBookId;
    }

    /**
     * Declared after the accessors that use them, which Java allows.
     */
    public String lastBookCourseDate;
    public long lastBookId;
}
