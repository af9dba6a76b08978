/*
 * Builds the request that reads the coach certification state; VerifyHttpHelper executes it and
 * gets a CoachVerifyStatusModel back.
 */
package cn.callalin.android.mars.coach.business.mine.verify.http.request;

import cn.callalin.android.mars.coach.business.mine.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

public class GetCoachVerifyStatusRequestBuilder extends MarsBaseRequestBuilder<CoachVerifyStatusModel> {

    private static final String viewUrlPath = "/api/open/v3/admin/coach-certification-request/view.htm";

    public GetCoachVerifyStatusRequestBuilder() {
        // Method code 0, unlike the 1 used by both submit builders, and no extra parameters are
        // added.
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return viewUrlPath;
    }

    @Override
    protected Class<CoachVerifyStatusModel> getResponseClass() {
        return CoachVerifyStatusModel.class;
    }

}
