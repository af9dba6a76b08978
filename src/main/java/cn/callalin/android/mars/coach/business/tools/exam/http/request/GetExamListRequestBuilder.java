/*
 * Describes the exam-summary request for the MarsBaseRequestBuilder framework. The constructor
 * sets the method, and getUrlPath and getResponseClass name the endpoint and the ExamListModel the
 * response is parsed into. setParams copies the three chained setter values into the request
 * parameters.
 */
package cn.callalin.android.mars.coach.business.tools.exam.http.request;

import cn.callalin.android.mars.coach.business.tools.exam.model.ExamListModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

/**
 * The field values are read in setParams, so the setters must be called before the request is
 * built.
 */
public class GetExamListRequestBuilder extends MarsBaseRequestBuilder<ExamListModel> {
    public static final String examSummaryPath = "/api/open/v3/admin/coach-student/exam-summary.htm";

    /**
     * group is sent under the key subject, not group; all three fields start at 0 if no setter is
     * called.
     */
    public int group;
    public int page;
    public int limit;

    public GetExamListRequestBuilder() {
        setMethod(0);
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        // Calls super first, so whatever the base class puts into params is already there before
        // these three are added.
        super.setParams(params);
        params.put("subject",group);
        params.put("page",page);
        params.put("limit",limit);
    }

    @Override
    public Class<ExamListModel> getResponseClass() {
        return ExamListModel.class;
    }

    public GetExamListRequestBuilder setGroup(int group){
        this.group = group;
        return this;
    }

    public GetExamListRequestBuilder setLimit(int limit){
        this.limit = limit;
        return this;
    }
    public GetExamListRequestBuilder setPage(int page){
        this.page = page;
        return this;
    }


    @Override
    public String getUrlPath() {
        return examSummaryPath;
    }
}
