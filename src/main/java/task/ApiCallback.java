package task;

import cn.callalin.android.core.utils.Logger;

import listener.ApiListener;

/**
 * An API call made for an owner (a page or a listener) that it reports back to through
 * {@link #get()}. The steps do nothing by default; a failure is logged.
 */
public abstract class ApiCallback<H, T> implements ApiListener<T> {
    private final H owner;

    public ApiCallback(H owner) {
        this.owner = owner;
    }

    public H get() {
        return owner;
    }

    @Override
    public void onApiStarted() {
    }

    @Override
    public void onApiFailure(Exception exception) {
        Logger.e("ApiCallback", "request failed", exception);
    }

    @Override
    public void onApiFinished() {
    }
}
