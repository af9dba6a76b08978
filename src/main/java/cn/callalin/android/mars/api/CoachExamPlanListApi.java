/*
 * Lists exam plans with a GET to the exam-plan list path that carries a single limit parameter.
 * listExamPlans does the work, and request() only delegates to it, returning the same list typed
 * as Object.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

import java.util.List;

/**
 * Raw base type, so request() returns Object and callers cast it to List<ExamPlanItemModel>.
 */
public class CoachExamPlanListApi extends MarsBaseRequestApi {

    /**
     * Stays 0 unless setLimit is called, and is sent even then, so the server decides what a limit
     * of 0 means.
     */
    private int limit = 0;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return listExamPlans();
    }

    public List<ExamPlanItemModel> listExamPlans() throws InternalException, ApiException, HttpException {
        // A new builder is made on each call, so the current limit is read every time.
        CallalinUrlBuilder builder = new CallalinUrlBuilder(ApiManager.Url.coachExamPlanList);
        builder.addParam("limit", limit);

        // Maps each element of the "data" array to a ExamPlanItemModel.
        return getByUrl(builder.build()).getDataArray("data", ExamPlanItemModel.class);
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
