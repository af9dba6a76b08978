package cn.callalin.android.core.api.exception;

/**
 * The request did not reach the server or its answer was no readable envelope.
 * statusCode is the HTTP status, or a negative code of the client's own (-100: no network).
 */
public class HttpException extends Exception {
    private int statusCode;

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
