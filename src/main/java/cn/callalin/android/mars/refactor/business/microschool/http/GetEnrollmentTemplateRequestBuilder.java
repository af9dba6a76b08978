/*
 * Builds a request for one page of enrollment activities, with the response parsed into
 * EnrollmentTemplateData. Page and limit are handled as in the market-activity builder. The path
 * depends on login state, which is read each time getUrlPath runs.
 */
package cn.callalin.android.mars.refactor.business.microschool.http;

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetEnrollmentTemplateRequestBuilder extends MarsBaseRequestBuilder<EnrollmentTemplateData> {

    private int page;
    private int limit;


    @Override
    protected String getUrlPath() {
        // Login is checked when the path is requested, not when the builder is created. A
        // logged-in user gets the admin path, and a logged-out user gets
        // /api/open/v3/market-activity/enrollment-activity.htm.
        boolean isLogin = MarsUserManager.getInstance().isLoggedIn();
        String url = isLogin ? "/api/open/v3/admin/market-activity/enrollment-activity.htm"
                : "/api/open/v3/market-activity/enrollment-activity.htm";
        return url;
    }

    @Override
    protected Class<EnrollmentTemplateData> getResponseClass() {
        return EnrollmentTemplateData.class;
    }

    public GetEnrollmentTemplateRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GetEnrollmentTemplateRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // page and limit follow the base parameters and default to 0 if their setters were never
        // called.
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }
}
