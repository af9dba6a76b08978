/*
 * Books courses for a student on the coach's side, either one course or a batch, by posting form
 * pairs and reading back HelpReserveSuccessData.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.api;

import util.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.HelpReserveSuccessData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮学员预约课程
 */
public class HelpReserveApi extends MarsBaseApi {
    public static final String HELP_BOOK_COURSE_PATH = "/api/open/v3/admin/coach-booking-course/help-book-course.htm";
    /**
     * 单个预约
     */
    public static final String PATH = "/api/open/v3/admin/coach-booking-course/book-course.htm";

    /**
     * 单个预约
     */
    public HelpReserveSuccessData bookCourse(String courseId, String studentId) throws InternalException, ApiException, HttpException {
        // The form body has two pairs, courseId and studentId, posted to PATH.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("courseId", courseId));
        params.add(new NameValuePair("studentId", studentId));
        // The reply is read from httpPost's response into HelpReserveSuccessData directly, with no
        // status check in this method.
        return httpPost(PATH, params).getData(HelpReserveSuccessData.class);
    }

    /**
     * 批量预约
     */
    public HelpReserveSuccessData helpBookCourse(String courseList, String studentId) throws InternalException, ApiException, HttpException {
        // Batch form: courseList is posted as one string value under the key courseList, alongside
        // studentId.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("courseList", courseList));
        params.add(new NameValuePair("studentId", studentId));
        return httpPost(HELP_BOOK_COURSE_PATH, params).getData(HelpReserveSuccessData.class);
    }
}
