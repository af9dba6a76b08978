/*
 * Fetches the coach's course-template flags with one GET to the has-course-template endpoint and
 * parses the response data into a HasCourseTemplateModel, leaving host and signing to MarsBaseApi
 * since nothing is overridden.
 */
package cn.callalin.android.mars.refactor.business.welfare.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsBaseApi;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.HasCourseTemplateModel;

public class HasCourseTemplateApi extends MarsBaseApi {
    public HasCourseTemplateModel fetchHasCourseTemplate() throws InternalException, ApiException, HttpException {
        // Nothing is caught here, so callers must handle all three declared exceptions.
        return httpGet("/api/open/v3/admin/coach-booking-course/has-course-template.htm")
                .getData(HasCourseTemplateModel.class);
    }
}
