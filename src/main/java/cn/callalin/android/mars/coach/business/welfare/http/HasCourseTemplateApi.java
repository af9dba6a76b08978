/*
 * Fetches whether the coach has a course template by GETting one endpoint and parsing its data
 * into a HasCourseTemplateModel; it uses the base class's host and sign key, overriding neither.
 */
package cn.callalin.android.mars.coach.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.HasCourseTemplateModel;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class HasCourseTemplateApi extends MarsBaseApi {

    /**
     * Failures reach the caller as the three declared exceptions, not as a null result.
     */
    public HasCourseTemplateModel getData() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/admin/coach-booking-course/has-course-template.htm")
                .getData(HasCourseTemplateModel.class);
    }
}
