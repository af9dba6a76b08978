package cn.callalin.android.mars.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.api.pojo.CoachExamPlanItem;
import cn.callalin.android.mars.core.api.MarsBaseRequestApi;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;

/**
 * Fetches one exam plan by id; request() returns Object, which holds a CoachExamPlanItem.
 */
public class CoachExamPlanViewApi extends MarsBaseRequestApi {

    /**
     * If setId is never called, the default -1 is sent.
     */
    private Long id = -1L;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchExamPlan();
    }

    public CoachExamPlanItem fetchExamPlan() throws InternalException, ApiException, HttpException {
        CallalinUrlBuilder builder = new CallalinUrlBuilder(ApiManager.Url.coachExamPlanView);
        builder.addParam("id", id);

        // Maps the object under the "data" key to a CoachExamPlanItem.
        return getResponse(builder.build()).getData("data", CoachExamPlanItem.class);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
