package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One course as the detail page shows it: its time, subject, seats and the students booked on it.
 */
public class CourseDetailModel implements BaseModel, Serializable {
    public long courseId;
    public String courseDate;
    public String startTime;
    public String endTime;
    public String trainTypeName;
    public String trainDetailDesc;
    public String trainAddress;
    public int bookingNum;
    public List<BookedStudentModel> bookedStudentList;

    /**
     * A student booked on the course; the detail page copies the course's id, date, start time and
     * address onto each one.
     */
    public static class BookedStudentModel implements BaseModel, Serializable {
        public long studentId;
        public String name;
        public String avatar;
        public long courseId;
        public String courseDate;
        public String startTime;
        public String trainAddress;
        public boolean chewang;

        public boolean isChewang() {
            return chewang;
        }

        public void setChewang(boolean chewang) {
            this.chewang = chewang;
        }
    }
}
