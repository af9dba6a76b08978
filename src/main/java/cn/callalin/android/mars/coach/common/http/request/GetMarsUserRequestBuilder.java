/*
 * Request builder for the coach user endpoint at URL_PATH. The response is parsed into MarsUser
 * through getResponseClass, and the builder adds no parameters of its own.
 */
package cn.callalin.android.mars.coach.common.http.request;

import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.core.http.MarsBaseRequestBuilder;

public class GetMarsUserRequestBuilder extends MarsBaseRequestBuilder<MarsUser> {

    public static final String URL_PATH = "/api/open/v3/admin/user/coach.htm";

    public GetMarsUserRequestBuilder() {
        setMethod(0);
    }

    @Override
    public Class<MarsUser> getResponseClass() {
        return MarsUser.class;
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }
}
