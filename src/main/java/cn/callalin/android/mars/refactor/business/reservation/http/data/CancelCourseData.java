/*
 * Serializable result of a cancel call: whether the cancel went through and a message text that
 * comes with it, false and null until set.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.data;

import java.io.Serializable;

public class CancelCourseData implements Serializable {
    private boolean cancel;
    private String toastMessage;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }
}
