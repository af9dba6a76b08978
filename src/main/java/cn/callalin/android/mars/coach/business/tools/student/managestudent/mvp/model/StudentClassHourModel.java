/*
 * Class-hour counters for one subject: hours booked, total hours and the hour limit. They are
 * plain ints defaulting to 0, and the setters accept any value, so nothing keeps the booked count
 * at or below the total or the limit.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class StudentClassHourModel implements BaseModel {
    public int bookingCount;// 已约课时
    public int classHour;//      总课时
    public int limitClassHour;// 课时上限

    public int getBookingCount() {
        return bookingCount;
    }

    public int getClassHour() {
        return classHour;
    }

    public int getLimitClassHour() {
        return limitClassHour;
    }

    public void setBookingCount(int bookingCount) {
        this.bookingCount = bookingCount;
    }

    public void setClassHour(int classHour) {
        this.classHour = classHour;
    }

    public void setLimitClassHour(int limitClassHour) {
        this.limitClassHour = limitClassHour;
    }
}
