/*
 * Fetches a single exam plan by sending its id as a query parameter in a GET to the exam-plan view
 * path. fetchExamPlan builds and sends the URL, and request() returns its result unchanged.
 */
package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * Fetches one exam plan by id; request() returns Object, which holds a ExamPlanItemModel.
 */
public class CoachExamPlanViewApi extends MarsBaseRequestApi {

    /**
     * Stays -1 until setId is called, and that value is sent as is.
     */
    private Long id = -1L;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchExamPlan();
    }

    public ExamPlanItemModel fetchExamPlan() throws InternalException, ApiException, HttpException {
        CallalinUrlBuilder builder = new CallalinUrlBuilder(ApiManager.Url.coachExamPlanView);
        // Each call builds a fresh URL, so calling setId between calls fetches a different plan.
        builder.addParam("id", id);

        // Maps the object under the "data" key to a ExamPlanItemModel.
        return getByUrl(builder.build()).getData("data", ExamPlanItemModel.class);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
