/*
 * Callback that receives a single booking course after it changes.
 */
package cn.callalin.android.mars.coach.business.main.timetable;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;

public interface OnSingleCourseChangedListener {
    void onCourseChanged(BookingCourseModel bookingCourse);
}
