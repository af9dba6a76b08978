/*
 * Shows one course time slot in a booking list and lets the user tick it for a given student.
 * newInstance inflates the layout, and onFinishInflate looks up the child views. bind then fills
 * those views through render and installs a click handler. Both render and the handler decide
 * through canBook, so a slot that is resting, full, has a null booked list or already holds the
 * student shows a status label instead of the checkbox and ignores taps. The selection lives in
 * the checkbox plus courseId, trainType and trainDetail, which a caller reads back through
 * getSelectCourseId and the getters.
 */
package cn.callalin.android.mars.coach.business.main.timetable.widget;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.core.utils.CollectionUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.timetable.BookingSubjectSelectedDialog;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel;

import java.util.List;

public class ReserveHelpTimeRangeView extends FrameLayout {

    public TextView subject;
    public TextView time;
    public TextView count;
    public TextView status;
    public View empty;
    public CheckBox selector;
    /**
     * Set only when the subject dialog is confirmed; a slot toggled directly keeps the earlier
     * values, which start as 0 and null.
     */
    public int trainType;
    public String trainDetail;
    /**
     * Written on every toggle, including an uncheck; getSelectCourseId hides it whenever the
     * checkbox is off.
     */
    public long courseId;

    /**
     * The cast needs the layout's root element to be this class; only inflation runs
     * onFinishInflate, so a view made through a constructor alone keeps null child fields.
     */
    public static ReserveHelpTimeRangeView newInstance(Context context) {
        return (ReserveHelpTimeRangeView) ViewInflater.inflate(context, R.layout.mars__view_reserve_help_time_range);
    }

    public ReserveHelpTimeRangeView(Context context) {
        super(context);
    }

    public ReserveHelpTimeRangeView(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }

    public ReserveHelpTimeRangeView(Context cxt, AttributeSet attrs, int defStyle) {
        super(cxt, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout, or the fields stay null and render fails on
        // first use.
        subject = (TextView) findViewById(R.id.txt_course_subject);
        time = (TextView) findViewById(R.id.txt_course_time);
        count = (TextView) findViewById(R.id.txt_course_count);
        empty = findViewById(R.id.empty_student);
        status = (TextView) findViewById(R.id.txt_already_book);
        selector = (CheckBox) findViewById(R.id.selector);
    }

    /**
     * A null model returns early and leaves the text and click listener from a previous bind in
     * place.
     */
    public void bind(CourseDateListModel date, final BookingCourseModel courseModel, int position, final long studentId) {
        if (courseModel == null) {
            return;
        }
        render(date, courseModel, studentId);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the render-time check against the model captured at bind time, so a slot
                // shown with a status label never toggles.
                if (!canBook(courseModel, studentId)) {
                    return;
                }
                // An unchecked slot of train type 0 is ticked only after the subject dialog is
                // confirmed. Any other tap toggles at once, so a second tap on a ticked type-0
                // slot unticks it without a dialog.
                if (courseModel.getTrainType() == 0 && !selector.isChecked()) {
                    showDialog(courseModel);
                } else {
                    selector.setChecked(!selector.isChecked());
                    courseId = courseModel.getCourseId();
                }

            }
        });
    }

    public long getSelectCourseId() {
        // Returns -1 while unticked, even after courseId was set by an earlier tick.
        return selector.isChecked() ? courseId : -1;
    }

    private void render(CourseDateListModel date, BookingCourseModel courseModel, long studentId) {
        subject.setText(courseModel.getTrainTypeName());
        // Start and end are joined by a tilde, e.g. 08:00 and 10:00 give "08:00~10:00".
        time.setText(courseModel.getStartTime() + "~" + courseModel.getEndTime());
        // The format gets the booked count (0 when the list is null) and the capacity, e.g. 2 and
        // 4.
        String countDesc = getResources().getString(R.string.mars__time_already_book,
                courseModel.getBookedStudentList() != null ? courseModel.getBookedStudentList().size() : 0,
                courseModel.getBookingNum());
        count.setText(countDesc);
        // The three labels are assigned in turn, so a later match overwrites an earlier one: a
        // full, resting slot ends up with the rest label.
        if (!canBook(courseModel, studentId)) {
            if (courseModel.getBookedStudentList() != null && courseModel.getBookedStudentList().size() == courseModel.getBookingNum()) {
                status.setText("已约满");
            }
            if (courseModel.getBookedStudentList() != null && containsStudent(courseModel.getBookedStudentList(), studentId)) {
                status.setText("已预约");
            }
            if (courseModel.isRest()) {
                status.setText("休息中");
            }
            selector.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
            selector.setVisibility(View.VISIBLE);
        }
        // The empty-student placeholder is visible only when nobody has booked and the slot is
        // resting.
        if (CollectionUtils.isNotEmpty(courseModel.getBookedStudentList())) {
            empty.setVisibility(GONE);
        } else if (courseModel.isRest()) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(GONE);
        }
    }

    /**
     * A null booked list counts as not bookable. For example, with capacity 3, two bookings, no
     * rest and the student absent, this is true; with a third booking it is false.
     */
    private boolean canBook(BookingCourseModel courseModel, long studentId) {
        return !courseModel.isRest()
                && courseModel.getBookedStudentList() != null
                && courseModel.getBookedStudentList().size() < courseModel.getBookingNum()
                && !containsStudent(courseModel.getBookedStudentList(), studentId);
    }

    /**
     * Linear scan comparing ids by value; it stops at the first match.
     */
    private boolean containsStudent(List<BookingCourseModel.BookingStudentModel> studentModels, long studentId) {
        for (BookingCourseModel.BookingStudentModel model : studentModels) {
            if (model.getStudentId() == studentId) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new dialog is built on each qualifying tap. It opens only while the box is unticked, so
     * the flip on confirm always ticks it.
     */
    private void showDialog(final BookingCourseModel courseModel) {
        final BookingSubjectSelectedDialog dialog = new BookingSubjectSelectedDialog(getContext(), R.style.mars__dialog_subject);
        dialog.bindCourseModel(courseModel);
        dialog.setOnOkClickListener(new BookingSubjectSelectedDialog.OnOkClickListener() {
            @Override
            public void onConfirm(int trainType, String trainDetail) {
                ReserveHelpTimeRangeView.this.trainType = trainType;
                ReserveHelpTimeRangeView.this.trainDetail = trainDetail;
                selector.setChecked(!selector.isChecked());
                courseId = courseModel.getCourseId();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * These getters expose the child views and the subject chosen in the dialog.
     */
    public TextView getStatus() {
        return status;
    }

    public TextView getSubject() {
        return subject;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getCount() {
        return count;
    }

    public View getEmpty() {
        return empty;
    }

    public int getTrainType() {
        return trainType;
    }

    public String getTrainDetail() {
        return trainDetail;
    }
}
