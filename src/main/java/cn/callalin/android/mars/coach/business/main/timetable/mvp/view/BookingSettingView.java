/*
 * A settings form for booking rules. After inflation it binds the setting row layouts, the number
 * fields, two add-and-subtract steppers for class hours, a checkbox, a top view and two labels by
 * id. Each part is then handed out through a getter for the caller to read or fill. The fields are
 * public as well, so direct access and the getters return the same views. The static factories
 * inflate the booking setting layout and cast its root, which must be this class for the cast to
 * succeed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.common.view.AddAndSubtractView;
import cn.callalin.android.mars.coach.common.view.BogusCheckBox;

public class BookingSettingView extends LinearLayout implements PresenterView {

    public RelativeLayout selectStudentLayout;//选择人数
    public RelativeLayout bookingBeforeLayout;//学员最晚预约时间
    public RelativeLayout bookingCancelBeforeLayout;//练车前
    public RelativeLayout bookingMaxSubjectLayout;//学员可约科目
    public RelativeLayout classHour;//课时结算方式
    public BogusCheckBox bogusCheckBox;//假数据

    public EditText bookingBefore;//学员最晚提前预约
    public EditText maxSubject;//学员可约科目一课程个数阈值
    public EditText maxSubjectOneWeek;//学员可约科目二课程默认个数
    public EditText cancelBefore;//学员可取消预约时间

    public AddAndSubtractView ke2ClassHour;//科目二课时
    public AddAndSubtractView ke3ClassHour;//科目三课时

    /**
     * upLayout is kept as a plain View, so any widget type may sit under the top layout id without
     * breaking the lookup.
     */
    public View upLayout;
    public TextView tips;

    public TextView durationClassHour;

    public BookingSettingView(Context context) {
        super(context);
    }

    public BookingSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binding runs only once inflation of this view's XML has completed, because the children do
     * not exist before that; any getter called earlier returns null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup is cast to its field's type, so a layout that puts a different widget under one
     * of these ids fails with ClassCastException here, and a missing id leaves that field null.
     */
    private void initView() {
        selectStudentLayout = (RelativeLayout) findViewById(R.id.select_student_layout);
        bookingBeforeLayout = (RelativeLayout) findViewById(R.id.booking_before_layout);
        bookingMaxSubjectLayout = (RelativeLayout) findViewById(R.id.booking_max_subject_layout);
        bookingCancelBeforeLayout = (RelativeLayout) findViewById(R.id.booking_cancel_before_layout);
        // classHour holds the whole class-hour row layout, not a number or a stepper.
        classHour = (RelativeLayout) findViewById(R.id.class_hour_layout);

        bookingBefore = (EditText) findViewById(R.id.booking_before);
        cancelBefore = (EditText) findViewById(R.id.booking_cancel_before);
        maxSubject = (EditText) findViewById(R.id.booking_max_subject);
        maxSubjectOneWeek = (EditText) findViewById(R.id.booking_max_subject_one_week);

        bogusCheckBox = (BogusCheckBox) findViewById(R.id.bogus_checkbox);
        upLayout = findViewById(R.id.top_layout);
        tips = (TextView) findViewById(R.id.booking_tips);

        ke2ClassHour = (AddAndSubtractView) findViewById(R.id.ke2_class_hour);
        ke3ClassHour = (AddAndSubtractView) findViewById(R.id.ke3_class_hour);

        // durationClassHour is a separate label bound from the duration ke2 class hour id,
        // distinct from the ke2ClassHour stepper above it.
        durationClassHour = (TextView) findViewById(R.id.duration_ke2_class_hour);
    }

    @Override
    public View getView() {
        return this;
    }

    public RelativeLayout getSelectStudentLayout() {
        return selectStudentLayout;
    }

    public RelativeLayout getBookingBeforeLayout() {
        return bookingBeforeLayout;
    }

    public RelativeLayout getBookingMaxSubjectLayout() {
        return bookingMaxSubjectLayout;
    }

    public RelativeLayout getClassHour() {
        return classHour;
    }

    public RelativeLayout getBookingCancelBeforeLayout() {
        return bookingCancelBeforeLayout;
    }

    public EditText getBookingBefore() {
        return bookingBefore;
    }

    public EditText getMaxSubject() {
        return maxSubject;
    }

    public EditText getMaxSubjectOneWeek() {
        return maxSubjectOneWeek;
    }

    public TextView getTips() {
        return tips;
    }

    public EditText getCancelBefore() {
        return cancelBefore;
    }

    public BogusCheckBox getBogusCheckBox() {
        return bogusCheckBox;
    }

    public View getUpLayout() {
        return upLayout;
    }

    public TextView getDurationClassHour() {
        return durationClassHour;
    }

    public AddAndSubtractView getKe2ClassHour() {
        return ke2ClassHour;
    }

    public AddAndSubtractView getKe3ClassHour() {
        return ke3ClassHour;
    }

    public static BookingSettingView newInstance(ViewGroup parent) {
        return (BookingSettingView) ViewInflater.inflate(parent, R.layout.timetable__view_booking_setting);
    }

    public static BookingSettingView newInstance(Context context) {
        return (BookingSettingView) ViewInflater.inflate(context, R.layout.timetable__view_booking_setting);
    }

}
