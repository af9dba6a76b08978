/*
 * Lets the user set up a free-trial activity with a start date, an end date, a duration chosen
 * from a string-array resource and a remark, then creates it through TemplateApi or, in edit mode,
 * loads and updates it. onInflated wires the views, fills in defaults and, when the arguments
 * select edit mode, calls loadData, whose result replaces the times, the selected duration and the
 * remark. The picker listeners and the text watcher copy changes into the inherited templateData,
 * and isModified compares templateData with originalData. save validates the fields, then builds a
 * fresh TemplateData from the fragment's fields and views rather than from templateData, and
 * submits it on the HTTP helper with a loading indicator shown until onFinish.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.view.DatePickerDialog;
import cn.callalin.android.mars.refactor.business.microschool.http.TemplateApi;
import cn.callalin.android.mars.refactor.business.microschool.http.data.TemplateData;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.ActivityModel;
import cn.callalin.android.mars.refactor.business.microschool.widget.FormView;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.util.DialogHelper;
import cn.callalin.android.mars.util.MarsUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class FreeTryFragment extends TemplateFragment {


    /**
     * Loaded from the mars_free_try_time_limit array in onInflated. Each entry must contain 小,
     * because the text before its first 小 is sent as the activity privilege; an entry without it
     * makes substring(0, -1) throw.
     */
    private CharSequence[] timeLimitOptions;
    private long startTime = System.currentTimeMillis();// 活动开始时间
    /**
     * Defaults to one day after the fragment is created, so a new activity starts with a span of
     * exactly 86,400,000 ms, which passes validateInput.
     */
    private long endTime = startTime + TimeUnit.DAYS.toMillis(1);
    /**
     * Index into timeLimitOptions. The default of 1 needs the array to hold at least two entries,
     * or onInflated throws ArrayIndexOutOfBoundsException.
     */
    private int selectedTimeIndex = 1;
    private FormView startTimeView;
    private FormView endTimeView;
    private FormView durationView;
    private EditText content;


    /**
     * Stores the edit flag and template id that TemplateFragment.onInflated reads back, so the
     * "__template_id__" key here must match the one read there.
     */
    public static FreeTryFragment newInstance(boolean isEditMode, long templateId) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_EDIT_MODE, isEditMode);
        args.putLong("__template_id__", templateId);
        FreeTryFragment fragment = new FreeTryFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // Must run first, because it sets isEditMode and templateId from the arguments, and the
        // edit-mode check below and loadData depend on them.
        super.onInflated(rootView, savedInstanceState);
        durationView = (FormView) rootView.findViewById(R.id.free_try_continue);
        startTimeView = (FormView) rootView.findViewById(R.id.start_time);
        endTimeView = (FormView) rootView.findViewById(R.id.end_time);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText("试学说明");
        content = (EditText) rootView.findViewById(R.id.content);
        // The default remark is set before the watcher is attached, so it does not reach
        // templateData; only later edits are copied, including the text that loadData puts in.
        content.setText("参观学车场地，了解学车流程，实地上车练习。");
        content.setSelection(content.getText().length());
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the remark in templateData in step with every edit, so isModified sees
                // remark changes.
                templateData.setActivityRemark(content.getText().toString());
            }
        });
        initListeners();
        // The listeners registered just above read timeLimitOptions only when clicked, so loading
        // it after initListeners is enough.
        timeLimitOptions = getResources().getStringArray(R.array.mars_free_try_time_limit);
        durationView.setFunctionViewText(timeLimitOptions[selectedTimeIndex]);
        // In edit mode the defaults shown above are replaced once loadData's result arrives; in
        // create mode they remain the initial values.
        if(isEditMode){
            loadData();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__frament_free_try;
    }

    @Override
    protected void onStartLoading() {
    }

    private void initListeners() {

        durationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.instance.showSingleChoiceDialog(getContext(),
                        timeLimitOptions,
                        selectedTimeIndex,
                        "免费试学时长",
                        new DialogHelper.OnSingleItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                durationView.setFunctionViewText(timeLimitOptions[which]);
                                // Remembered as the preselected item the next time the dialog
                                // opens.
                                selectedTimeIndex = which;
                                String selection = timeLimitOptions[which].toString();
                                // The privilege is the label text before the first 小; for example,
                                // a label "X小Y" yields "X".
                                templateData.setActivityPrivilege(selection.substring(0,selection.indexOf("小")));
                            }
                        });
            }
        });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new DatePickerDialog.Builder(getContext()))
                        .setCancelable(false)
                        .setTitleText("请选择开始时间")
                        .setInitialDate(startTime)
                        .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                            @Override
                            public void onDateSelected(long dateInMills) {
                                // The chosen start also sets the base for the end picker's 14-day
                                // limit.
                                startTime = dateInMills;
                                startTimeView.setFunctionViewText(DateUtils.formatDate(startTime));
                                templateData.setStartTime(startTime);
                            }
                        })
                        .create()
                        .show();
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new DatePickerDialog.Builder(getContext()))
                        .setCancelable(false)
                        .setTitleText("请选择结束时间")
                        .setInitialDate(endTime)
                        .setMaxDate(startTime + TimeUnit.DAYS.toMillis(14))
                        .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                            @Override
                            public void onDateSelected(long dateInMills) {
                                endTime = dateInMills;
                                endTimeView.setFunctionViewText(DateUtils.formatDate(endTime));
                                templateData.setEndTime(endTime);
                            }
                        })
                        .create()
                        .show();
            }
        });
    }


    @Override
    public void save() {
        // When a field fails, nothing is sent and no loading indicator appears; validateInput has
        // already shown the toast.
        if(validateInput()){
            showDefaultLoading();
            HttpApiHelper.execute(new HttpCallback<ActivityModel>() {
                @Override
                public ActivityModel request() throws Exception {
                    return submitTemplate();
                }

                @Override
                public void onSuccess(ActivityModel activityModel) {
                    handleResult(activityModel);
                }

                public ActivityModel submitTemplate() throws Exception {
                    // This local object is filled from the current fields and views, so the
                    // payload reflects what is on screen rather than what the listeners wrote into
                    // the inherited templateData.
                    TemplateData templateData = new TemplateData();
                    templateData.setActivityType(2);
                    templateData.setStartTime(startTime);
                    templateData.setEndTime(endTime);
                    String selection = durationView.getFunctionViewText();
                    // Uses the same before-小 rule as the duration dialog, applied to the label
                    // currently displayed; in edit mode that is the label loadData matched.
                    templateData.setActivityPrivilege(selection.substring(0,selection.indexOf("小")));
                    templateData.setActivityRemark(content.getText().toString());
                    ActivityModel newModel;
                    // Edit mode sends the template id from the arguments to updateActivity; create
                    // mode calls createActivity without an id.
                    if(isEditMode){
                        templateData.setId(templateId);
                        newModel = new TemplateApi().updateActivity(templateData);
                    }else{
                        newModel = new TemplateApi().createActivity(templateData);
                    }
                    return newModel;
                }

                public void handleResult(ActivityModel model){
                    // A null model leaves the screen open with no toast.
                    if (model != null) {
                        if(isEditMode){
                            ToastUtils.showToast("修改成功");
                            MarsUtils.onEvent("编辑免费试学-保存成功");
                        }else{
                            ToastUtils.showToast("创建成功");
                            // Only a newly created activity opens its detail page, using the id
                            // the server returned, before the host activity is finished.
                            openTemplateDetail(model.getActivityId());
                            MarsUtils.onEvent("新建免费试学-保存成功");
                        }
                        // On success in either mode, the host activity is closed.
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, ApiResponse response) {
                    super.onError(errorCode, errorMessage, response);
                    // The base handling runs first; this only adds a failure event whose name
                    // depends on the mode.
                    if(isEditMode){
                        MarsUtils.onEvent("编辑免费试学-保存失败");
                    }else{
                        MarsUtils.onEvent("新建免费试学-保存失败");
                    }
                }


                @Override
                public void onException(Exception e) {
                    super.onException(e);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hides the indicator shown by showDefaultLoading at the start of save.
                    hideLoading();
                }
            });
        }
    }

    private void loadData(){
        showDefaultLoading();
        HttpApiHelper.execute(new HttpCallback<ActivityModel>() {
            @Override
            public ActivityModel request() throws Exception {
                // This submitTemplate only fetches the activity identified by templateId; nothing
                // is submitted.
                return submitTemplate();
            }

            @Override
            public void onSuccess(ActivityModel model) {
                handleResult(model);
            }

            public ActivityModel submitTemplate() throws Exception {
                return new TemplateApi().getActivity(templateId);
            }

            public void handleResult(ActivityModel model){
                if (model != null) {
                    // Both originalData and templateData are rebuilt from the loaded model, which
                    // gives isModified a new baseline.
                    originalData = TemplateData.from(model);
                    templateData = TemplateData.from(model);
                    // The loaded times are copied into the fields, so the pickers open at those
                    // dates and save sends them back.
                    startTime = model.getStartTime();
                    endTime = model.getEndTime();
                    // The stored privilege is matched against the text before "小" in each of
                    // timeLimitOptions. Values matching no option keep the current selection.
                    for (int i = 0; i < timeLimitOptions.length; i++) {
                        String option = timeLimitOptions[i].toString();
                        if (option.substring(0, option.indexOf("小")).equals(model.getActivityPrivilege())) {
                            selectedTimeIndex = i;
                            break;
                        }
                    }
                    // If no option matched, this shows the previously selected index, which is the
                    // default 1 on the first load.
                    durationView.setFunctionViewText(timeLimitOptions[selectedTimeIndex]);
                    startTimeView.setFunctionViewText(DateUtils.formatDate(model.getStartTime()));
                    endTimeView.setFunctionViewText(DateUtils.formatDate(model.getEndTime()));
                    // templateData was reassigned above, so the text watcher fired by setText
                    // writes the loaded remark into the new templateData.
                    content.setText(model.getActivityRemark());
                    content.setSelection(content.getText().length());
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, ApiResponse response) {
                super.onError(errorCode, errorMessage, response);
            }


            @Override
            public void onException(Exception e) {
                super.onException(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    @Override
    public boolean isModified() {
        // Depends on TemplateData.equals. The baseline is the copy made by loadData, or the
        // freshly constructed TemplateData in create mode.
        return !originalData.equals(templateData);
    }

    /**
     * 检查活动日程和试学说明是否合法
     *
     * @return true表示合法，false不合法
     */
    private boolean validateInput() {
        // 检查活动日程信息
        if (startTime <= 0) {
            ToastUtils.showToast("请输入活动开始时间");
            return false;
        } else if (endTime <= 0) {
            ToastUtils.showToast("请输入活动结束时间");
            return false;
        } else if (startTime > endTime) {
            ToastUtils.showToast("活动开始时间必须在结束时间之前");
            return false;
        } else {
            // Reached only once both times are positive and the start is not after the end.
            Calendar startTimeCal = Calendar.getInstance();
            Calendar endTimeCal = Calendar.getInstance();
            startTimeCal.setTimeInMillis(startTime);
            endTimeCal.setTimeInMillis(endTime);
            // Spans under one day are rejected only when both times fall on the same calendar day.
            // For example, 09:00 to 20:00 on one day (11 h) fails, but 20:00 to 08:00 the next day
            // (12 h) passes because the days differ.
            if ((endTime - startTime) < TimeUnit.DAYS.toMillis(1)
                    && DateUtils.isSameDay(startTimeCal, endTimeCal)) {
                ToastUtils.showToast("活动时长必须大于1天");
                return false;
            }
        }
        // Checked after the dates, so only the first date problem is toasted when several fields
        // are invalid.
        if (StringUtils.isEmpty(TextViewUtils.getTextString(content))) {
            ToastUtils.showToast("请填写试学说明");
            return false;
        }
        return true;
    }

}
