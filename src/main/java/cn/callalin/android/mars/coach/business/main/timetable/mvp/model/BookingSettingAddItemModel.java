/*
 * Marks an add-course entry for a given date inside a list of BaseCourseModel items.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import android.support.annotation.NonNull;

public class BookingSettingAddItemModel implements BaseCourseModel {

    public String courseDate;

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public BookingSettingAddItemModel() {
    }

    public BookingSettingAddItemModel(String courseDate) {
        this.courseDate = courseDate;
    }

    @Override
    @NonNull
    public ItemType getItemType() {
        // Fixed to COURSE_ADD. setItemType below ignores its argument, so this type cannot change.
        return ItemType.COURSE_ADD;
    }

    @Override
    public void setItemType(@NonNull ItemType itemType) {

    }

}
