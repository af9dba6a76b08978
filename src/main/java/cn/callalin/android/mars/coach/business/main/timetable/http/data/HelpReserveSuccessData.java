package cn.callalin.android.mars.coach.business.main.timetable.http.data;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to booking courses for students: the dialog's title, the success text (also the SMS
 * sent to the students), the failures and the students booked.
 */
public class HelpReserveSuccessData implements Serializable {
    public String title;
    public String success;
    public String fail;
    public List<StudentInfo> successList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }

    public List<StudentInfo> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<StudentInfo> successList) {
        this.successList = successList;
    }

    /** A student whose course was booked. */
    public static class StudentInfo implements Serializable {
        public String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
