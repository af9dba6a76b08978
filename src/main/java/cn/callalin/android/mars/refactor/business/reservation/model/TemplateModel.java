/*
 * Holds a course template: a list of BookingCourseModel slots together with two addresses, a
 * halftime list, limits on course counts and booking lead times, a student list and a close flag.
 * All values are stored and returned as given. No method checks a limit against the template list
 * or fills a slot's address from the two address fields.
 */
package cn.callalin.android.mars.refactor.business.reservation.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class TemplateModel implements BaseModel {
    private String kemu2Address;
    private String kemu3Address;
    /**
     * Boxed Integer elements, so an entry in the list can be null.
     */
    private List<Integer> halftime;
    /**
     * Plain int settings, stored as given and 0 when absent; nothing here applies them.
     */
    private int bookingCourseAheadTime;
    private int dayMaxCourseNum;
    private int cancelBookingCourseAheadTime;
    private int sevenDayMaxCourseNum;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<BookingCourseModel> template;
    private List<String> studentList;

    public List<Integer> getHalftime() {
        return halftime;
    }

    public void setHalftime(List<Integer> halftime) {
        this.halftime = halftime;
    }

    public String getKemu2Address() {
        return kemu2Address;
    }

    public void setKemu2Address(String kemu2Address) {
        this.kemu2Address = kemu2Address;
    }

    public String getKemu3Address() {
        return kemu3Address;
    }

    public void setKemu3Address(String kemu3Address) {
        this.kemu3Address = kemu3Address;
    }

    public int getBookingCourseAheadTime() {
        return bookingCourseAheadTime;
    }

    public void setBookingCourseAheadTime(int bookingCourseAheadTime) {
        this.bookingCourseAheadTime = bookingCourseAheadTime;
    }

    public int getDayMaxCourseNum() {
        return dayMaxCourseNum;
    }

    public void setDayMaxCourseNum(int dayMaxCourseNum) {
        this.dayMaxCourseNum = dayMaxCourseNum;
    }

    public int getCancelBookingCourseAheadTime() {
        return cancelBookingCourseAheadTime;
    }

    public void setCancelBookingCourseAheadTime(int cancelBookingCourseAheadTime) {
        this.cancelBookingCourseAheadTime = cancelBookingCourseAheadTime;
    }

    public int getSevenDayMaxCourseNum() {
        return sevenDayMaxCourseNum;
    }

    public void setSevenDayMaxCourseNum(int sevenDayMaxCourseNum) {
        this.sevenDayMaxCourseNum = sevenDayMaxCourseNum;
    }

    public List<BookingCourseModel> getTemplate() {
        return template;
    }

    public List<String> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<String> studentList) {
        this.studentList = studentList;
    }

    public void setTemplate(List<BookingCourseModel> template) {
        this.template = template;
    }

    /**
     * Declared after the accessors above, but read and written like the other fields, through
     * isClose and setClose.
     */
    private boolean close;
    /**
     * Same element type as the lists of this name in BookingCourseModel and
     * BookingCourseModelList.
     */
    private List<TrainTypeModel> kemu2TrainList;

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

}
