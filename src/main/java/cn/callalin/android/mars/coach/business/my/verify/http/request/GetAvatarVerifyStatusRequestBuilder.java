/*
 * Builds a request with no parameters for the avatar view path, using method code 0 like the
 * certification status builder, and parses the reply into an AvatarVerifyStatusModel.
 */
package cn.callalin.android.mars.coach.business.my.verify.http.request;

import cn.callalin.android.mars.coach.business.my.verify.model.AvatarVerifyStatusModel;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

/**
 * 获取头像审核状态
 */
public class GetAvatarVerifyStatusRequestBuilder extends MarsBaseRequestBuilder<AvatarVerifyStatusModel> {
    public static final String URL_PATH = "/api/open/v3/admin/coach-avatar/view.htm";

    public GetAvatarVerifyStatusRequestBuilder() {
        // Code 0 is shared with the other status builder; both submit builders use 1.
        setMethod(0);
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }

    @Override
    public Class<AvatarVerifyStatusModel> getResponseClass() {
        return AvatarVerifyStatusModel.class;
    }
}
