/*
 * Posted by BaseRequest.execute to run the listener's onStarted through ToastUtils.post. The
 * request field is held but never read by run.
 */
package request;

public class StartedRunnable implements Runnable {
    public final BaseRequest request;
    public final BaseRequest.ResponseCallback listener;

    public StartedRunnable(BaseRequest request, BaseRequest.ResponseCallback listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStarted();
    }
}
