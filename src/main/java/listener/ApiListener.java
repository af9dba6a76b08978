package listener;

/**
 * One API call run by ApiExecutor: request runs in the background, the other steps on the main
 * thread, in the order onApiStarted, request, onApiSuccess or onApiFailure, onApiFinished.
 */
public interface ApiListener<T> {
    void onApiStarted();

    /** The call itself; a listener that only hears another task's steps requests nothing. */
    default T request() throws Exception {
        return null;
    }

    void onApiSuccess(T data);

    void onApiFailure(Exception exception);

    void onApiFinished();
}
