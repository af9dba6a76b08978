/*
 * Static helpers that run enrollment requests on the calling thread and return the parsed
 * EnrollmentTemplateData. Each sets two values on its builder, executes the request, and turns a
 * RequestException into a printed stack trace and a null result, so callers must check for null.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.ui.framework.http.exception.RequestException;

public class EnrollmentTemplateHttpHelper {

    /**
     * Year and month go to the builder unchanged; no range check is made here.
     */
    public static EnrollmentTemplateData fetchTemplate(int year, int month) {
        GetEnrollmentTemplateRequestBuilder requestBuilder = new GetEnrollmentTemplateRequestBuilder();
        requestBuilder.setMonth(month);
        requestBuilder.setYear(year);

        EnrollmentTemplateData enrollmentTemplateData = null;
        try {
            enrollmentTemplateData = requestBuilder.createRequest().execute();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return enrollmentTemplateData;
    }

    /**
     * Activity data is parsed into the same EnrollmentTemplateData type as templates.
     */
    public static EnrollmentTemplateData fetchActivity(int activityId, int userId) {
        GetEnrollmentActivityRequestBuilder requestBuilder = new GetEnrollmentActivityRequestBuilder();
        requestBuilder.setUserId(userId);
        requestBuilder.setActivityId(activityId);

        EnrollmentTemplateData data = null;
        try {
            data = requestBuilder.createRequest().execute();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return data;
    }
}
