package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One address row of the booking template: the address saved and the row's title.
 */
public class BookingAddressModel implements BaseModel {
    private final String address;
    private final String title;

    public BookingAddressModel(String address, String title) {
        this.address = address;
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }
}
