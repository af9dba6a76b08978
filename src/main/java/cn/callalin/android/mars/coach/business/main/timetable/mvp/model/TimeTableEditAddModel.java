/*
 * Marks a course-setting row in a timetable list, carrying only its courseDate string.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import android.support.annotation.NonNull;

public class TimeTableEditAddModel implements BaseCourseModel {
    public String courseDate;

    public TimeTableEditAddModel() {
    }

    public TimeTableEditAddModel(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    /**
     * The argument is ignored, so getItemType returns COURSE_SETTING whatever type a caller sets.
     */
    @Override
    public void setItemType(@NonNull ItemType type) {
        // do nothing
    }

    @NonNull
    @Override
    public ItemType getItemType() {
        return ItemType.COURSE_SETTING;
    }
}
