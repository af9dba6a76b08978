package cn.callalin.android.ui.framework.http.exception;

/**
 * A request that failed, with the message to show.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
