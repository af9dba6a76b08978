/*
 * Pages through the list of students whose first bookings wait for confirmation, fifty per page.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCStudentModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.Collections;
import java.util.List;

/**
 * 获取首报课程列表接口
 */
public class GetFirstBookingListApi extends MarsBaseApi {
    public static final String WAIT_CONFIRM_LIST_PATH = "/api/open/v3/admin/coach-booking-course/wait-confirm-list.htm";

    /**
     * Every request asks for pageSize 50; page is passed on unchanged.
     */
    public List<TBCStudentModel> getFirstBookingList(int page) {
        try {
            return httpGetDataList(WAIT_CONFIRM_LIST_PATH + "?page=" + page + "&pageSize=50", TBCStudentModel.class);
        } catch (InternalException e) {
            // InternalException and ApiException both yield an empty list, while HttpException
            // yields null, so a caller can tell an HTTP failure apart from the other two.
            return Collections.emptyList();
        } catch (ApiException e) {
            return Collections.emptyList();
        } catch (HttpException e) {
            return null;
        }
    }
}
