/*
 * Static helpers that run the paged enrollment template and activity requests and absorb their
 * failures. Each sets limit and page on a fresh builder, then builds and executes it, blocking the
 * calling thread until the result returns. A RequestException is printed and turned into null, so
 * callers must null-check the result.
 */
package cn.callalin.android.mars.refactor.business.microschool.http;

import cn.callalin.android.mars.coach.business.microschool.coach.http.GetEnrollmentActivityRequestBuilder;
import cn.callalin.android.mars.coach.business.microschool.coach.http.GetEnrollmentTemplateRequestBuilder;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.ui.framework.http.exception.RequestException;

public class EnrollmentTemplateHttpHelper {

    public static EnrollmentTemplateData getEnrollmentTemplate(int page, int limit) {
        GetEnrollmentTemplateRequestBuilder builder = new GetEnrollmentTemplateRequestBuilder();
        builder.setLimit(limit);
        builder.setPage(page);
        try {
            return builder.build().execute();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as getEnrollmentTemplate but with the activity builder. Both return the same data
     * type.
     */
    public static EnrollmentTemplateData getEnrollmentActivity(int page, int limit) {
        GetEnrollmentActivityRequestBuilder builder = new GetEnrollmentActivityRequestBuilder();
        builder.setLimit(limit);
        builder.setPage(page);
        try {
            return builder.build().execute();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }
}
