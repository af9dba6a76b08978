/*
 * Describes the paged request for the market-activity user list, whose response is parsed as
 * StudentClaimModel; callers set page and limit through chained setters before build.
 */
package cn.callalin.android.mars.refactor.business.student.http.request;

import cn.callalin.android.mars.refactor.business.student.model.StudentClaimModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetStudentListRequestBuilder extends MarsBaseRequestBuilder<StudentClaimModel> {

    private static final String USER_LIST_PATH = "/api/open/v3/admin/market-activity/user-list.htm";

    /**
     * Both stay 0 unless set, and are sent as they are.
     */
    private int page;
    private int limit;

    public GetStudentListRequestBuilder() {
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return USER_LIST_PATH;
    }

    /**
     * Returns this so calls can chain, as in setPage(1).setLimit(20).
     */
    public GetStudentListRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GetStudentListRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected Class<StudentClaimModel> getResponseClass() {
        return StudentClaimModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // Base parameters are added first, then page and limit.
        super.setParams(params);

        params.put("page", page);
        params.put("limit", limit);
    }
}
