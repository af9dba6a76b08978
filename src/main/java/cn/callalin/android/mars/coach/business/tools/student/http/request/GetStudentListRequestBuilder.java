/*
 * Builds the request for one page of the market-activity user list. The caller sets page and limit
 * through the chainable setters, setParams adds both to the base parameters, and the response is
 * parsed as StudentClaimModel from USER_LIST_PATH.
 */
package cn.callalin.android.mars.coach.business.tools.student.http.request;

import cn.callalin.android.mars.coach.business.tools.student.model.StudentClaimModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetStudentListRequestBuilder extends MarsBaseRequestBuilder<StudentClaimModel> {
    public static final String USER_LIST_PATH = "/api/open/v3/admin/market-activity/user-list.htm";
    public int limit;
    public int page;

    public GetStudentListRequestBuilder() {
        setMethod(0);
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        // The base parameters go in first, then page and limit; either one left unset is sent as
        // 0.
        super.setParams(params);
        params.put("page", page);
        params.put("limit", limit);
    }

    @Override
    public Class<StudentClaimModel> getResponseClass() {
        return StudentClaimModel.class;
    }

    public GetStudentListRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetStudentListRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getUrlPath() {
        return USER_LIST_PATH;
    }
}
