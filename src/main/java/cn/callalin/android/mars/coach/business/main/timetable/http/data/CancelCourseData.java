/*
 * Holds the outcome of a cancel request: the cancel flag and a message string meant to be shown as
 * a toast, both read and written through plain accessors.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.data;

import java.io.Serializable;

public class CancelCourseData implements Serializable {

    public String toastMessage;
    public boolean cancel;

    public String getToastMessage() {
        return toastMessage;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }
}
