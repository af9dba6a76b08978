/*
 * Builds the request that submits a new avatar string. The string goes under the avatar key after
 * the base parameters, and the reply is parsed as a BaseErrorModel.
 */
package cn.callalin.android.mars.coach.business.mine.verify.http.request;

import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class AvatarSubmitVerifyRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    private static final String submitUrlPath = "/api/open/v3/admin/coach-avatar/update.htm";
    private static final String avatarKey = "avatar";

    private String avatarUrl;

    public AvatarSubmitVerifyRequestBuilder() {
        // Method code 1, the same one the certification submit builder uses; both status builders
        // use 0.
        setMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return submitUrlPath;
    }

    public AvatarSubmitVerifyRequestBuilder setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void addParams(JsonRequestBuilder.Params params) {
        // Base parameters go in first. An avatar URL that was never set reaches put as null.
        super.addParams(params);
        params.put(avatarKey, avatarUrl);
    }
}
