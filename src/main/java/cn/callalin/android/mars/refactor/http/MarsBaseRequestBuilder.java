/*
 * Base JSON request builder that points requests at the Mars API host and signs them with a fixed
 * key.
 */
package cn.callalin.android.mars.refactor.http;

import android.support.annotation.CallSuper;

import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;

public abstract class MarsBaseRequestBuilder<T> extends JsonRequestBuilder<T> {

    @Override
    protected String getUrlHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * CallSuper requires overriding subclasses to call super, so the base parameters set by
     * JsonRequestBuilder are kept.
     */
    @CallSuper
    @Override
    protected void setParams(Params params) {
        super.setParams(params);
    }

}
