/*
 * Reports that one course was updated, passing its timetable-package BookingCourseModel, or that
 * it was deleted.
 */
package cn.callalin.android.mars.refactor.business.reservation;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;

public interface OnSingleCourseChangedListener {

    void onCourseUpdated(BookingCourseModel courseModel);

    void onCourseDeleted();

}
