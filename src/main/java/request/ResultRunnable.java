/*
 * Final delivery step for a ResponseCallback. A non-null exception goes to onApiFailure unless
 * silentFailure is set; otherwise the result goes to onApiSuccess. onApiFinished runs in both
 * cases. It reads callback without a null check, and deliver ensures callback is non-null before
 * creating it.
 */
package request;

public class ResultRunnable implements Runnable {
    public final BaseRequest.ResponseCallback responseCallback;
    public final Exception exception;
    public final boolean silentFailure;
    public final Object result;

    public ResultRunnable(BaseRequest.ResponseCallback responseCallback, Exception exception, boolean silentFailure, Object result) {
        this.responseCallback = responseCallback;
        this.exception = exception;
        this.silentFailure = silentFailure;
        this.result = result;
    }

    @Override
    public void run() {
        if (exception != null) {
            if (!silentFailure) {
                responseCallback.callback.onApiFailure(exception);
            }
        } else {
            responseCallback.callback.onApiSuccess(result);
        }
        responseCallback.callback.onApiFinished();
    }
}
