/*
 * Represents one time-slot row from mars__view_booking_time_item: subject and skill labels, start
 * and end time labels, and an editable student count. It is built through inflate or create, whose
 * cast requires the layout root to be this class, and onFinishInflate caches the five children so
 * the getters return them, or null before inflation ends.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class BookingTimeItemView extends RelativeLayout implements MvpView {

    private TextView subject;
    private TextView timeStart;
    private TextView timeEnd;
    private TextView skill;
    /**
     * studentCount is the only editable field; the other four are TextViews filled by the caller.
     */
    private EditText studentCount;

    public BookingTimeItemView(Context context) {
        super(context);
    }

    public BookingTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingTimeItemView inflate(ViewGroup parent) {
        return (BookingTimeItemView) ViewUtils.inflate(parent, R.layout.mars__view_booking_time_item);
    }

    public static BookingTimeItemView create(Context context) {
        return (BookingTimeItemView) ViewUtils.create(context, R.layout.mars__view_booking_time_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * skill is bound to the subject_skill id, so a layout change must keep that id name.
     */
    private void initView() {
        timeStart = (TextView) findViewById(R.id.time_start);
        timeEnd = (TextView) findViewById(R.id.time_end);
        studentCount = (EditText) findViewById(R.id.student_count);
        subject = (TextView) findViewById(R.id.subject);
        skill = (TextView) findViewById(R.id.subject_skill);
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

    @Override
    public View getView() {
        return this;
    }
}
