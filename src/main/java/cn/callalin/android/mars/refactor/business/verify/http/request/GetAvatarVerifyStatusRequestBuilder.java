/*
 * Builds the read of the coach's avatar review, parsed into AvatarVerifyStatusModel with its
 * status, remark and avatar.
 */
package cn.callalin.android.mars.refactor.business.verify.http.request;

import cn.callalin.android.mars.refactor.business.verify.model.AvatarVerifyStatusModel;
import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;

public class GetAvatarVerifyStatusRequestBuilder extends MarsBaseRequestBuilder<AvatarVerifyStatusModel> {

    private static final String URL_PATH = "/api/open/v3/admin/coach-avatar/view.htm";

    public GetAvatarVerifyStatusRequestBuilder() {
        // Method code 0, as in the certification status read; with no setParams override, only
        // base parameters are sent.
        setMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
    }

    @Override
    protected Class<AvatarVerifyStatusModel> getResponseClass() {
        return AvatarVerifyStatusModel.class;
    }
}
