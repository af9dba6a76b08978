/*
 * Holds a list response for booking courses: the days, each with its own course list and a status,
 * plus counts, the last booking id and date, and flags for the whole set. CourseDataListModel
 * groups the courses of one date with a status code drawn from its three constants, while
 * courseList on the outer class holds a flat list of BookingCourseModel. Every list is null until
 * set, and no method here builds or checks them.
 */
package cn.callalin.android.mars.refactor.business.reservation.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class BookingCourseModelList implements BaseModel, Serializable {

    private boolean hasTemplate;
    /**
     * Its elements are TrainTypeModel, the same type that BookingCourseModel and TemplateModel use
     * for their lists of this name.
     */
    private List<TrainTypeModel> kemu2TrainList;
    private boolean chewangCoach;
    private List<CourseDataListModel> courseDateList;
    /**
     * Together with lastBookCourseDate and confirmStudentCount, these form the same three values
     * that RedPointModel carries on its own.
     */
    private long lastBookId;
    private String lastBookCourseDate;
    /**
     * Plain counts taken from the response; nothing here checks them against the sizes of the
     * lists.
     */
    private int confirmCourseCount;
    private int confirmStudentCount;
    private boolean close;
    /**
     * Flat list, separate from the per-day lists inside courseDateList; nothing here keeps the two
     * in step.
     */
    private List<BookingCourseModel> courseList;

    public boolean isHasTemplate() {
        return hasTemplate;
    }

    public void setHasTemplate(boolean hasTemplate) {
        this.hasTemplate = hasTemplate;
    }

    public boolean isChewangCoach() {
        return chewangCoach;
    }

    public void setChewangCoach(boolean chewangCoach) {
        this.chewangCoach = chewangCoach;
    }

    public List<CourseDataListModel> getCourseDateList() {
        return courseDateList;
    }

    public void setCourseDateList(List<CourseDataListModel> courseDateList) {
        this.courseDateList = courseDateList;
    }

    public long getLastBookId() {
        return lastBookId;
    }

    public void setLastBookId(long lastBookId) {
        this.lastBookId = lastBookId;
    }

    public String getLastBookCourseDate() {
        return lastBookCourseDate;
    }

    public void setLastBookCourseDate(String lastBookCourseDate) {
        this.lastBookCourseDate = lastBookCourseDate;
    }

    public int getConfirmCourseCount() {
        return confirmCourseCount;
    }

    public void setConfirmCourseCount(int confirmCourseCount) {
        this.confirmCourseCount = confirmCourseCount;
    }

    public int getConfirmStudentCount() {
        return confirmStudentCount;
    }

    public void setConfirmStudentCount(int confirmStudentCount) {
        this.confirmStudentCount = confirmStudentCount;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public List<TrainTypeModel> getKemu2TrainList() {
        return kemu2TrainList;
    }

    public void setKemu2TrainList(List<TrainTypeModel> kemu2TrainList) {
        this.kemu2TrainList = kemu2TrainList;
    }

    public List<BookingCourseModel> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<BookingCourseModel> courseList) {
        this.courseList = courseList;
    }

    /**
     * One date in the list, with its week name, status and courses.
     */
    public static final class CourseDataListModel implements BaseModel, Serializable {

        /**
         * Values meant for status. The setter accepts any int, so a value outside 0 to 2 is stored
         * unchanged.
         */
        public static final int STATUS_AVAILABLE = 0;
        public static final int STATUS_UNAVAILABLE = 1;
        public static final int STATUS_REST = 2;

        private int status;
        private String statusName;
        private String weekName;
        private String courseDate;

        private String startTime;
        /**
         * Separate from status, so a rest day can be marked by this flag, by STATUS_REST, or by
         * both; nothing here ties them together.
         */
        private boolean rest;
        private List<BookingCourseModel> courseList;
        /**
         * Stored as given; it is not computed from courseList.
         */
        private int bookedNum;

        public String getWeekName() {
            return weekName;
        }

        public void setWeekName(String weekName) {
            this.weekName = weekName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getCourseDate() {
            return courseDate;
        }

        public void setCourseDate(String courseDate) {
            this.courseDate = courseDate;
        }

        public List<BookingCourseModel> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<BookingCourseModel> courseList) {
            this.courseList = courseList;
        }

        public boolean isRest() {
            return rest;
        }

        public void setRest(boolean rest) {
            this.rest = rest;
        }

        public int getBookedNum() {
            return bookedNum;
        }

        public void setBookedNum(int bookedNum) {
            this.bookedNum = bookedNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
