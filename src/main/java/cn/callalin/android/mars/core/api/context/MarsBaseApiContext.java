/*
 * Base ApiTask that turns request failures into toasts. Network failures get a fixed message, API
 * errors show the server's message, and any other exception shows nothing.
 */
package cn.callalin.android.mars.core.api.context;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;

import task.ApiTask;

public abstract class MarsBaseApiContext<A, T> extends ApiTask<A, T> {

    public MarsBaseApiContext(A a) {
        super(a);
    }

    @Override
    public void onApiFailure(final Exception e) {
        // Only HttpException and ApiException are handled; any other exception is dropped silently
        // here.
        if (e instanceof HttpException) {
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("网络错误，请检查网络");
                }
            });
        } else if (e instanceof ApiException) {
            // Copied into a final local so the anonymous Runnable can read it.
            final ApiException apiException = (ApiException) e;
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(apiException.getMessage());
                }
            });
        }
    }
}
