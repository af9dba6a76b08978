package cn.callalin.android.core.permission.exception;

/**
 * The app lacks a permission that the work it was asked to do needs.
 */
public class PermissionException extends Exception {
    public PermissionException(String message) {
        super(message);
    }
}
