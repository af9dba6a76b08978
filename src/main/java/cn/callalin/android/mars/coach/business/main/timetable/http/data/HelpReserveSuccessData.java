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

    /** A student whose course was booked. */
    public static class StudentInfo implements Serializable {
        public String phone;
    }
}
