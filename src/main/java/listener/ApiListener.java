package listener;

/**
 * The steps of one API call: started, the request itself (run off the main thread), then success
 * or failure, then finished.
 */
public interface ApiListener<T> {
    void onApiStarted();

    T request() throws Exception;

    void onApiSuccess(T result);

    void onApiFailure(Exception exception);

    void onApiFinished();
}
