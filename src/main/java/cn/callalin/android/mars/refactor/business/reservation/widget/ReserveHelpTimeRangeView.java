/*
 * Shows one time slot that a student can be booked into, with a checkbox for choosing it. bind
 * fills the subject, time and count texts, then uses canBook to show either the checkbox or a
 * status label in its place. A click anywhere on the row toggles the checkbox only when canBook
 * still holds and records the slot's course id. getSelectCourseId gives that id while the box is
 * checked and -1 otherwise.
 */
package cn.callalin.android.mars.refactor.business.reservation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModelList;

import java.util.List;

public class ReserveHelpTimeRangeView extends RelativeLayout {

    private TextView subjectView;
    private TextView timeView;
    private TextView count;
    private View emptyView;
    private TextView statusView;
    private CheckBox checkBox;

    /**
     * Set on the first allowed click and kept when the box is unchecked again; getSelectCourseId
     * uses the checkbox state to decide whether it counts.
     */
    private long courseId;

    public static ReserveHelpTimeRangeView inflate(Context context) {
        return (ReserveHelpTimeRangeView) ViewUtils.inflate(context, R.layout.mars__widget_help_reserve_time_range);
    }

    public ReserveHelpTimeRangeView(Context context) {
        super(context);
    }

    public ReserveHelpTimeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReserveHelpTimeRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(BookingCourseModelList.CourseDataListModel dataListModel, final BookingCourseModel courseModel, int coachTrainType, final long studentId) {
        // A null course returns before any view or click listener changes, so the row keeps its
        // previous binding.
        if (courseModel == null) {
            return;
        }
        bindDetails(dataListModel, courseModel, studentId);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // canBook runs again at click time against the same model object, so changes to
                // its booked list since binding are taken into account.
                if (canBook(courseModel, studentId)) {
                    checkBox.setChecked(!checkBox.isChecked());
                    courseId = courseModel.getCourseId();
                }
            }
        });
    }

    private void bindDetails(final BookingCourseModelList.CourseDataListModel dataListModel, final BookingCourseModel courseModel, final long studentId) {
        subjectView.setText(courseModel.getTrainTypeName());
        timeView.setText(courseModel.getStartTime() + "~" + courseModel.getEndTime());
        // The string gets the number booked (0 when the list is null) and the capacity, e.g. 3 and
        // 4.
        count.setText(getResources().getString(R.string.mars__reserve_training_student_count,
                courseModel.getBookedStudentList() != null ? courseModel.getBookedStudentList().size() : 0,
                courseModel.getBookingNum()));

        // The three labels are set in order, so a later one overrides an earlier one. Resting wins
        // over already-booked, which wins over full. A resting slot whose list is also full shows
        // "休息中".
        if (!canBook(courseModel, studentId)) {
            // Full means the booked count equals bookingNum exactly.
            if (courseModel.getBookedStudentList() != null && courseModel.getBookedStudentList().size() == courseModel.getBookingNum()) {
                statusView.setText("已约满");
            }
            // 教练预约学员list，如果包含该学员，则置灰预约项
            if (courseModel.getBookedStudentList() != null && hasBookedStudent(courseModel.getBookedStudentList(), studentId)) {
                statusView.setText("已预约");
            }
            if (courseModel.isRest()) {
                statusView.setText("休息中");
            }
            checkBox.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }

        // The placeholder is visible only when nobody is booked and the slot is a rest slot.
        if (CollectionUtils.isNotEmpty(courseModel.getBookedStudentList())) {
            emptyView.setVisibility(View.GONE);
        } else if (courseModel.isRest()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A linear scan that matches on student id and stops at the first hit.
     */
    private boolean hasBookedStudent(List<BookingCourseModel.BookingStudentModel> bookedStudentList, long studentId) {
        for (BookingCourseModel.BookingStudentModel bookedStudent : bookedStudentList) {
            if (bookedStudent.getStudentId() == studentId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bookable only when the slot is not resting, the booked list exists and has room, and the
     * student is not in it. Example: capacity 4 with 3 other students booked gives true; with 4
     * booked it gives false.
     */
    private boolean canBook(BookingCourseModel courseModel, long studentId) {
        return !courseModel.isRest() && courseModel.getBookedStudentList() != null && courseModel.getBookedStudentList().size() < courseModel.getBookingNum() && !hasBookedStudent(courseModel.getBookedStudentList(), studentId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        subjectView = (TextView) findViewById(R.id.reserve_subject);
        timeView = (TextView) findViewById(R.id.reserve_time);
        count = (TextView) findViewById(R.id.reserve_count);
        emptyView = findViewById(R.id.reserve_empty);
        statusView = (TextView) findViewById(R.id.status);
        checkBox = (CheckBox) findViewById(R.id.selector);
    }

    public TextView getCount() {
        return count;
    }

    public TextView getSubject() {
        return subjectView;
    }

    public TextView getTime() {
        return timeView;
    }

    public View getEmpty() {
        return emptyView;
    }

    public TextView getStatus() {
        return statusView;
    }

    /**
     * -1 stands for "no slot chosen".
     */
    public long getSelectCourseId() {
        return checkBox.isChecked() ? courseId : -1L;
    }
}
