/*
 * Holds a booking template as a plain data object: lead times for booking and cancelling, class
 * time, daily and seven-day course limits, subject class hours, two address strings, a
 * TrainTypeModel list, a student list and the BookingCourseModel entries under template. Every
 * field is public and also has a getter and setter that read or assign it directly, with no checks
 * or copying. No field has an initializer, so ints start at 0, the boolean at false, and lists and
 * strings at null until set.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class TemplateModel implements BaseModel {

    public int bookingCourseAheadTime;
    public int cancelBookingCourseAheadTime;
    public int classTime;
    public boolean close;
    public int dayMaxCourseNum;
    public List<Integer> halftime;
    public String kemu2Address;
    public List<TrainTypeModel> kemu2TrainList;
    public String kemu3Address;
    public int sevenDayMaxCourseNum;
    public int subject2ClassHour;
    public int subject3ClassHour;
    /**
     * The same BookingCourseModel type that BookingContainerPresenter edits and turns into
     * SubmitCourseData when saving.
     */
    public List<BookingCourseModel> template;
    public List<String> studentList;

    public int getBookingCourseAheadTime() {
        return bookingCourseAheadTime;
    }

    public void setBookingCourseAheadTime(int bookingCourseAheadTime) {
        this.bookingCourseAheadTime = bookingCourseAheadTime;
    }

    public int getCancelBookingCourseAheadTime() {
        return cancelBookingCourseAheadTime;
    }

    public void setCancelBookingCourseAheadTime(int cancelBookingCourseAheadTime) {
        this.cancelBookingCourseAheadTime = cancelBookingCourseAheadTime;
    }

    public int getClassTime() {
        return classTime;
    }

    /**
     * Returns this, like setSubject2ClassHour and setSubject3ClassHour, so these three can be
     * chained; all other setters here return void.
     */
    public TemplateModel setClassTime(int classTime) {
        this.classTime = classTime;
        return this;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public int getDayMaxCourseNum() {
        return dayMaxCourseNum;
    }

    public void setDayMaxCourseNum(int dayMaxCourseNum) {
        this.dayMaxCourseNum = dayMaxCourseNum;
    }

    public List<Integer> getHalftime() {
        return halftime;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this model
     * and the reverse.
     */
    public void setHalftime(List<Integer> halftime) {
        this.halftime = halftime;
    }

    public String getKemu2Address() {
        return kemu2Address;
    }

    public void setKemu2Address(String kemu2Address) {
        this.kemu2Address = kemu2Address;
    }

    public List<TrainTypeModel> getKemu2TrainList() {
        return kemu2TrainList;
    }

    public void setKemu2TrainList(List<TrainTypeModel> kemu2TrainList) {
        this.kemu2TrainList = kemu2TrainList;
    }

    public String getKemu3Address() {
        return kemu3Address;
    }

    public void setKemu3Address(String kemu3Address) {
        this.kemu3Address = kemu3Address;
    }

    public int getSevenDayMaxCourseNum() {
        return sevenDayMaxCourseNum;
    }

    public void setSevenDayMaxCourseNum(int sevenDayMaxCourseNum) {
        this.sevenDayMaxCourseNum = sevenDayMaxCourseNum;
    }

    public int getSubject2ClassHour() {
        return subject2ClassHour;
    }

    public TemplateModel setSubject2ClassHour(int subject2ClassHour) {
        this.subject2ClassHour = subject2ClassHour;
        return this;
    }

    public int getSubject3ClassHour() {
        return subject3ClassHour;
    }

    public TemplateModel setSubject3ClassHour(int subject3ClassHour) {
        this.subject3ClassHour = subject3ClassHour;
        return this;
    }

    public List<BookingCourseModel> getTemplate() {
        return template;
    }

    public void setTemplate(List<BookingCourseModel> template) {
        this.template = template;
    }

    public List<String> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<String> studentList) {
        this.studentList = studentList;
    }
}
