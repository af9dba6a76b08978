/*
 * Shows one of a coach's course slots: its subject, optional skill note, date and time,
 * booked-over-capacity count, and a row for each booked student. bind stores the listener and
 * course id and hands the model to bindCourse, which keeps it in the courseModel field and
 * rebuilds the rows. The edit and add listeners read that field when clicked, so a model returned
 * from the edit dialog is used from then on. setCourse is a second way to bind that hides both
 * buttons and adds rows without cancel actions. removeStudent removes a student from the stored
 * model's list and drops the matching row.
 */
package cn.callalin.android.mars.refactor.business.reservation.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.timetable.BookingSettingDialog;
import cn.callalin.android.mars.refactor.business.reservation.OnReserveCancelListener;
import cn.callalin.android.mars.refactor.business.reservation.OnSingleCourseChangedListener;
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.Iterator;

public class ReserveTimeRangeView extends RelativeLayout {

    private TextView subjectView;
    private TextView skillView;
    private TextView timeView;
    private TextView count;
    private LinearLayout usersContainer;
    private View emptyView;
    private ImageView editButton;
    private ImageView addButton;

    /**
     * Set only by bind; the add listener reads it as the single course id passed to
     * SelectStudentActivity.
     */
    private Long courseId;
    /**
     * The model currently shown. bindCourse and setCourse replace it, and removeStudent changes
     * its booked list in place.
     */
    private BookingCourseModel courseModel;
    private OnSingleCourseChangedListener courseChangedListener;

    public static ReserveTimeRangeView inflate(Context context) {
        return (ReserveTimeRangeView) ViewUtils.inflate(context, R.layout.mars__widget_reserve_time_range);
    }

    public ReserveTimeRangeView(Context context) {
        super(context);
    }

    public ReserveTimeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReserveTimeRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * status only chooses which analytics event the edit button logs: 1 logs the unopened-course
     * event and any other value the open-course event. A null model returns before anything is
     * bound.
     */
    public void bind(final String date,
                     final BookingCourseModel courseModel,
                     final boolean isSelectMode,
                     int status,
                     @Nullable final OnSingleCourseChangedListener listener) {
        if (courseModel == null) {
            return;
        }
        this.courseChangedListener = listener;
        this.courseId = courseModel.getCourseId();

        final int courseStatus = status;
        bindCourse(date, courseModel, isSelectMode);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计编辑按钮点击，区分未开放课程和开放课程
                if (courseStatus == 1) {
                    MarsUtils.onEvent("编辑按钮-预约练车（未开放课程）");
                } else {
                    MarsUtils.onEvent("编辑按钮-预约练车（开放课程）");
                }
                // Editing is refused while any student is booked. The check reads the field, so it
                // sees the model from the latest dialog submit rather than the one passed to bind.
                if (CollectionUtils.isNotEmpty(ReserveTimeRangeView.this.courseModel.getBookedStudentList())) {
                    ToastUtils.showToast("已有学员预约，不可修改课程");
                } else {
                    BookingSettingDialog dialog = new BookingSettingDialog(getContext(), R.style.core__base_dialog);
                    dialog.bindCourseModel(ReserveTimeRangeView.this.courseModel);
                    dialog.setOnSubmitSuccessListener(new BookingSettingDialog.OnSubmitSuccessListener() {
                        @Override
                        public void onSubmitSuccess(BookingCourseModel data) {
                            // A successful submit redraws the card with the returned model,
                            // keeping the original date and select mode, and then reports the
                            // change.
                            bindCourse(date, data, isSelectMode);
                            if (listener != null) {
                                listener.onCourseUpdated(data);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        // This listener takes the booked ids from the model passed to bind, and the training
        // type and remaining count from the current courseModel.
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null when nobody is booked; otherwise it holds the booked students' ids in
                // list order.
                long[] bookedStudentArray = null;
                if (CollectionUtils.isNotEmpty(courseModel.getBookedStudentList())) {
                    bookedStudentArray = new long[courseModel.getBookedStudentList().size()];
                    for (int i = 0; i < courseModel.getBookedStudentList().size(); i++) {
                        bookedStudentArray[i] = courseModel.getBookedStudentList().get(i).getStudentId();
                    }
                }
                SelectStudentActivity.start(v.getContext(),
                        ReserveTimeRangeView.this.courseModel.getTrainType(),
                        getRemainingNum(ReserveTimeRangeView.this.courseModel),
                        true,
                        new long[]{courseId},
                        null,
                        bookedStudentArray,
                        true);
            }
        });
    }

    /**
     * A null course is ignored. The count line reads the booked list's size directly, so this path
     * needs a non-null list.
     */
    public void setCourse(BookingCourseModel course) {
        if (course == null) {
            return;
        }
        // Both action buttons are hidden, so this binding shows only what is booked.
        editButton.setVisibility(INVISIBLE);
        addButton.setVisibility(INVISIBLE);

        this.courseModel = course;

        subjectView.setText(course.getTrainTypeName());
        // 训练类型为 2 时显示具体课程说明
        if (course.getTrainType() == 2 && StringUtils.isNotEmpty(course.getTrainDetailDesc())) {
            skillView.setText("(" + course.getTrainDetailDesc() + ")");
        }
        // Unlike bindCourse, the date here comes from the course itself instead of a date passed
        // in.
        timeView.setText(MarsUtils.formatChineseDate(course.getCourseDate()) + "  " + course.getStartTime() + "~" + course.getEndTime());
        count.setText(String.format("有%d人待教学", course.getBookedStudentList().size()));

        usersContainer.removeAllViews();
        // The divider is added before the student rows, so the container's first child is the
        // divider and the rows start at index 1.
        addDivider();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(60.0F));

        // Only hides the placeholder when students exist; with an empty list its visibility is
        // left as it was.
        if (CollectionUtils.isNotEmpty(course.getBookedStudentList())) {
            emptyView.setVisibility(GONE);
            for (BookingCourseModel.BookingStudentModel user : course.getBookedStudentList()) {
                ReserveUserItemView userView = ReserveUserItemView.inflate(getContext());
                userView.bindStudent(course.getCourseDate(), user, course.getCourseId(), course.getStartTime(), course.getTrainAddress());
                usersContainer.addView(userView, layoutParams);
            }
        }
    }

    /**
     * Example: capacity 4 with 1 booked returns 3; a null or empty list returns the full capacity
     * of 4.
     */
    private int getRemainingNum(BookingCourseModel course) {
        if (CollectionUtils.isEmpty(course.getBookedStudentList())) {
            return course.getBookingNum();
        }
        return course.getBookingNum() - course.getBookedStudentList().size();
    }

    private void bindCourse(final String date, final BookingCourseModel course,  final boolean isSelectMode) {
        this.courseModel = course;

        // Select mode only hides the normal layout; a later call with isSelectMode false does not
        // show it again.
        if (isSelectMode) {
            findViewById(R.id.normal_layout).setVisibility(INVISIBLE);
        }

        subjectView.setText(course.getTrainTypeName());
        // 训练类型为 3 或没有说明时不显示具体课程说明
        if (course.getTrainType() == 3 || !StringUtils.isNotEmpty(course.getTrainDetailDesc())) {
            skillView.setVisibility(INVISIBLE);
        } else {
            skillView.setText("(" + course.getTrainDetailDesc() + ")");
            skillView.setVisibility(VISIBLE);
        }
        timeView.setText(MarsUtils.formatChineseDate(date) + "  " + course.getStartTime() + "~" + course.getEndTime());
        count.setText(getResources().getString(R.string.mars__reserve_training_student_count,
                course.getBookedStudentList() != null ? course.getBookedStudentList().size() : 0,
                course.getBookingNum()));

        // The add button is hidden for rest slots and when the booked count equals capacity, e.g.
        // 4 of 4.
        if (course.isRest() || (course.getBookedStudentList() != null && course.getBookedStudentList().size() == course.getBookingNum())) {
            addButton.setVisibility(INVISIBLE);
        } else {
            addButton.setVisibility(VISIBLE);
        }
        usersContainer.removeAllViews();
        addDivider();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(60.0F));

        if (CollectionUtils.isNotEmpty(course.getBookedStudentList())) {
            emptyView.setVisibility(GONE);
            for (BookingCourseModel.BookingStudentModel user : course.getBookedStudentList()) {
                ReserveUserItemView userView = ReserveUserItemView.inflate(getContext());

                // The cancel callback only reports onCourseDeleted to the listener. Removing the
                // student from the model, updating the count and dropping the row are left to
                // removeStudent.
                userView.bindStudentWithCancel(date, user, course.getCourseId(), course.getStartTime(), course.getTrainAddress(), isSelectMode, new OnReserveCancelListener() {
                    @Override
                    public void onReserveCancel(long studentId, ReserveUserItemView itemView) {
                        if (courseChangedListener != null) {
                            courseChangedListener.onCourseDeleted();
                        }
                    }
                });
                usersContainer.addView(userView, layoutParams);
            }
        } else if (course.isRest()) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Adds a 1-pixel light-gray line, inset 15dp from the left, at the current end of the user
     * container.
     */
    private void addDivider() {
        ImageView divider = new ImageView(getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(15.0F);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        usersContainer.addView(divider);
    }

    /**
     * Removes the first student with this id from the stored model's list and recounts. The given
     * row is removed even if no id matched. The count update reads courseModel outside the null
     * check, so a model must already be bound.
     */
    public void removeStudent(long studentId, ReserveUserItemView userView) {
        if (courseModel != null && CollectionUtils.isNotEmpty(courseModel.getBookedStudentList())) {
            Iterator<BookingCourseModel.BookingStudentModel> iterator = courseModel.getBookedStudentList().iterator();
            while (iterator.hasNext()) {
                BookingCourseModel.BookingStudentModel bookingStudent = iterator.next();
                if (bookingStudent.getStudentId() == studentId) {
                    iterator.remove();
                    break;
                }
            }
        }
        count.setText(getResources().getString(R.string.mars__reserve_training_student_count,
                courseModel.getBookedStudentList() != null ? courseModel.getBookedStudentList().size() : 0,
                courseModel.getBookingNum()));

        usersContainer.removeView(userView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        subjectView = (TextView) findViewById(R.id.reserve_subject);
        skillView = (TextView) findViewById(R.id.skill);
        timeView = (TextView) findViewById(R.id.reserve_time);
        count = (TextView) findViewById(R.id.reserve_count);
        usersContainer = (LinearLayout) findViewById(R.id.reserve_user_container);
        emptyView = findViewById(R.id.reserve_empty);
        editButton = (ImageView) findViewById(R.id.edit);
        addButton = (ImageView) findViewById(R.id.add);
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

    public LinearLayout getUsers() {
        return usersContainer;
    }

    public ImageView getEdit() {
        return editButton;
    }

    public ImageView getAdd() {
        return addButton;
    }

    public View getEmpty() {
        return emptyView;
    }
}
