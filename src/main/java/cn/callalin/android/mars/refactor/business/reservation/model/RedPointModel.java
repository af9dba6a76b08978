/*
 * Carries three values, a confirmed student count and the id and course date of the last booking,
 * with plain accessors. BookingCourseModelList holds fields of the same names and types.
 */
package cn.callalin.android.mars.refactor.business.reservation.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class RedPointModel implements BaseModel {
    private int confirmStudentCount;
    /**
     * A primitive long, so it reads 0 when the value is absent.
     */
    private long lastBookId;
    private String lastBookCourseDate;

    public int getConfirmStudentCount() {
        return confirmStudentCount;
    }

    public void setConfirmStudentCount(int confirmStudentCount) {
        this.confirmStudentCount = confirmStudentCount;
    }

    public long getLastBookId() {
        return lastBookId;
    }

    public void setLastBookId(long lastBookId) {
        this.lastBookId = lastBookId;
    }

    public String getLastBookCourseDate() {
        return lastBookCourseDate;
    }

    public void setLastBookCourseDate(String lastBookCourseDate) {
        this.lastBookCourseDate = lastBookCourseDate;
    }
}
