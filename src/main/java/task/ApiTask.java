package task;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.ui.ProgressDialogs;

import java.lang.ref.WeakReference;

import listener.ApiListener;

/**
 * An API call made for a screen (or another object) that it holds weakly: get() throws
 * WeakRefLostException once that is gone, which ends the step that asked. With a loading message
 * and an activity, a progress dialog shows while the call runs.
 */
public abstract class ApiTask<A, T> implements ApiListener<T> {
    private final WeakReference<A> reference;
    private final String loadingMessage;
    private ProgressDialog progressDialog;

    public ApiTask(A a) {
        this(a, null);
    }

    public ApiTask(A a, String loadingMessage) {
        this.reference = new WeakReference<>(a);
        this.loadingMessage = loadingMessage;
    }

    public A get() {
        A a = reference.get();
        if (a == null || (a instanceof Activity && ((Activity) a).isFinishing())) {
            throw new WeakRefLostException();
        }
        return a;
    }

    @Override
    public void onApiStarted() {
        if (loadingMessage != null && reference.get() instanceof Activity) {
            progressDialog = ProgressDialogs.show((Activity) reference.get(), loadingMessage);
        }
    }

    @Override
    public void onApiFailure(Exception exception) {
    }

    @Override
    public void onApiFinished() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
