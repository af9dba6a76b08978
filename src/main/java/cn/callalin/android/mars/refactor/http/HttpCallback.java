/*
 * Base callback for HttpApiHelper. Subclasses supply the blocking request and the success handler.
 * The default error and exception handlers log, and they show a toast only when showToast is true.
 */
package cn.callalin.android.mars.refactor.http;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;

/**
 * Http请求回调
 */
public abstract class HttpCallback<T> {

    private boolean showToast;

    /**
     * 构造函数
     *
     * @param showToast 是否显示提示，true-显示，false-不显示
     */
    public HttpCallback(boolean showToast) {
        this.showToast = showToast;
    }

    /**
     * The no-argument form shows toasts.
     */
    public HttpCallback() {
        this(true);
    }

    public abstract T request() throws Exception;

    public void onError(int errorCode, String errorMsg, ApiResponse apiResponse) {
        Logger.d("Mars", "请求失败 errorCode=" + errorCode + " message=" + errorMsg);
        if (showToast) {
            // Shows the server's error message as it is.
            ToastUtils.showToast(errorMsg);
        }
    }

    public void onException(Exception e) {
        Logger.d("Mars", e);
        if (showToast) {
            // Any non-API exception shows one fixed network-error string resource instead of the
            // exception text.
            ToastUtils.showToastRes(R.string.mars__error_network);
        }
    }

    public void onFinish() {

    }

    public abstract void onSuccess(T result);

}
