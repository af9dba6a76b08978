/*
 * Fetches enrollment template data from either the admin or the non-admin enrollment-activity
 * endpoint, with one method for each. Any network or API exception is printed as a stack trace,
 * and that method then returns null.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

/**
 * @description: 招生模板
 */

public class EnrollmentTemplateApi extends MarsBaseApi {

    /**
     * Uses the admin path. A failed request leaves the result null, so callers must check for null
     * before use.
     */
    public EnrollmentTemplateData getAdminEnrollmentTemplate() {
        EnrollmentTemplateData enrollmentTemplateData = null;
        try {
            enrollmentTemplateData = httpGet("/api/open/v3/admin/market-activity/enrollment-activity.htm")
                    .getData(EnrollmentTemplateData.class);
        } catch (InternalException | ApiException | HttpException e) {
            e.printStackTrace();
        }
        return enrollmentTemplateData;
    }

    /**
     * Same as the admin version except for the non-admin path. GetEnrollmentTemplateRequestBuilder
     * chooses between these same two paths by the user's admin role.
     */
    public EnrollmentTemplateData getEnrollmentTemplate() {
        EnrollmentTemplateData enrollmentTemplateData = null;
        try {
            enrollmentTemplateData = httpGet("/api/open/v3/market-activity/enrollment-activity.htm")
                    .getData(EnrollmentTemplateData.class);
        } catch (InternalException | ApiException | HttpException e) {
            e.printStackTrace();
        }
        return enrollmentTemplateData;
    }
}
