/*
 * Builds a request for one page of market activities, with the response parsed into
 * EnrollmentTemplateData. The fluent setters store page and limit, and setParams adds them after
 * the base parameters. Both default to 0 when their setters are never called.
 */
package cn.callalin.android.mars.refactor.business.microschool.http;

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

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
    protected void setParams(JsonRequestBuilder.Params params) {
        // Calling super first keeps the parameters that MarsBaseRequestBuilder adds.
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }
}
