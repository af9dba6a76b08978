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

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public String getTrainDetailDesc() {
        return trainDetailDesc;
    }

    public void setTrainDetailDesc(String trainDetailDesc) {
        this.trainDetailDesc = trainDetailDesc;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public int getBookingNum() {
        return bookingNum;
    }

    public void setBookingNum(int bookingNum) {
        this.bookingNum = bookingNum;
    }

    public List<BookedStudentModel> getBookedStudentList() {
        return bookedStudentList;
    }

    public void setBookedStudentList(List<BookedStudentModel> bookedStudentList) {
        this.bookedStudentList = bookedStudentList;
    }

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

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public String getCourseDate() {
            return courseDate;
        }

        public void setCourseDate(String courseDate) {
            this.courseDate = courseDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTrainAddress() {
            return trainAddress;
        }

        public void setTrainAddress(String trainAddress) {
            this.trainAddress = trainAddress;
        }

        public boolean isChewang() {
            return chewang;
        }

        public void setChewang(boolean chewang) {
            this.chewang = chewang;
        }
    }
}
