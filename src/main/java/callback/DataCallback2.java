package callback;

import android.support.annotation.NonNull;

import cn.callalin.android.ui.framework.http.exception.RequestException;

/**
 * Told, on the main thread, of a community request's answer or failure. The request calls onData
 * and onError; a callback may instead override onDataLoaded or onDataReceived, and
 * onRequestFailed, which those hand on to.
 */
public interface DataCallback2<T> {

    default void onData(@NonNull T data) {
        onDataLoaded(data);
    }

    default void onDataLoaded(@NonNull T data) {
        onDataReceived(data);
    }

    default void onDataReceived(@NonNull T data) {
    }

    default void onError(RequestException e) {
        onRequestFailed(e);
    }

    default void onRequestFailed(RequestException e) {
    }
}
