/*
 * Builds a request with no parameters for the certification view path, using method code 0, and
 * parses the reply into a CoachVerifyStatusModel; VerifyHttpHelper runs it synchronously.
 */
package cn.callalin.android.mars.coach.business.my.verify.http.request;

import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyStatusModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

/**
 * 获取教练认证状态
 */
public class GetCoachVerifyStatusRequestBuilder extends MarsBaseRequestBuilder<CoachVerifyStatusModel> {
    public static final String URL_PATH = "/api/open/v3/admin/coach-certification-request/view.htm";

    public GetCoachVerifyStatusRequestBuilder() {
        // Code 0, as in the avatar status builder; the submit builders use 1.
        setMethod(0);
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }

    @Override
    public Class<CoachVerifyStatusModel> getResponseClass() {
        return CoachVerifyStatusModel.class;
    }
}
