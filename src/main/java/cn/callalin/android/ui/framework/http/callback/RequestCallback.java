/*
 * Receives a request's outcome: the parsed result on success, or a RequestException on failure.
 */
package cn.callalin.android.ui.framework.http.callback;

import android.support.annotation.NonNull;

import cn.callalin.android.ui.framework.http.exception.RequestException;

public interface RequestCallback<M> {

    public void onSuccess(@NonNull M m);

    public void onFailure(RequestException e);
}
