package cn.callalin.android.share.refactor.exceptions;

/**
 * A share request that lacks what its kind of share needs.
 */
public class IllegalParamsException extends RuntimeException {
    public IllegalParamsException(String message) {
        super(message);
    }
}
