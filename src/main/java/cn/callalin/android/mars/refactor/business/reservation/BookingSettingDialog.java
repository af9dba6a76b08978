/*
 * Dialog for editing one bookable course slot: the start and end time, the subject (2 or 3), the
 * student count, the subject 2 skill boxes and a rest flag. The constructors inflate the layout
 * and wire the listeners, and setCourseModel must then be called to fill the controls, because
 * initData, fillSkills and buildRequestData all read courseModel. On OK the form is checked by
 * isValid, packed into a BookingCourseRequestData and sent through UpdateCourseApi. A non-null
 * reply goes to the OnSubmitSuccessListener and closes the dialog.
 */
package cn.callalin.android.mars.refactor.business.reservation;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.view.TimePickerDialog;
import cn.callalin.android.mars.refactor.business.reservation.http.api.UpdateCourseApi;
import cn.callalin.android.mars.refactor.business.reservation.http.data.BookingCourseRequestData;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.business.reservation.model.TrainTypeModel;
import cn.callalin.android.mars.refactor.business.reservation.utils.DataUtils;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.refactor.common.view.BogusCheckBox;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.selectcity.ui.FlowLayout;

import org.json.JSONArray;
import org.json.JSONException;

public class BookingSettingDialog extends Dialog {

    private TextView startTimeView;
    private TextView endTimeView;
    private RadioGroup subjectRadio;
    private EditText studentCountEdit;
    private FlowLayout skillLayout;
    private BogusCheckBox restCheckBox;
    /**
     * Set only through setCourseModel, which must run before the dialog is used, because the skill
     * list, the rest click handler and the request data all read it.
     */
    private BookingCourseModel courseModel;
    /**
     * Optional; it is notified only after an update that returns a non-null course.
     */
    private OnSubmitSuccessListener submitListener;

    public BookingSettingDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public BookingSettingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Runs from both constructors. The views are looked up on the inflated tree before it becomes
     * the content view.
     */
    public void init() {
        View view = View.inflate(getContext(), R.layout.mars__dilaog_booking_setting, null);
        initViews(view);
        setContentView(view);
    }

    private void initViews(View view) {
        startTimeView = (TextView) view.findViewById(R.id.time_start);
        endTimeView = (TextView) view.findViewById(R.id.time_end);
        subjectRadio = (RadioGroup) view.findViewById(R.id.subject_radio);
        studentCountEdit = (EditText) view.findViewById(R.id.student_count);

        skillLayout = (FlowLayout) view.findViewById(R.id.skill);
        // 8dp between skill boxes in a row, 10dp between rows.
        skillLayout.setColumnSpacing(DimenUtils.dip2px(8));
        skillLayout.setLineSpacing(DimenUtils.dip2px(10));

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the time currently shown; DataUtils is given 8 as the
                // default hour and 0 as the default minute for text it cannot use.
                showTimePicker(TextViewUtils.getTextString(startTimeView), new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        startTimeView.setText(formatTime(hour, minute));
                    }
                }).show();
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(TextViewUtils.getTextString(endTimeView), new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        endTimeView.setText(formatTime(hour, minute));
                    }
                }).show();
            }
        });

        subjectRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Skill boxes belong to subject 2 only; any other id, including -1 when the group
                // is cleared, leaves their visibility as it was.
                if (checkedId == R.id.subject_2) {
                    skillLayout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.subject_3) {
                    skillLayout.setVisibility(View.GONE);
                }
            }
        });

        this.restCheckBox = (BogusCheckBox) view.findViewById(R.id.rest);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void fillSkills() {
        skillLayout.removeAllViews();

        // Adds one box per subject 2 train type, in list order; that order fixes the skill codes
        // used by buildTrainDetail and applyTrainDetail.
        for (TrainTypeModel trainTypeModel : courseModel.getKemu2TrainList()) {
            CheckBox checkBox = createSkillBox(trainTypeModel.getName());
            skillLayout.addView(checkBox, new ViewGroup.LayoutParams(DimenUtils.dip2px(54), DimenUtils.dip2px(26)));
        }

        // Checked states are applied only after all boxes exist, because applyTrainDetail finds
        // each box by its child index.
        applyTrainDetail(courseModel.getTrainDetail());
    }

    private CheckBox createSkillBox(String name) {
        CheckBox checkBox = (CheckBox) View.inflate(getContext(), R.layout.mars__check_box_skill, null);
        checkBox.setText(name);
        return checkBox;
    }

    /**
     * Only creates the picker; each caller calls show() on the result.
     */
    private TimePickerDialog showTimePicker(String time, TimePickerDialog.OnOkClickListener onOkClickListener) {
        return new TimePickerDialog.Builder(getContext())
                .setHour(DataUtils.parseHourOrDefault(time, 8))
                .setMinute(DataUtils.parseMinuteOrDefault(time, 0))
                .setOnOkClickListener(onOkClickListener)
                .create();
    }

    private String formatTime(int hour, int minute) {
        // Zero-pads both parts to two digits, e.g. hour 8 and minute 5 give "08:05", and 14 and 30
        // give "14:30".
        return (hour < 10 ? "0" + hour : hour + "") + ":" + (minute < 10 ? "0" + minute : minute + "");
    }

    private void submit() {
        boolean isValid = isValid();
        if (!isValid) {
            return;
        }

        // Built before the call is started, so the request carries the form values as they were
        // when OK was pressed.
        final BookingCourseRequestData requestData = buildRequestData();

        // request() performs the update, and its result is passed to onSuccess.
        HttpApiHelper.executeWithDialog(true, "正在提交...", new HttpCallback<BookingCourseModel>() {
            @Override
            public BookingCourseModel request() throws Exception {
                return new UpdateCourseApi().updateCourse(requestData);
            }

            @Override
            public void onSuccess(BookingCourseModel bookingCourseModel) {
                // A null reply counts as failure: the dialog stays open for another try and the
                // listener is not called.
                if (bookingCourseModel != null) {
                    ToastUtils.showToast("设置成功");
                    if (submitListener != null) {
                        submitListener.onSubmitSuccess(bookingCourseModel);
                    }
                    dismiss();
                } else {
                    ToastUtils.showToast("设置失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Encodes the checked boxes as a JSON array of codes, each 200 plus the box position plus 1.
     * For example, checking the first and third boxes gives [201,203], and checking none gives [].
     */
    private String buildTrainDetail() {
        JSONArray array = new JSONArray();
        int count = skillLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckBox checkBox = (CheckBox) skillLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                // 技能编号从 201 起，按子项顺序递增
                array.put(200 + (i + 1));
            }
        }
        return array.toString();
    }

    /**
     * Reverse of buildTrainDetail: each code maps to child index code - 201, so [201,203] checks
     * boxes 0 and 2. An empty array checks every box. Text that does not parse as JSON is only
     * logged, and the boxes keep their inflated state.
     */
    private void applyTrainDetail(String trainDetail) {
        try {
            JSONArray array = new JSONArray(trainDetail);
            if (array.length() == 0) {
                // 哦，默认来着全选好了
                int count = skillLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    CheckBox checkBox = (CheckBox) skillLayout.getChildAt(i);
                    checkBox.setChecked(true);
                }
            } else {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    // getInt also accepts numeric strings, so "202" selects the same box as 202.
                    CheckBox checkBox = (CheckBox) skillLayout.getChildAt(array.getInt(i) - 200 - 1);
                    checkBox.setChecked(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any checked id other than subject_2, including none, is sent as subject 3.
     */
    private BookingCourseRequestData buildRequestData() {
        BookingCourseRequestData data = new BookingCourseRequestData();
        data.setCourseId(courseModel.getCourseId());
        data.setStartTime(startTimeView.getText().toString());
        data.setEndTime(endTimeView.getText().toString());
        data.setTrainType(subjectRadio.getCheckedRadioButtonId() == R.id.subject_2 ? 2 : 3);
        // isValid has already rejected an empty or non-positive count before this runs.
        data.setBookingNum(Integer.valueOf(studentCountEdit.getText().toString()));
        data.setTrainDetail(buildTrainDetail());
        data.setRest(restCheckBox.isChecked());
        return data;
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. Both times must parse,
     * the end must be greater than the start as DataUtils.parseTimeValue values, and the count
     * must be filled in and above zero. For example, 09:00 to 09:00 fails the second check.
     */
    public boolean isValid() {
        int beginTime;
        int endTime;
        try {
            beginTime = DataUtils.parseTimeValue(startTimeView.getText().toString());
            endTime = DataUtils.parseTimeValue(endTimeView.getText().toString());
        } catch (Exception e) {
            ToastUtils.showToast("请填写课程起始时间");
            return false;
        }

        if (endTime <= beginTime) {
            ToastUtils.showToast("课程结束时间必须大于课程起始时间");
            return false;
        }

        if (TextUtils.isEmpty(studentCountEdit.getText())) {
            ToastUtils.showToast("请填写约课人数");
            return false;
        }

        if (MiscUtils.parseInt(studentCountEdit.getText().toString(), 0) <= 0) {
            ToastUtils.showToast("约课人数至少为1人");
            return false;
        }

        return true;
    }

    /**
     * Must run on the main thread after construction; it overwrites every control with the model's
     * values and rebuilds the skill boxes.
     */
    @MainThread
    public void setCourseModel(BookingCourseModel courseModel) {
        this.courseModel = courseModel;
        initData();
    }

    private void initData() {
        // Any train type other than 3 selects subject 2; a change of selection fires the radio
        // listener, which shows or hides the skill layout.
        if (courseModel.getTrainType() == 3) {
            subjectRadio.check(R.id.subject_3);
        } else {
            subjectRadio.check(R.id.subject_2);
        }

        startTimeView.setText(courseModel.getStartTime());
        endTimeView.setText(courseModel.getEndTime());
        studentCountEdit.setText(String.valueOf(courseModel.getBookingNum()));
        // Puts the cursor after the last digit of the count.
        studentCountEdit.setSelection(studentCountEdit.getText().toString().length());

        restCheckBox.setChecked(courseModel.isRest());
        // The handler flips the box itself so that turning rest on can be refused: while the box
        // is unchecked and the course has booked students, only a toast is shown and the state
        // stays. Each call to setCourseModel replaces this listener.
        restCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!restCheckBox.isChecked()
                        && (courseModel != null && CollectionUtils.isNotEmpty(courseModel.getBookedStudentList()))) {
                    ToastUtils.showToast("已有学员预约，不可设置休息");
                } else {
                    restCheckBox.setChecked(!restCheckBox.isChecked());
                    MarsUtils.onEvent("约课设置-预约练车页-课时休息");
                }
            }
        });

        fillSkills();
    }

    public void setSubmitListener(OnSubmitSuccessListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Receives the updated course returned by the server after a successful submit.
     */
    public interface OnSubmitSuccessListener {
        void onSubmitSuccess(BookingCourseModel courseModel);
    }

}
