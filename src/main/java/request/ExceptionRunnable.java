/*
 * Carries an exception to the main thread. RequestRunnable posts it when callbacks go there, and
 * run forwards the exception to the request's ResponseCallback.onError.
 */
package request;

public class ExceptionRunnable implements Runnable {
    public final RequestRunnable requestRunnable;
    public final Exception exception;

    public ExceptionRunnable(RequestRunnable requestRunnable, Exception exception) {
        this.requestRunnable = requestRunnable;
        this.exception = exception;
    }

    @Override
    public void run() {
        requestRunnable.listener.onError(exception);
    }
}
