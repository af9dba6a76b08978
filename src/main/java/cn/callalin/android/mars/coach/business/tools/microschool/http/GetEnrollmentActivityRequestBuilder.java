/*
 * Describes a paged request for marketing-platform activities whose response parses into
 * EnrollmentTemplateData. The base builder asks these overrides for the path, the response class
 * and the parameters. page and limit must be set before the request is built for the chosen values
 * to be sent.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

/**
 * description: 招生模板
 */
public class GetEnrollmentActivityRequestBuilder extends MarsBaseRequestBuilder<EnrollmentTemplateData> {

    private int page;

    private int limit;

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/admin/market-activity/market-activity.htm";
    }

    @Override
    protected Class<EnrollmentTemplateData> getResponseClass() {
        return EnrollmentTemplateData.class;
    }

    public GetEnrollmentActivityRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GetEnrollmentActivityRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected void addParams(JsonRequestBuilder.Params params) {
        // The base parameters are added first, and page and limit follow on every request; if the
        // setters were never called, both are sent as 0.
        super.addParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }
}
