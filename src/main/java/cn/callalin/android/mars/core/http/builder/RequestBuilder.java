package cn.callalin.android.mars.core.http.builder;

import cn.callalin.android.mars.core.http.request.Request;

public interface RequestBuilder<T> {

    /**
     * Only builds the request; running it is left to execute or executeAsync.
     */
    public Request<T> build();
}
