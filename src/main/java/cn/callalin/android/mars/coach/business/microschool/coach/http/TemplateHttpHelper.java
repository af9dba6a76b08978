/*
 * Runs the two enrollment request builders and chooses between them by a type code. Each fetch
 * sets limit and page, then builds and executes the request and waits for the result. A
 * RequestException becomes a printed stack trace and a null return.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http;

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.ui.framework.http.exception.RequestException;

public class TemplateHttpHelper {
    public static EnrollmentTemplateData getEnrollmentActivityTemplate(int page, int limit) {
        GetEnrollmentActivityRequestBuilder requestBuilder = new GetEnrollmentActivityRequestBuilder();
        requestBuilder.setLimit(limit);
        requestBuilder.setPage(page);
        try {
            return requestBuilder.build().execute();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path comes from GetEnrollmentTemplateRequestBuilder, so login state decides between the
     * admin and public endpoints.
     */
    public static EnrollmentTemplateData getEnrollmentTemplate(int page, int limit) {
        GetEnrollmentTemplateRequestBuilder requestBuilder = new GetEnrollmentTemplateRequestBuilder();
        requestBuilder.setLimit(limit);
        requestBuilder.setPage(page);
        try {
            return requestBuilder.build().execute();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 0:招生模板  其他:营销模板
    public static EnrollmentTemplateData getEnrollmentTemplateByType(int type, int page, int limit) {
        // Only type 0 takes the enrollment path; any other value, negatives included, goes to the
        // activity builder, e.g. type 3 with page 1 and limit 20 fetches market-activity data.
        if (type == 0) {
            return getEnrollmentTemplate(page, limit);
        } else {
            return getEnrollmentActivityTemplate(page, limit);
        }
    }

}
