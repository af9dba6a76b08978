/*
 * Builds the request that submits a new coach avatar to the coach-avatar update path; setAvatarUrl
 * must be called before building, and the answer is read as a BaseErrorModel.
 */
package cn.callalin.android.mars.refactor.business.verify.http.request;

import cn.callalin.android.mars.refactor.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class AvatarSubmitVerifyRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {

    private static final String URL_PATH = "/api/open/v3/admin/coach-avatar/update.htm";

    private static final String AVATAR_PARAM = "avatar";

    private String avatarUrl;

    public AvatarSubmitVerifyRequestBuilder() {
        // Method code 1 is shared with the certification submit, and both status reads use 0.
        setMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return URL_PATH;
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
    protected void setParams(JsonRequestBuilder.Params params) {
        // Base parameters go in first; an avatar that was never set is passed to put as null.
        super.setParams(params);
        params.put(AVATAR_PARAM, avatarUrl);
    }
}
