package cn.callalin.android.core.api.exception;

/**
 * Thrown by a callback whose weakly held target (an activity, a view) is gone.
 */
public class WeakRefLostException extends RuntimeException {
    public WeakRefLostException() {
    }

    public WeakRefLostException(String message) {
        super(message);
    }
}
