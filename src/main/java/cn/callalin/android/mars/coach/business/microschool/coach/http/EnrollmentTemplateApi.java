/*
 * Fetches enrollment-activity template data by GET from either an admin path or a public path.
 * Both methods catch the three API exceptions, print the stack trace and return null, so callers
 * must treat null as failure because nothing is thrown.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.core.api.MarsBaseApi;

public class EnrollmentTemplateApi extends MarsBaseApi {

    public EnrollmentTemplateData getAdminEnrollmentTemplate() {
        try {
            return httpGet("/api/open/v3/admin/market-activity/enrollment-activity.htm")
                    .getData(EnrollmentTemplateData.class);
        } catch (InternalException | ApiException | HttpException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the same request to the path without the admin segment.
     */
    public EnrollmentTemplateData getEnrollmentTemplate() {
        try {
            return httpGet("/api/open/v3/market-activity/enrollment-activity.htm")
                    .getData(EnrollmentTemplateData.class);
        } catch (InternalException | ApiException | HttpException e) {
            e.printStackTrace();
        }
        return null;
    }
}
