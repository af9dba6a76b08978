/*
 * Holds the two lists that BookingContainerPresenter reads when it binds: the course list, which
 * that presenter keeps by reference and then adds to and edits in place, and the kemu2 train-type
 * list, which it attaches to every course before showing it.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.model;

import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.business.reservation.model.TrainTypeModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class BookingTimeListModel implements BaseModel {
    private List<BookingCourseModel> bookingCourseModelList;
    private List<TrainTypeModel> kemu2TrainList;

    public BookingTimeListModel(List<BookingCourseModel> bookingCourseModelList, 
                               List<TrainTypeModel> kemu2TrainList) {
        this.bookingCourseModelList = bookingCourseModelList;
        this.kemu2TrainList = kemu2TrainList;
    }

    public List<BookingCourseModel> getBookingCourseModelList() {
        return bookingCourseModelList;
    }

    /**
     * Only the field changes here; a presenter that is already bound keeps the list reference it
     * took during binding, so it will not see a list set after that.
     */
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
