/*
 * Holds one timetable response: the course slots, the date list, kemu2TrainList, confirmation
 * counts, the close, hasTemplate and chewangCoach flags, and the last booking's date and id. It is
 * a plain bean; some fields are declared after their accessors, and each getter or setter reads or
 * writes a public field directly.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class BookingCourseModelList implements Serializable, BaseModel {

    /**
     * Counts of confirmed courses and students; as int fields they default to 0 when never set.
     */
    public int confirmCourseCount;
    public int confirmStudentCount;
    public List<CourseDateListModel> courseDateList;
    /**
     * BookingCourseModel slots of the response; their compareTo allows sorting them by start time.
     */
    public List<BookingCourseModel> courseList;

    public int getConfirmCourseCount() {
        return confirmCourseCount;
    }

    public int getConfirmStudentCount() {
        return confirmStudentCount;
    }

    public List<CourseDateListModel> getCourseDateList() {
        return courseDateList;
    }

    public List<BookingCourseModel> getCourseList() {
        return courseList;
    }

    public List<TrainTypeModel> getKemu2TrainList() {
        return kemu2TrainList;
    }
    public String getLastBookCourseDate() {
        return lastBookCourseDate;
    }
    public long getLastBookId() {
        return lastBookId;
    }
    public boolean isHasTemplate() {
        return hasTemplate;
    }

    public void setConfirmCourseCount(int confirmCourseCount) {
        this.confirmCourseCount = confirmCourseCount;
    }

    public void setConfirmStudentCount(int confirmStudentCount) {
        this.confirmStudentCount = confirmStudentCount;
    }

    public void setCourseDateList(List<CourseDateListModel> courseDateList) {
        this.courseDateList = courseDateList;
    }

    public void setCourseList(List<BookingCourseModel> courseList) {
        this.courseList = courseList;
    }
    public void setHasTemplate(boolean hasTemplate) {
        this.hasTemplate = hasTemplate;
    }
    public void setKemu2TrainList(List<TrainTypeModel> kemu2TrainList) {
        this.kemu2TrainList = kemu2TrainList;
    }
    public void setLastBookCourseDate(String lastBookCourseDate) {
        this.lastBookCourseDate = lastBookCourseDate;
    }
    public void setLastBookId(long lastBookId) {
        this.lastBookId = lastBookId;
    }

    /**
     * These fields are read by accessors declared earlier in the class, which Java permits.
     */
    public List<TrainTypeModel> kemu2TrainList;
    public boolean close;
    public String lastBookCourseDate;
    /**
     * Same pair of fields as in RedPointModel, which also carries confirmStudentCount.
     */
    public long lastBookId;
    public boolean hasTemplate; // 时间模板

    public boolean isChewangCoach() {
        return chewangCoach;
    }

    public void setChewangCoach(boolean chewangCoach) {
        this.chewangCoach = chewangCoach;
    }

    public boolean chewangCoach;

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
