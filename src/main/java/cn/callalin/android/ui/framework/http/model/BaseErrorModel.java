package cn.callalin.android.ui.framework.http.model;

import java.io.Serializable;

/**
 * A response read from the whole JSON envelope: its success flag, error code and message.
 * Subclasses add the "data" they carry.
 */
public class BaseErrorModel implements Serializable {

    private boolean success;
    private int errorCode;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
