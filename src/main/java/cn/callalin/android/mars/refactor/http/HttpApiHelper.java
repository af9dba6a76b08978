/*
 * Runs an HttpCallback's blocking request on the CallalinConfig worker. It then posts the matching
 * outcome callback through ToastUtils.post, followed by onFinish. executeWithDialog follows the
 * same path, but first shows a non-cancelable ProgressDialog on the current activity. The posted
 * finish step dismisses that dialog just before onFinish.
 */
package cn.callalin.android.mars.refactor.http;

import android.app.ProgressDialog;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

/**
 * Http请求帮助类
 */
public class HttpApiHelper {

    private HttpApiHelper() {
        // Throwing here means that even a reflective call to the constructor fails.
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * request() runs on the CallalinConfig worker. Its outcome goes back through ToastUtils.post, so
     * onSuccess, onError, onException and onFinish never run on the worker thread.
     */
    public static <T> void execute(final HttpCallback<T> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // result is final so that the posted Runnable can capture it. A null result is
                    // passed to onSuccess unchanged.
                    final T result = callback.request();
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final ApiException apiException) {
                    // ApiException is caught before the general Exception, so server-reported
                    // failures reach onError with their code, message and response. Any other
                    // exception goes to onException.
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(apiException.getErrorCode(), apiException.getMessage(), apiException.getApiResponse());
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
                    // Posted from finally, so onFinish is queued after whichever outcome was
                    // posted. It is also queued when request throws an Error that neither catch
                    // handles.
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
     * The dialog is created and shown on the calling thread before the request is queued. With
     * showDialog false, this behaves like execute.
     */
    public static <T> void executeWithDialog(boolean showDialog, String message, final HttpCallback<T> callback) {

        ProgressDialog progressDialog = null;

        if (showDialog) {
            progressDialog = new ProgressDialog(CallalinConfig.getCurrentActivity());

            if (StringUtils.isEmpty(message)) {
                // An empty message falls back to the default loading text.
                message = "加载中...";
            }

            // The dialog cannot be cancelled, so it stays up until the posted finish step
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }

        // A final copy is needed so that the anonymous Runnable can capture the dialog.
        final ProgressDialog finalProgressDialog = progressDialog;

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = callback.request();
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final ApiException apiException) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(apiException.getErrorCode(), apiException.getMessage(), apiException.getApiResponse());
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
                            // Dismissal is skipped when no dialog was shown. It runs before
                            // onFinish, so onFinish sees the dialog already gone.
                            if (finalProgressDialog != null) {
                                finalProgressDialog.dismiss();
                            }
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }

}
