package cn.callalin.android.core.api.exception;

/**
 * A fault on the client's side: bad input, or an answer that could not be parsed.
 */
public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }

    public InternalException(Throwable cause) {
        super(cause);
    }
}
