/*
 * Describes a paged market-activity request for the framework's request builder. The caller sets
 * page and limit, and the overrides supply the parameters, the fixed admin path and
 * EnrollmentTemplateData as the response type.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.http;

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetEnrollmentActivityRequestBuilder extends MarsBaseRequestBuilder<EnrollmentTemplateData> {

    /**
     * Both fields default to 0 if never set and are sent as they stand, with no range check.
     */
    public int limit;
    public int page;

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        // The parent's parameters are added first, then page and limit.
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }

    @Override
    public Class<EnrollmentTemplateData> getResponseClass() {
        return EnrollmentTemplateData.class;
    }


    /**
     * Both setters return this so that calls can be chained.
     */
    public GetEnrollmentActivityRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetEnrollmentActivityRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getUrlPath() {
        return "/api/open/v3/admin/market-activity/market-activity.htm";
    }
}
