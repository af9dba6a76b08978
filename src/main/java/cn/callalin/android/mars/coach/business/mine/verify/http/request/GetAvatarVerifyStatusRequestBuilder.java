/*
 * Builds the request that reads the avatar review state. It uses method code 0, adds no parameters
 * beyond the base ones and parses the reply into AvatarVerifyStatusModel.
 */
package cn.callalin.android.mars.coach.business.mine.verify.http.request;

import cn.callalin.android.mars.coach.business.mine.verify.model.AvatarVerifyStatusModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

public class GetAvatarVerifyStatusRequestBuilder extends MarsBaseRequestBuilder<AvatarVerifyStatusModel> {

    private static final String viewUrlPath = "/api/open/v3/admin/coach-avatar/view.htm";

    public GetAvatarVerifyStatusRequestBuilder() {
        // Method code 0, as in the certification status builder.
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return viewUrlPath;
    }

    @Override
    protected Class<AvatarVerifyStatusModel> getResponseClass() {
        return AvatarVerifyStatusModel.class;
    }

}
