/*
 * Posts a booking course template and its limits to the template update path. It returns whether
 * the server answered with a true data value.
 */
package cn.callalin.android.mars.refactor.business.reservation.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class UpdateTemplateApi extends MarsBaseApi {

    private static final String UPDATE_TEMPLATE_PATH = "/api/open/v3/admin/coach-booking-course-template/update.htm";

    public boolean updateTemplate(UpdateTemplatePostData data) throws InternalException, ApiException, HttpException {
        String url = UPDATE_TEMPLATE_PATH;
        ApiResponse apiResponse = httpPost(url, buildPostParams(data));
        // A null response counts as failure; otherwise the result is the boolean read by
        // getData(false).
        return apiResponse != null && apiResponse.getData(false);
    }

    /**
     * These fields go to buildPostParams as POST parameters; all seven are Strings and are sent as
     * they stand.
     */
    public static final class UpdateTemplatePostData implements BaseRequestData {
        public String template;
        public String sevenDayMaxCourseNum;
        public String dayMaxCourseNum;
        public String bookingCourseAheadTime;
        public String cancelBookingCourseAheadTime;
        public String kemu2Address;
        public String kemu3Address;
    }

}
