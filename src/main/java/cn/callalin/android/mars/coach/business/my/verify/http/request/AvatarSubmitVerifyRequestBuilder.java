/*
 * Builds a request that sends one avatar URL to the avatar update path and parses the reply as a
 * BaseErrorModel. Callers set the URL through the chained setter, and then build. setParams adds
 * the avatar after the base class has added its own parameters.
 */
package cn.callalin.android.mars.coach.business.my.verify.http.request;

import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

/**
 * 提交头像审核
 */
public class AvatarSubmitVerifyRequestBuilder extends MarsBaseRequestBuilder<BaseErrorModel> {
    public static final String AVATAR_KEY = "avatar";
    public static final String URL_PATH = "/api/open/v3/admin/coach-avatar/update.htm";

    public String avatarUrl;

    public AvatarSubmitVerifyRequestBuilder() {
        // Method code 1, the same as the certification submit builder; the two status builders use
        // 0.
        setMethod(1);
    }

    @Override
    public void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        // avatarUrl is passed as it stands, including null when the setter was never called.
        params.put(AVATAR_KEY, avatarUrl);
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }

    @Override
    public Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    public AvatarSubmitVerifyRequestBuilder setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }
}
