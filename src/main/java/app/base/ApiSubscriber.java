/*
 * Splits a Single's failure into callbacks: HTTP failures go to onHttpError with the message, and
 * every other error goes to onError with a code.
 */
package app.base;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;

import rx.SingleSubscriber;

abstract public class ApiSubscriber<T> extends SingleSubscriber<T> {
    /**
     * Final, so subclasses handle failures only through the two abstract callbacks below.
     */
    @Override
    public final void onError(Throwable e) {
        if (e instanceof HttpException) {
            onHttpError(e.getMessage());
        } else if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            onError(exception.getErrorCode(), exception.getMessage());
        } else {
            // Errors that are neither HTTP nor API errors carry no code of their own, so they are
            // reported with -1.
            onError(-1, e.getMessage());
        }
    }

    /**
     * 发生 HTTP 异常时会调用此方法
     *
     * @param e 异常信息
     */
    abstract public void onHttpError(String e);

    abstract public void onError(int code, String message);
}
