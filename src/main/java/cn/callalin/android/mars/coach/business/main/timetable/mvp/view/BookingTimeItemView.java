/*
 * One time-slot row of the booking form: start and end time labels, a subject label, a skill label
 * and an editable student count, all bound by id after inflation and exposed through getters. The
 * static factories inflate the booking time item layout and cast its root, so that layout must
 * have this class as its root. Because the class extends RelativeLayout, the children are placed
 * by that layout's relative rules.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class BookingTimeItemView extends RelativeLayout implements PresenterView {

    public TextView timeStart;
    public TextView timeEnd;
    public TextView subject;
    public EditText studentCount;
    public TextView skill;

    public BookingTimeItemView(Context context) {
        super(context);
    }

    public BookingTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children are bound only after the inflater has added them. An instance made with new and
     * no layout never has this called with children present, so every field stays null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        timeStart = (TextView) findViewById(R.id.time_start);
        timeEnd = (TextView) findViewById(R.id.time_end);
        // studentCount is the only EditText in the row, so it is the one value a user can type;
        // the others are labels set by code.
        studentCount = (EditText) findViewById(R.id.student_count);
        subject = (TextView) findViewById(R.id.subject);
        skill = (TextView) findViewById(R.id.skill);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTimeStart() {
        return timeStart;
    }

    public TextView getTimeEnd() {
        return timeEnd;
    }

    public EditText getStudentCount() {
        return studentCount;
    }

    public TextView getSubject() {
        return subject;
    }

    public TextView getSkill() {
        return skill;
    }

    public static BookingTimeItemView newInstance(ViewGroup parent) {
        return (BookingTimeItemView) ViewInflater.inflate(parent, R.layout.timetable__view_booking_time_item);
    }

    public static BookingTimeItemView newInstance(Context context) {
        return (BookingTimeItemView) ViewInflater.inflate(context, R.layout.timetable__view_booking_time_item);
    }
}
