/*
 * Builds the request for one page of student exam scores, sending group, page and limit as
 * parameters and parsing the reply into ExamListModel. Setters return the builder so calls can
 * chain, as OfferHttpHelper does.
 */
package cn.callalin.android.mars.refactor.business.exam.http.request;

import cn.callalin.android.mars.refactor.business.exam.model.ExamListModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public class GetExamListRequestBuilder extends MarsBaseRequestBuilder<ExamListModel> {

    private static final String STUDENT_SCORE_PATH = "/api/open/v3/admin/coach-student/student-score-info.htm";
    // 科目，1：科一，4：科四
    private int group;
    /**
     * Page and limit stay 0 unless their setters are called, and 0 is then what setParams sends.
     */
    private int page;
    private int limit;

    public GetExamListRequestBuilder() {
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return STUDENT_SCORE_PATH;
    }

    public GetExamListRequestBuilder setGroup(int group) {
        this.group = group;
        return this;
    }

    public GetExamListRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public GetExamListRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    protected Class<ExamListModel> getResponseClass() {
        return ExamListModel.class;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        // Keeps the base parameters and adds the three paging fields after them.
        super.setParams(params);
        params.put("group", group);
        params.put("page", page);
        params.put("limit", limit);
    }
}
