/*
 * Describes the request that fetches booking courses from the coach-booking-course view path, with
 * the response parsed into BookingCourseModelList; everything else is inherited from
 * MarsBaseRequestBuilder.
 */
package cn.callalin.android.mars.refactor.business.reservation.http;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModelList;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class GetCourseListRequestBuilder extends MarsBaseRequestBuilder<BookingCourseModelList> {

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/admin/coach-booking-course/view.htm";
    }

    @Override
    protected Class<BookingCourseModelList> getResponseClass() {
        return BookingCourseModelList.class;
    }
}
