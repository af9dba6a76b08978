/*
 * Saves the coach's booking template by posting every template setting, converted from
 * UpdateTemplatePostData, to the update path.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * 修改预约模板接口
 */
public class UpdateTemplateApi extends MarsBaseApi {

    public static final String TEMPLATE_UPDATE_PATH = "/api/open/v3/admin/coach-booking-course-template/update.htm";

    public boolean updateTemplate(UpdateTemplatePostData data) throws InternalException, ApiException, HttpException {
        // The body comes from convert(data). The result is true only when a response came back and
        // its getData(false) value is true; isSuccess is not checked here, unlike in
        // AddDayCourseApi.
        ApiResponse response = httpPost(TEMPLATE_UPDATE_PATH, convert(data));
        return response != null && response.getData(false);
    }

    /**
     * All fields are Strings, so numeric settings such as the daily and seven-day course limits
     * are sent as text, and an unset field reaches convert as null.
     */
    public static final class UpdateTemplatePostData implements BaseRequestData {
        public String classTime;
        public String subject2ClassHour;
        public String subject3ClassHour;
        public String bookingCourseAheadTime;
        public String cancelBookingCourseAheadTime;
        public String dayMaxCourseNum;
        public String sevenDayMaxCourseNum;

        public String kemu2Address;
        public String kemu3Address;

        public String template;
    }
}
