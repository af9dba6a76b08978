/*
 * Bundles a day's BookingCourseModel list with kemu2TrainList into one model object. Either list
 * may be null, and the constructors and setters store the given list references without copying
 * them.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class BookingTimeListModel implements BaseModel {

    /**
     * Held by reference, so later changes to the caller's list show through this model.
     */
    public List<BookingCourseModel> bookingCourseModelList;

    /**
     * 科二场地
     */
    public List<TrainTypeModel> kemu2TrainList;

    public BookingTimeListModel(List<BookingCourseModel> bookingCourseModelList, List<TrainTypeModel> kemu2TrainList) {
        this.bookingCourseModelList = bookingCourseModelList;
        this.kemu2TrainList = kemu2TrainList;
    }

    /**
     * The day's courses alone, with no Kemu 2 field list.
     */
    public BookingTimeListModel(List<BookingCourseModel> bookingCourseModelList) {
        // Delegates to the two-argument constructor, so getKemu2TrainList returns null until
        // setKemu2TrainList is called.
        this(bookingCourseModelList, null);
    }

    public List<BookingCourseModel> getBookingCourseModelList() {
        return bookingCourseModelList;
    }

    public void setBookingCourseModelList(List<BookingCourseModel> bookingCourseModelList) {
        this.bookingCourseModelList = bookingCourseModelList;
    }

    public List<TrainTypeModel> getKemu2TrainList() {
        return kemu2TrainList;
    }

    public void setKemu2TrainList(List<TrainTypeModel> kemu2TrainList) {
        this.kemu2TrainList = kemu2TrainList;
    }
}
