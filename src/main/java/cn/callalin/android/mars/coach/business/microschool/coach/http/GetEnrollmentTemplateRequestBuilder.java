/*
 * Builds the same paged request shape as the activity builder, but its path follows the login
 * state. A logged-in user gets the admin enrollment-activity path and anyone else gets the public
 * one. The response is parsed as EnrollmentTemplateData.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http;

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetEnrollmentTemplateRequestBuilder extends MarsBaseRequestBuilder<EnrollmentTemplateData> {
    /**
     * page and limit default to 0 and are sent without validation.
     */
    public int limit;
    public int page;

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }

    @Override
    public Class<EnrollmentTemplateData> getResponseClass() {
        return EnrollmentTemplateData.class;
    }

    @Override
    public String getUrlPath() {
        // Login is checked each time getUrlPath runs, not when the builder is created, so a
        // builder made before login and built after it uses the admin path.
        if (MarsUserManager.getInstance().isLoggedIn()) {
            return "/api/open/v3/admin/market-activity/enrollment-activity.htm";
        }
        return "/api/open/v3/market-activity/enrollment-activity.htm";
    }

    public GetEnrollmentTemplateRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetEnrollmentTemplateRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }
}
