/*
 * Loads one page of bookings waiting for confirmation from the wait-confirm list path and returns
 * them as FirstBookingItemModel objects.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.reservation.mvp.model.FirstBookingItemModel;

import java.util.Collections;
import java.util.List;

/**
 * 待确认的预约列表
 */
public class GetFirstBookingListApi extends MarsBaseApi {

    private static final String WAIT_CONFIRM_LIST_PATH = "/api/open/v3/admin/coach-booking-course/wait-confirm-list.htm";

    public List<FirstBookingItemModel> getFirstBookingList(int page) {
        List<FirstBookingItemModel> list = null;
        try {
            // The page size is fixed at 50 and only the page number varies, so page 2 gives
            // ?page=2&pageSize=50.
            list = httpGetDataList(WAIT_CONFIRM_LIST_PATH + "?page=" + page + "&pageSize=50", FirstBookingItemModel.class);
        } catch (InternalException e) {
            // Internal and API errors are caught here and become an empty list instead of reaching
            // the caller.
            list = Collections.emptyList();
        } catch (ApiException e) {
            list = Collections.emptyList();
        } catch (HttpException e) {

        }
        return list;
    }

}
