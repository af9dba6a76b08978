/*
 * Single-method contract for objects that produce a ready-to-run Request.
 */
package cn.callalin.android.ui.framework.http.builder;

import cn.callalin.android.ui.framework.http.request.Request;

public interface RequestBuilder<T> {

    public Request<T> build();
}
