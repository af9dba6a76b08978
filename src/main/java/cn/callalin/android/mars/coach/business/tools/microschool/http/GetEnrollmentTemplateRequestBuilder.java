/*
 * Paged enrollment-template request with the same shape as the activity builder, except that its
 * path depends on the current user's role. Admins get the admin enrollment-activity path and
 * everyone else gets the plain one. The setters return the builder so page and limit can be
 * chained before build.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.http;

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

/**
 * @description: 招生模板
 */
public class GetEnrollmentTemplateRequestBuilder extends MarsBaseRequestBuilder<EnrollmentTemplateData> {

    private int page;

    private int limit;

    @Override
    protected String getUrlPath() {
        // The role is read each time the path is requested, so it is the user's role when the
        // request is built that decides. CourseApi, by contrast, fixes its flag at construction.
        return MarsUserManager.getInstance().isAdmin()
                ? "/api/open/v3/admin/market-activity/enrollment-activity.htm"
                : "/api/open/v3/market-activity/enrollment-activity.htm";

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
    protected void addParams(JsonRequestBuilder.Params params) {
        // Base parameters come first, then page and limit, which go out as 0 if their setters were
        // never called.
        super.addParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }
}
