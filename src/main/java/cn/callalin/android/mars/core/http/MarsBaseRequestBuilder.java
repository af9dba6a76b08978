/*
 * Request builder base that points JSON requests at the same host and sign key as the Mars APIs.
 * @CallSuper makes any setParams override call the framework's version.
 */
package cn.callalin.android.mars.core.http;

import android.support.annotation.CallSuper;

import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public abstract class MarsBaseRequestBuilder<T> extends JsonRequestBuilder<T> {

    @Override
    @CallSuper
    public void setParams(Params params) {
        super.setParams(params);
    }

    @Override
    public String getUrlHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return MarsApiManager.SIGN_KEY;
    }
}
