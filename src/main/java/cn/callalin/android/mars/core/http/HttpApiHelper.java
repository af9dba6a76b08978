/*
 * Runs an HttpCallback's request() through CallalinConfig.execute and delivers its outcome through
 * ToastUtils.post. The outcome is a success, an API error with code, message and response, or any
 * other exception. executeWithProgress adds a modal progress dialog, shown before the work starts
 * and dismissed just before onFinish. execute and executeWithDialog are aliases of the two
 * methods.
 */
package cn.callalin.android.mars.core.http;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.ProgressDialog;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;

public class HttpApiHelper {

    /**
     * The constructor throws, so any attempt to create an instance fails.
     */
    public HttpApiHelper() {
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * callback.request() runs via CallalinConfig.execute, and results go back through
     * ToastUtils.post. Exactly one of onSuccess, onError or onException is posted,
     * and onFinish is always posted after it.
     */
    public static <T> void executeAsync(final HttpCallback<T> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Declared final so the posted Runnable can capture it; a null result is
                    // passed to onSuccess as is.
                    final T data = callback.request();
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (final ApiException e) {
                    // ApiException is caught before the general case, so server errors reach
                    // onError with their code and response instead of reaching onException.
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.getErrorCode(), e.getMessage(), e.getApiResponse());
                        }
                    });
                } catch (final Exception e) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    });
                } finally {
                    // onFinish is posted from finally, so it follows every outcome, after the
                    // result callback it follows.
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }

    /**
     * The dialog is built and shown on the calling thread before the work is queued, so this must
     * be called from the UI thread while CallalinConfig has a current activity.
     */
    public static <T> void executeWithProgress(boolean showProgress, String progressMsg, final HttpCallback<T> callback) {
        final ProgressDialog progressDialog;
        if (showProgress) {
            progressDialog = new ProgressDialog(CallalinConfig.getCurrentActivity());
            // A null or empty message falls back to the default loading text.
            progressMsg = StringUtils.isEmpty(progressMsg) ? "加载中..." : progressMsg;
            // Not cancelable, so the user cannot dismiss it and the dialog stays up until the
            // posted finish step.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(progressMsg);
            progressDialog.show();
        } else {
            progressDialog = null;
        }

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = callback.request();
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (final ApiException e) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.getErrorCode(), e.getMessage(), e.getApiResponse());
                        }
                    });
                } catch (final Exception e) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    });
                } finally {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The isShowing check skips dismiss when the dialog is already gone;
                            // the dialog closes before onFinish runs, so onFinish sees it
                            // dismissed.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }

    /** The name other pages call executeAsync by. */
    public static <T> void execute(HttpCallback<T> callback) {
        executeAsync(callback);
    }

    /** The name other pages call executeWithProgress by. */
    public static <T> void executeWithDialog(boolean showDialog, String message, HttpCallback<T> callback) {
        executeWithProgress(showDialog, message, callback);
    }
}
