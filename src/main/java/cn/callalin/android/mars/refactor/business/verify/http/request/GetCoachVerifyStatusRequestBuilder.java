/*
 * Builds the read of the coach's certification request, parsed into CoachVerifyStatusModel;
 * VerifyHttpHelper executes it synchronously.
 */
package cn.callalin.android.mars.refactor.business.verify.http.request;

import cn.callalin.android.mars.refactor.business.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class GetCoachVerifyStatusRequestBuilder extends MarsBaseRequestBuilder<CoachVerifyStatusModel> {

    private static final String URL_PATH = "/api/open/v3/admin/coach-certification-request/view.htm";

    public GetCoachVerifyStatusRequestBuilder() {
        // Method code 0, as in the avatar status read; with no setParams override, only base
        // parameters are sent.
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    @Override
    protected Class<CoachVerifyStatusModel> getResponseClass() {
        return CoachVerifyStatusModel.class;
    }
}
