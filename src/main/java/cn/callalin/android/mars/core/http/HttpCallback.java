package cn.callalin.android.mars.core.http;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.ApiResponse;

/**
 * The no-argument constructor enables error toasts; pass false to only log failures.
 */
public abstract class HttpCallback<T> {
    public boolean showErrorToast = true;

    public HttpCallback() {
        this(true);
    }

    public HttpCallback(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public abstract void onSuccess(@Nullable T data);

    /**
     * Called off the calling thread by HttpApiHelper. A null result is handed to onSuccess as is.
     */
    @Nullable
    public abstract T request() throws Exception;

    public void onRequestError(int errorCode, String message, ApiResponse apiResponse) {
        Logger.d("Mars", "请求失败 errorCode=" + errorCode + " message=" + message);
        if (showErrorToast) {
            ToastUtils.showToast(message);
        }
    }

    public void onRequestException(Exception e) {
        Logger.e("Mars", e);
        if (showErrorToast) {
            // Shows a fixed string resource rather than the exception message.
            ToastUtils.showToastResource(2131755407);
        }
    }

    /** HttpApiHelper reports an API error here; a page that does not override it gets onRequestError. */
    public void onError(int errorCode, String message, ApiResponse apiResponse) {
        onApiError(errorCode, message, apiResponse);
    }

    /** The same report under the names the template pages override; it ends in onRequestError. */
    public void onApiError(int errorCode, String message, ApiResponse apiResponse) {
        onApiFailure(errorCode, message, apiResponse);
    }

    public void onApiFailure(int errorCode, String message, ApiResponse apiResponse) {
        onRequestError(errorCode, message, apiResponse);
    }

    /** HttpApiHelper reports a failed request here; a page that does not override it gets onRequestException. */
    public void onException(Exception e) {
        onRequestException(e);
    }

    public void onFinish() {

    }
}
