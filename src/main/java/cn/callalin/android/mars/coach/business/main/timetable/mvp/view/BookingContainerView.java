/*
 * A booking section view that exposes two children found by id in its inflated layout: a
 * LinearLayout meant to hold course rows and a FrameLayout for the add control. The fields are
 * public and also returned by getters, so both paths reach the same instances. The static
 * factories inflate the booking container layout and cast its root, which must therefore be this
 * class.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.mars.coach.R;

public class BookingContainerView extends LinearLayout implements PresenterView {

    public LinearLayout courseContainer;
    public FrameLayout addLayout;

    public BookingContainerView(Context context) {
        super(context);
    }


    public BookingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binding waits until inflation has finished because findViewById cannot see the children
     * before then, so the fields are null if read from a constructor or on an instance that was
     * not built from that layout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    private void initView() {
        courseContainer = (LinearLayout) findViewById(R.id.course_container);
        addLayout = (FrameLayout) findViewById(R.id.add_layout);
    }

    @Override
    public View getView() {
        return this;
    }


    public FrameLayout getAddLayout() {
        return addLayout;
    }

    public LinearLayout getCourseContainer() {
        return courseContainer;
    }


    public static BookingContainerView newInstance(ViewGroup parent) {
        return (BookingContainerView) ViewInflater.inflate(parent, R.layout.timetable__view_booking_container);
    }

    public static BookingContainerView newInstance(Context context) {
        return (BookingContainerView) ViewInflater.inflate(context, R.layout.timetable__view_booking_container);
    }

}
