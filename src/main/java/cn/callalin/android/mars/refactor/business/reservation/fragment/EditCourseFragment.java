/*
 * A form for one time slot of a day course, with start and end time, subject, maximum bookings and
 * an optional address. Views are looked up and wired in onInflated. When loading starts, initData
 * parses the course JSON passed under COURSE_KEY and fills the form. The host is expected to call
 * isValid and then submit. submit builds a fresh model from the views, adds courseDate and posts
 * it through AddDayCourseApi behind a progress dialog, closing the activity when the server
 * answers true.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.comment.view.TimePickerDialog;
import cn.callalin.android.mars.refactor.business.reservation.http.api.AddDayCourseApi;
import cn.callalin.android.mars.refactor.business.reservation.http.data.AddDayCourseRequestData;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.business.reservation.utils.DataUtils;
import cn.callalin.android.mars.refactor.business.reservation.utils.EditTextUtils;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;

import json.GsonUtils;

public class EditCourseFragment extends MarsAsyncLoadFragment {
    // 外部参数key
    public static final String COURSE_KEY = "KEY_COURSE";
    public static final String ADD_DAY_COURSE_KEY = "KEY_ADD_DAY_COURSE";//是否是每日约课      true：是  false：否
    public static final String ADD_DAY_COURSE_DATE_KEY = "KEY_ADD_DAY_COURSE_DATE";//每日约课用于传递所添加时间段为哪一天

    private BookingCourseModel courseModel;

    private TextView startTimeText;
    private TextView endTimeText;
    private TextView subjectText;
    private EditText maxNumEditText;
    private EditText addressEditText;
    private RelativeLayout maxNumLayout;
    private String[] subjectOptions = new String[] {"科二", "科三"};
    private boolean addDayCourse;
    private String courseDate;

    /**
     * Loading starts the form fill; it relies on onInflated having already looked up the views.
     */
    @Override
    protected void onStartLoading() {
        initData();
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        initView();
        bindClickListeners();
    }

    private void initView() {
        startTimeText = (TextView) findViewById(R.id.time_start);
        endTimeText = (TextView) findViewById(R.id.time_end);
        subjectText = (TextView) findViewById(R.id.subject_text);
        maxNumLayout = (RelativeLayout) findViewById(R.id.max_num_layout);
        maxNumEditText = (EditText) findViewById(R.id.booking_max_num_edittext);
        addressEditText = (EditText) findViewById(R.id.booking_address_edittext);
    }

    private void bindClickListeners() {
        startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startTime = TextViewUtils.getTextString(startTimeText);
                // The picker opens at the time currently shown and writes the choice back into the
                // same text view.
                TimePickerDialog startTimeDialog = createTimePicker(startTime, new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        startTimeText.setText(formatTime(hour, minute));
                    }
                });
                startTimeDialog.show();
            }
        });

        endTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String endTime = TextViewUtils.getTextString(endTimeText);
                TimePickerDialog endTimeDialog = createTimePicker(endTime, new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        endTimeText.setText(formatTime(hour, minute));
                    }
                });
                endTimeDialog.show();
            }
        });

        // 修改约课人数
        maxNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtils.focusAndSelectEnd(maxNumEditText);
            }
        });

        maxNumEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtils.focusAndSelectEnd(maxNumEditText);
            }
        });
    }

    /**
     * Hour and minute are parsed from the given text by DataUtils, with 8 and 0 passed as the
     * fallback hour and minute.
     */
    private TimePickerDialog createTimePicker(String time, TimePickerDialog.OnOkClickListener listener) {
        TimePickerDialog timePickerDialog = new TimePickerDialog.Builder(getContext())
                .setHour(DataUtils.parseHourOrDefault(time, 8))
                .setMinute(DataUtils.parseMinuteOrDefault(time, 0))
                .setOnOkClickListener(listener)
                .create();
        return timePickerDialog;
    }

    /**
     * Zero-pads both parts to two digits: (8, 5) gives "08:05" and (14, 30) gives "14:30".
     */
    private String formatTime(int hour, int minute) {
        String time = "";
        time += hour < 10 ? "0" + hour : "" + hour;
        time += ":";
        time += minute < 10 ? "0" + minute : "" + minute;

        return time;
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Arguments and the course JSON must be present, because the parsed model is used at once
        // to fill the form.
        String bookingCourseString = arguments.getString(COURSE_KEY);
        addDayCourse = arguments.getBoolean(ADD_DAY_COURSE_KEY, false);
        courseDate = arguments.getString(ADD_DAY_COURSE_DATE_KEY);
        courseModel = GsonUtils.getGson().fromJson(bookingCourseString, BookingCourseModel.class);

        findViewById(R.id.address_layout).setVisibility(courseModel.isNeedShowAddress() ? View.VISIBLE : View.GONE);

        startTimeText.setText(courseModel.getStartTime());
        endTimeText.setText(courseModel.getEndTime());
        subjectText.setText(courseModel.getTrainTypeName());
        maxNumEditText.setText(String.valueOf(courseModel.getBookingNum()));
        // Places the cursor after the last digit so editing appends to the count.
        maxNumEditText.setSelection(maxNumEditText.getText().toString().length());
        if(courseModel.isNeedShowAddress()){
            addressEditText.setText(courseModel.getTrainAddress());
        }
    }

    /**
     * Builds a new model from the form. From the original course only the tag and the address flag
     * are carried over.
     */
    public BookingCourseModel buildCourseModel() {
        BookingCourseModel result = new BookingCourseModel();
        result.setStartTime(startTimeText.getText().toString());
        result.setEndTime(endTimeText.getText().toString());
        // The train type is fixed at 0, so the train detail is always set to "[]".
        result.setTrainType(0);
        if(result.getTrainType() == 2 || result.getTrainType() == 0){
            result.setTrainDetail("[]");
        }
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text, so isValid
        // must pass first; it rejects those cases because parseInt falls back to 0.
        result.setBookingNum(Integer.valueOf(maxNumEditText.getText().toString()));
        result.setTrainTypeName(subjectText.getText().toString());

        result.setTag(courseModel.getTag());
        if (courseModel.isNeedShowAddress()) {
            result.setTrainAddress(addressEditText.getText().toString());
        }

        // A course without a tag gets the text of the new model's hashCode as its tag.
        if(TextUtils.isEmpty(result.getTag())){
            result.setTag(String.valueOf(result.hashCode()));
        }

        return result;
    }


    /**
     * Call only after isValid returns true, since buildCourseModel runs inside the request and
     * parses the count field.
     */
    public void submit() {
        HttpApiHelper.executeWithDialog(true, "提交中...", new HttpCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                AddDayCourseRequestData addDayCourseRequestData = AddDayCourseRequestData.from(buildCourseModel());
                addDayCourseRequestData.setCourseDate(EditCourseFragment.this.courseDate);
                return new AddDayCourseApi().addDayCourse(addDayCourseRequestData);
            }

            @Override
            public void onSuccess(Boolean result) {
                // A false result keeps the form open with an error toast so the user can retry.
                if(result){
                    ToastUtils.showToast("添加成功");
                    getActivity().finish();
                }else{
                    ToastUtils.showToast("提交失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with its toast. Unparseable times fail
     * first, then end not after start: 09:00 to 08:30 and 09:00 to 09:00 are both rejected.
     */
    public boolean isValid() {
        int startTimeValue = 0;
        int endTimeValue = 0;
        try {
            startTimeValue = DataUtils.parseTimeValue(startTimeText.getText().toString());
            endTimeValue = DataUtils.parseTimeValue(endTimeText.getText().toString());
        } catch (Exception e) {
            ToastUtils.showToast("请填写课程起始时间");
            return false;
        }
        if (endTimeValue <= startTimeValue) {
            ToastUtils.showToast("课程结束时间必须大于课程起始时间");
            return false;
        }

        if (TextUtils.isEmpty(subjectText.getText())) {
            ToastUtils.showToast("请填写培训科目");
            return false;
        }

        if (TextUtils.isEmpty(maxNumEditText.getText())) {
            ToastUtils.showToast("请填写约课人数");
            return false;
        }

        if (MiscUtils.parseInt(maxNumEditText.getText().toString(), 0) <= 0) {
            ToastUtils.showToast("约课人数至少为1人");
            return false;
        }

        // Address rules apply only when the course shows an address. An empty address is allowed
        // just for a day course, and any text given must be at least 5 characters, so 4 characters
        // are rejected.
        if (courseModel.isNeedShowAddress()) {
            if (TextUtils.isEmpty(addressEditText.getText()) && !isAddDayCourse()) {
                ToastUtils.showToast("请填写培训地址");
                return false;
            }

            if (!TextUtils.isEmpty(addressEditText.getText()) && addressEditText.getText().length() < 5) {
                ToastUtils.showToast("培训详细地址不能少于 5 个字");
                return false;
            }
        }

        return true;
    }


    public boolean isAddDayCourse() {
        return addDayCourse;
    }

    public String getCourseDate() {
        return courseDate;
    }

    private AlertDialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_edit_booking_course;
    }
}
