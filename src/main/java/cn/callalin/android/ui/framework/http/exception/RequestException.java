package cn.callalin.android.ui.framework.http.exception;

/**
 * A request that failed, with the message to show and, when the server answered with an error,
 * its error code. Unchecked: callers that hand a callback in call execute() without a catch.
 */
public class RequestException extends RuntimeException {

    private int errorCode;

    public RequestException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
