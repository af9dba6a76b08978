/*
 * A dialog that edits one bookable course slot: its start and end time, subject two and/or three,
 * the subject-two training items, a booking count and a rest flag. The constructor inflates the
 * layout and wires listeners, and bindCourseModel must then store a BookingCourseModel and fill
 * the controls, because buildRequestData and the rest click handler read that model. Confirming
 * runs isValid, turns the controls into a BookingCourseRequestData, and sends it through
 * UpdateCourseApi. A non-null reply then notifies the listener and closes the dialog. Training
 * items map to keys 201, 202 and so on by child position, in both directions.
 */
package cn.callalin.android.mars.coach.business.main.timetable;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.timetable.http.api.UpdateCourseApi;
import cn.callalin.android.mars.coach.business.main.timetable.http.data.BookingCourseRequestData;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TrainTypeModel;
import cn.callalin.android.mars.coach.business.main.timetable.utils.DataUtils;
import cn.callalin.android.mars.coach.business.tools.comment.view.TimePickerDialog;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.coach.common.view.AddAndSubtractView;
import cn.callalin.android.mars.coach.common.view.BogusCheckBox;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.selectcity.ui.FlowLayout;

import org.json.JSONArray;
import org.json.JSONException;

public class BookingSettingDialog extends Dialog {
    public TextView startTimeView;
    public TextView endTimeView;
    public FlowLayout detailLayout;
    public BogusCheckBox rest;
    public CheckBox subject2;
    public CheckBox subject3;
    public AddAndSubtractView countView;

    /**
     * This listener is optional. It is called once after a successful update, just before dismiss.
     */
    public OnSubmitSuccessListener submitListener;
    /**
     * Only bindCourseModel sets this field. initData, buildRequestData and the rest click handler
     * all dereference it.
     */
    public BookingCourseModel courseModel;

    /**
     * Opens a picker at the time currently shown in the field, with 8 and 0 passed as the fallback
     * hour and minute. The caller's OK listener writes the chosen time back.
     */
    private TimePickerDialog createTimePicker(String timeString, TimePickerDialog.OnOkClickListener onOkClickListener) {
        return new TimePickerDialog.Builder(getContext())
                .setHour(DataUtils.parseHourOrDefault(timeString, 8))
                .setMinute(DataUtils.parseMinuteOrDefault(timeString, 0))
                .setOnOkClickListener(onOkClickListener)
                .create();
    }

    /**
     * Enables or disables every training-item box. The subject-two toggle calls it so that items
     * can be changed only while that subject is chosen.
     */
    private void setDetailEnabled(boolean enabled) {
        int childCount = detailLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            detailLayout.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Inflates one item check box with no parent. fillDetailOptions supplies the layout params
     * when it adds the box.
     */
    private CheckBox createDetailCheckBox(String detail) {
        CheckBox textView = (CheckBox) View.inflate(getContext(), R.layout.mars__item_detail_train, null);
        textView.setText(detail);
        return textView;
    }

    /**
     * Pads both parts to two digits: 8 and 5 give "08:05", and 14 and 30 give "14:30".
     */
    private String formatTime(int hour, int minute) {
        String result;
        if (hour < 10) {
            result = "0" + hour;
        } else {
            result = hour + "";
        }
        result += ":";
        if (minute < 10) {
            result += "0" + minute;
        } else {
            result += minute;
        }
        return result;
    }

    /**
     * Encodes the subject choice. Both boxes give 0 and log an event, subject two alone gives 2,
     * and subject three alone gives 3. The -1 case never reaches a request, because isValid
     * rejects a choice with neither box checked.
     */
    private int getTrainType() {
        if (subject2.isChecked() && subject3.isChecked()) {
            MarsUtils.onEvent("约课设置-科二科三同时选择-约课设置弹窗");
            return 0;
        } else if (subject2.isChecked()) {
            return 2;
        } else if (subject3.isChecked()) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * Returns an empty string when subject two is off, so no items are sent.
     */
    private String buildTrainDetail() {
        if (!subject2.isChecked()) {
            return "";
        }

        JSONArray jsonArray = new JSONArray();
        int childCount = detailLayout.getChildCount();
        // The loop turns each checked box into the key 201 plus its index. Checking the first and
        // third boxes, for example, gives [201,203].
        for (int i = 0; i < childCount; i++) {
            CheckBox childAt = (CheckBox) detailLayout.getChildAt(i);
            if (childAt.isChecked()) {
                // 科二培训项目的 key 从 201 开始，按子视图顺序递增
                jsonArray.put(200 + i + 1);
            }
        }
        return jsonArray.toString();
    }

    /**
     * Rebuilds the item boxes from the model's subject-two list, then checks them from the saved
     * detail string. A null list returns early and leaves any earlier boxes and their checks
     * untouched.
     */
    private void fillDetailOptions() {
        if (courseModel.getKemu2TrainList() == null) {
            return;
        }

        // Clearing first stops a repeated bind from adding the items twice.
        detailLayout.removeAllViews();
        for (TrainTypeModel item : courseModel.getKemu2TrainList()) {
            detailLayout.addView(createDetailCheckBox(item.getName()), new ViewGroup.LayoutParams(DensityUtils.dip2px(54), DensityUtils.dip2px(26)));
        }
        applyTrainDetail(courseModel.getTrainDetail());
    }

    /**
     * Reverses buildTrainDetail, so key 203 checks the box at index 2. An empty array checks every
     * box. getChildAt returns null for an index outside the children, so unknown keys are skipped.
     * Unparseable JSON is logged and changes no box.
     */
    private void applyTrainDetail(String value) {
        try {
            JSONArray jsonArray = new JSONArray(value);
            //为空，科二培训项目，全部选中
            if (jsonArray.length() == 0) {
                int childCount = detailLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    CheckBox checkBox = (CheckBox) detailLayout.getChildAt(i);
                    checkBox.setChecked(true);
                }
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    int index = jsonArray.getInt(i) - 200 - 1;
                    CheckBox checkBox = (CheckBox) detailLayout.getChildAt(index);
                    if (checkBox != null) {
                        checkBox.setChecked(true);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the constructor, before any model is bound, so it only finds controls and attaches
     * listeners and never reads courseModel.
     */
    private void initViews(View contentView) {
        startTimeView = (TextView) contentView.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) contentView.findViewById(R.id.tv_end_time);
        subject2 = (CheckBox) contentView.findViewById(R.id.cb_subject_2);
        subject3 = (CheckBox) contentView.findViewById(R.id.cb_subject_3);
        detailLayout = (FlowLayout) contentView.findViewById(R.id.flow_layout);
        detailLayout.setColumnSpacing(DensityUtils.dip2px(8));
        detailLayout.setLineSpacing(DensityUtils.dip2px(10));
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createTimePicker(TextViewUtils.getTextString(startTimeView),
                        new TimePickerDialog.OnOkClickListener() {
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
                createTimePicker(TextViewUtils.getTextString(endTimeView),
                        new TimePickerDialog.OnOkClickListener() {
                            @Override
                            public void onOkClick(int hour, int minute) {
                                endTimeView.setText(formatTime(hour, minute));
                            }
                        }).show();
            }
        });
        // Keeps the training items enabled only while subject two is checked.
        subject2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setDetailEnabled(isChecked);
            }
        });
        rest = (BogusCheckBox) contentView.findViewById(R.id.cb_rest);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        countView = (AddAndSubtractView) contentView.findViewById(R.id.add_subtract_view_count);
    }

    /**
     * The items are built first so that the setDetailEnabled calls below reach the new boxes.
     */
    private void initData() {
        fillDetailOptions();

        // Type 3 selects only subject three and locks the items, and type 2 selects only subject
        // two. Any other value, including 0, checks both. The explicit setDetailEnabled covers the
        // case where setChecked leaves the state unchanged and so fires no change listener.
        if (courseModel.getTrainType() == 3) {
            subject3.setChecked(true);
            subject2.setChecked(false);
            setDetailEnabled(false);
        } else if (courseModel.getTrainType() == 2) {
            subject2.setChecked(true);
            subject3.setChecked(false);
            setDetailEnabled(true);
        } else {
            subject2.setChecked(true);
            subject3.setChecked(true);
            setDetailEnabled(true);
        }

        startTimeView.setText(courseModel.getStartTime());
        endTimeView.setText(courseModel.getEndTime());
        countView.setCount(courseModel.getBookingNum());
        rest.setChecked(courseModel.isRest());
        // The handler toggles the box itself. Switching rest on is refused with a toast while the
        // course has booked students, but switching it off is always allowed.
        rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rest.isChecked()
                        && courseModel != null
                        && CollectionUtils.isNotEmpty(courseModel.getBookedStudentList())) {
                    ToastUtils.showToast("已有学员预约，不可设置休息");
                } else {
                    rest.setChecked(!rest.isChecked());
                    MarsUtils.onEvent("约课设置-预约练车页-课时休息");
                }
            }
        });
    }

    /**
     * Both constructors call init, so the controls exist before bindCourseModel fills them.
     */
    public BookingSettingDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public BookingSettingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public void init() {
        View contentView = View.inflate(getContext(), R.layout.mars__layout_booking_setting_dialog, null);
        initViews(contentView);
        setContentView(contentView);
    }

    /**
     * Stops at the first problem, shows a toast and returns false. Both times must parse, the end
     * must be strictly later than the start (08:00 to 08:00 fails), and at least one subject must
     * be chosen.
     */
    public boolean isValid() {
        int startMinute;
        try {
            startMinute = DataUtils.parseTimeMinutes(startTimeView.getText().toString());
        } catch (Exception e) {
            ToastUtils.showToast("请填写课程起始时间");
            return false;
        }
        int endMinute;
        try {
            endMinute = DataUtils.parseTimeMinutes(endTimeView.getText().toString());
        } catch (Exception e) {
            ToastUtils.showToast("请填写课程起始时间");
            return false;
        }
        if (endMinute <= startMinute) {
            ToastUtils.showToast("课程结束时间必须大于课程起始时间");
            return false;
        }
        if (!subject2.isChecked() && !subject3.isChecked()) {
            ToastUtils.showToast("请至少选择一个科目");
            return false;
        }
        return true;
    }

    /**
     * The request is built before the call, so it holds the control values from the moment OK was
     * tapped. A null reply shows a failure toast and leaves the dialog open for another try.
     */
    private void submit() {
        if (isValid()) {
            final BookingCourseRequestData data = buildRequestData();
            HttpApiHelper.executeWithProgress(true, "正在提交...", new HttpCallback<BookingCourseModel>() {
                @Override
                public void onSuccess(BookingCourseModel bookingCourseModel) {
                    if (bookingCourseModel != null) {
                        ToastUtils.showToast("设置成功");
                        // The listener hears of the new model before the dialog closes.
                        if (submitListener != null) {
                            submitListener.onSubmitSuccess(bookingCourseModel);
                        }
                        dismiss();
                    } else {
                        ToastUtils.showToast("设置失败，请稍后再试");
                    }
                }

                @Override
                public BookingCourseModel request() throws Exception {
                    return new UpdateCourseApi().updateCourse(data);
                }
            });
        }
    }

    /**
     * The course id comes from the bound model. Every other field is read from the controls.
     */
    private BookingCourseRequestData buildRequestData() {
        BookingCourseRequestData requestData = new BookingCourseRequestData();
        requestData.setCourseId(courseModel.getCourseId());
        requestData.setStartTime(startTimeView.getText().toString());
        requestData.setEndTime(endTimeView.getText().toString());
        requestData.setTrainType(getTrainType());
        requestData.setBookingNum(countView.getCount());
        requestData.setTrainDetail(buildTrainDetail());
        requestData.setRest(rest.isChecked());
        return requestData;
    }

    public interface OnSubmitSuccessListener {
        void onSubmitSuccess(BookingCourseModel courseModel);
    }

    public void setOnSubmitSuccessListener(OnSubmitSuccessListener onSubmitSuccessListener) {
        this.submitListener = onSubmitSuccessListener;
    }

    /**
     * Call this after construction and before the user confirms. Calling it again replaces the
     * model and refills every control.
     */
    @MainThread
    public void bindCourseModel(BookingCourseModel courseModel) {
        this.courseModel = courseModel;
        initData();
    }
}
