/*
 * Edits one course slot of a coach's timetable. The slot arrives as JSON in the arguments and is
 * shown as start time, end time, subject, booking count and an optional address, which the user
 * changes through time pickers, a subject dialog and plus/minus buttons. onViewCreated finds the
 * views and binds their listeners, and onStartLoading fills them through initData, which needs
 * those views to exist already. isValid checks the fields, and submitCourse posts
 * buildCourseModel's result with the date to the add-day-course API. On success it notifies
 * CourseManager and closes the activity.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment;

import cn.callalin.android.core.utils.ToastUtils;
import utils.NumberParser;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.timetable.CourseManager;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.AddDayCourseApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.AddDayCourseRequestData;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.utils.DataUtils;
import cn.callalin.android.mars.coach.business.tools.comment.view.TimePickerDialog;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

/**
 * 教练日程表 - 编辑课程
 */
public class EditCourseFragment extends MarsNoneLoadFragment {

    /**
     * Argument key whose value is the course as JSON. initData requires it, because the parsed
     * model is used immediately.
     */
    public static final String COURSE_ARG_KEY = "KEY_COURSE";
    public static final String ADD_DAY_COURSE_KEY = "KEY_ADD_DAY_COURSE";
    public static final String ADD_DAY_COURSE_DATE_KEY = "KEY_ADD_DAY_COURSE_DATE";

    /**
     * Taken from the ADD_DAY_COURSE_DATE_KEY argument and sent as the course date in submitCourse.
     */
    public String addDayCourseDate;
    public BookingCourseModel bookingCourse;
    public boolean addDayCourse;

    public TextView startTimeView;
    public TextView endTimeView;
    public TextView subject;
    /**
     * jia increases the booking count. jian decreases it, and its drawable switches between the
     * enabled and disabled icons to show whether the count is above 1.
     */
    public View jia;
    public ImageView jian;
    public TextView bookingNumView;
    public EditText address;
    /**
     * The index order matters. The subject dialog preselects index 0, 1 or 2, and getTrainType maps
     * these exact strings.
     */
    public String[] subjectList = new String[]{"科二", "科三", "科三/科二"};
    public AlertDialog subjectDialog;

    /**
     * getArguments must be non-null, since it is used without a check. The address row is shown
     * only when the course asks for an address, and the decrease icon starts disabled when the
     * count is 1 or less.
     */
    private void initData() {
        Bundle bundle = getArguments();
        String courseJson = bundle.getString(COURSE_ARG_KEY);
        addDayCourse = bundle.getBoolean(ADD_DAY_COURSE_KEY, false);
        addDayCourseDate = bundle.getString(ADD_DAY_COURSE_DATE_KEY);
        bookingCourse = JsonUtils.getInstance().fromJson(courseJson, BookingCourseModel.class);
        findViewById(R.id.address_container).setVisibility(bookingCourse.isNeedShowAddress() ? View.VISIBLE : View.GONE);
        startTimeView.setText(bookingCourse.getStartTime());
        endTimeView.setText(bookingCourse.getEndTime());
        subject.setText(bookingCourse.getTrainTypeName());
        if (bookingCourse.getBookingNum() <= 1) {
            jian.setImageResource(R.drawable.mars__timetable_ic_decrease_disable);
        }
        bookingNumView.setText(String.valueOf(bookingCourse.getBookingNum()));

        if (bookingCourse.isNeedShowAddress()) {
            address.setText(bookingCourse.getTrainAddress());
        }
    }

    private void initView() {
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        subject = (TextView) findViewById(R.id.tv_subject);
        bookingNumView = (TextView) findViewById(R.id.tv_student_number);
        address = (EditText) findViewById(R.id.et_address);
        jia = findViewById(R.id.tv_increase_enable);
        jian = (ImageView) findViewById(R.id.iv_decrease);
    }

    @Override
    public int getContentLayout() {
        return R.layout.mars__student_view_edit_course_area;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        bindListeners();
    }

    private void bindListeners() {
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the time currently shown. If that text cannot be parsed, it
                // falls back to 08:00 (hour 8, minute 0; see createTimePicker).
                createTimePicker(TextViewUtils.getTextString(startTimeView), new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick(int hour, int minute) {
                        startTimeView.setText(formatTime(hour, minute));
                    }
                }).show();
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createTimePicker(TextViewUtils.getTextString(endTimeView), new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick(int hour, int minute) {
                        endTimeView.setText(formatTime(hour, minute));
                    }
                }).show();
            }
        });

        findViewById(R.id.subject_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while the dialog is already open, so dialogs don't stack.
                if (subjectDialog != null && subjectDialog.isShowing()) {
                    return;
                }
                // The preselected index follows the current text: exactly "科二" gives 0, "科三/科二"
                // gives 2, and anything else, including "科三" or empty text, gives 1.
                subjectDialog =
                        new AlertDialog.Builder(getContext())
                                .setTitle("请选择科目")
                                .setSingleChoiceItems(
                                        subjectList,
                                        subjectList[0].equals(subject.getText().toString()) ? 0
                                                : subjectList[2].equals(subject.getText().toString()) ? 2 : 1,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                subject.setText(subjectList[which]);
                                                dialogInterface.dismiss();
                                            }
                                        }
                                ).create();
                subjectDialog.show();
            }
        });

        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count text always comes from an int set in initData or here. There is no
                // upper limit.
                int iCount = Integer.valueOf(bookingNumView.getText().toString());
                bookingNumView.setText(String.valueOf(iCount + 1));
                jian.setImageResource(R.drawable.mars__timetable_ic_decrease_enable);
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 1. Reaching 1 switches to the disabled icon, but the
                // click still runs and simply changes nothing at 1.
                int iCount = Integer.valueOf(bookingNumView.getText().toString());
                if (iCount > 1) {
                    iCount--;
                    bookingNumView.setText(String.valueOf(iCount));
                    if (iCount <= 1) {
                        jian.setImageResource(R.drawable.mars__timetable_ic_decrease_disable);
                    }
                }
            }
        });
    }

    private String formatTime(int hour, int minute) {
        // Zero-pads hour and minute to two digits. For example, (8, 5) gives "08:05" and (14, 30)
        // gives "14:30".
        return (hour < 10 ? "0" + hour : hour + "") + ":" + (minute < 10 ? "0" + minute : minute + "");
    }

    private TimePickerDialog createTimePicker(String initTime, final TimePickerDialog.OnOkClickListener onOkClickListener) {
        return new TimePickerDialog.Builder(getContext())
                .setHour(DataUtils.parseHourOrDefault(initTime, 8))
                .setMinute(DataUtils.parseMinuteOrDefault(initTime, 0))
                .setOnOkClickListener(onOkClickListener)
                .create();
    }

    /**
     * 验证输入是否正确
     *
     * @return 对错
     */
    public boolean isValid() {
        // Checks run in order and stop at the first failure, showing a single toast for it. Text
        // that DataUtils cannot parse into minutes is reported as a missing time.
        int iStartTime;
        int iEndTime;
        try {
            iStartTime = DataUtils.parseTimeMinutes(startTimeView.getText().toString());
        } catch (Exception e) {
            ToastUtils.showToast("请填写课程起始时间");
            return false;
        }

        try {
            iEndTime = DataUtils.parseTimeMinutes(endTimeView.getText().toString());
        } catch (Exception e) {
            ToastUtils.showToast("请填写课程结束时间");
            return false;
        }

        // End must be strictly later than start. For example, 09:00 (540 minutes) to 08:30 (510)
        // is rejected, and equal times are rejected too.
        if (iEndTime <= iStartTime) {
            ToastUtils.showToast("课程结束时间必须大于课程起始时间");
            return false;
        }

        if (TextUtils.isEmpty(subject.getText())) {
            ToastUtils.showToast("请填写培训科目");
            return false;
        }

        if (TextUtils.isEmpty(bookingNumView.getText())) {
            ToastUtils.showToast("请填写约课人数");
            return false;
        }

        // Text that is not a number parses to 0, so it is reported as "at least 1" instead of
        // throwing.
        int bookingNum = NumberParser.parseInt(bookingNumView.getText().toString(), 0);
        if (bookingNum <= 0) {
            ToastUtils.showToast("约课人数至少为1人");
            return false;
        }

        // Address rules apply only when the course shows an address. An empty address is allowed
        // only when adding a day course, and any non-empty address needs at least 5 characters, so
        // "ABCD" is rejected.
        if (bookingCourse.isNeedShowAddress()) {
            if (TextUtils.isEmpty(address.getText()) && !isAddDayCourse()) {
                ToastUtils.showToast("请填写培训地址");
                return false;
            }

            if (!TextUtils.isEmpty(address.getText()) && address.getText().length() < 5) {
                ToastUtils.showToast("培训详细地址不能少于 5 个字");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onStartLoading() {
        initData();
    }

    public String getCourseDate() {
        return addDayCourseDate;
    }

    /**
     * 构建课程类
     *
     * @return 获取课程
     */
    public BookingCourseModel buildCourseModel() {
        // Values come from the views, not from bookingCourse. The only exceptions are the tag and
        // the address flag, which are taken from the loaded course.
        BookingCourseModel course = new BookingCourseModel();
        course.setStartTime(startTimeView.getText().toString());
        course.setEndTime(endTimeView.getText().toString());
        course.setTrainType(getTrainType());
        // trainDetail is always "[]" here, for subject three (3) too: the slot's items parse it.
        course.setTrainDetail("[]");
        course.setBookingNum(Integer.valueOf(bookingNumView.getText().toString()));
        course.setTrainTypeName(subject.getText().toString());
        course.setTag(bookingCourse.getTag());
        if (bookingCourse.isNeedShowAddress()) {
            course.setTrainAddress(address.getText().toString());
        }
        // A course without a tag gets the string form of this new model's hashCode, so the built
        // model always carries a non-empty tag.
        if (TextUtils.isEmpty(course.getTag())) {
            course.setTag(String.valueOf(course.hashCode()));
        }
        return course;
    }

    private int getTrainType() {
        String trainTypeName = subject.getText().toString();
        // "科二" maps to 2 and "科三" to 3, as the template's slots read them; "科三/科二" and any
        // other text map to 0.
        switch (trainTypeName) {
            case "科二":
                return 2;
            case "科三":
                return 3;
            default:
                return 0;
        }
    }

    public boolean isAddDayCourse() {
        return addDayCourse;
    }

    /**
     * 提交课程
     */
    public void submitCourse() {
        // A progress dialog ("提交中...") is shown while request() builds the model from the views
        // and calls the API. A true result notifies CourseManager's listeners and then finishes
        // the host activity. A false result keeps the form open and shows a failure toast.
        HttpApiHelper.executeWithProgress(true, "提交中...", new HttpCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                AddDayCourseRequestData data = AddDayCourseRequestData.from(buildCourseModel());
                data.setCourseDate(getCourseDate());
                return new AddDayCourseApi().addDayCourse(data);
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    CourseManager.getInstance().notifyListeners();
                    ToastUtils.showToast("添加成功");
                    getActivity().finish();
                } else {
                    ToastUtils.showToast("提交失败，请稍后再试");
                }
            }
        });
    }
}
