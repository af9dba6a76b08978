/*
 * A row view that pairs a title label with an editable address field, both found by id once
 * inflation ends. The static factories inflate the booking address item layout and cast its root,
 * so that layout's root must be this class or the cast throws ClassCastException.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class BookingAddressItemView extends LinearLayout implements PresenterView {
    public TextView title;
    public EditText address;

    public BookingAddressItemView(Context context) {
        super(context);
    }

    public BookingAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children exist only after inflation has added them, so they are bound here rather than
     * in the constructors; an instance built with new and no layout keeps both fields null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        address = (EditText) findViewById(R.id.address);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTitle() {
        return title;
    }

    public EditText getAddress() {
        return address;
    }

    public static BookingAddressItemView newInstance(ViewGroup parent) {
        return (BookingAddressItemView) ViewInflater.inflate(parent, R.layout.timetable__view_booking_address_item);
    }

    public static BookingAddressItemView newInstance(Context context) {
        return (BookingAddressItemView) ViewInflater.inflate(context, R.layout.timetable__view_booking_address_item);
    }
}
