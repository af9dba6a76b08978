/*
 * Edits one free-trial activity (start date, end date, a duration picked from a string-array
 * resource, a remark and an auto-renew checkbox) and creates or updates it through TemplateApi.
 * newInstance stores the arguments, the base initView reads them, and initView here then fills the
 * views from defaults or argument dates. In edit mode loadData fetches the activity and overwrites
 * both the fields and the views. User edits go into the startTime, endTime and
 * selectedDurationIndex fields and into currentData, which isModified compares with originalData.
 * save validates first, then builds a new TemplateData from the fields and view contents rather
 * than from currentData.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.comment.view.DatePickerDialog;
import cn.callalin.android.mars.coach.business.tools.microschool.http.TemplateApi;
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.TemplateData;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.ActivityModel;
import cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.listeners.SimpleTextWatcher;
import cn.callalin.android.mars.util.DialogHelper;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class FreeTryFragment extends TemplateFragment {
    private FormView startTimeView, durationView, endTimeView;
    private EditText content;
    /**
     * These defaults are set when the fragment object is created: start is the current time and
     * end is exactly 24 hours later. initView replaces either one only when the matching argument
     * is greater than zero.
     */
    private long startTime = System.currentTimeMillis(), endTime = startTime + TimeUnit.DAYS.toMillis(1);
    /**
     * Index into durationOptions that defaults to the second entry, so the resource array needs at
     * least two items. The duration dialog and loadData replace it.
     */
    private int selectedDurationIndex = 1;
    private CharSequence[] durationOptions;
    private AppCompatCheckBox autoRenewCheckBox;

    /**
     * Writes the arguments under the same keys that TemplateFragment.initView reads back. Passing
     * 0 for a date keeps the default from the field initialiser.
     */
    public static FreeTryFragment newInstance(boolean editMode, long templateId, boolean dateEditEnabled,
                                              long startDateInMillis, long endDateInMillis) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_EDIT_MODE, editMode);
        args.putLong("__template_id__", templateId);
        args.putBoolean("__enable_date_edit__", dateEditEnabled);
        args.putLong("__start_date_in_mill__", startDateInMillis);
        args.putLong("__end_date_in_mill_e__", endDateInMillis);
        FreeTryFragment fragment = new FreeTryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@NonNull View rootView, Bundle savedInstanceState) {
        // This call must come first, because it fills editMode, templateId, dateEditEnabled and
        // the two argument dates used below.
        super.initView(rootView, savedInstanceState);
        durationView = (FormView) rootView.findViewById(R.id.free_try_continue);
        startTimeView = (FormView) rootView.findViewById(R.id.start_time);
        endTimeView = (FormView) rootView.findViewById(R.id.end_time);
        ((TextView) rootView.findViewById(R.id.title))
                .setText("试学说明");
        content = (EditText) rootView.findViewById(R.id.content);
        autoRenewCheckBox = (AppCompatCheckBox) rootView.findViewById(R.id.auto_renew_checkbox);
        // The default remark is set before the watcher is attached, so it does not reach
        // currentData. Only later edits, including the setText in loadData, go through the
        // watcher.
        content.setText("参观学车场地，了解学车流程，实地上车练习。");
        content.setSelection(content.getText().length());
        // Copies every remark edit into currentData so that isModified can see remark changes.
        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                currentData.setActivityRemark(content.getText().toString());
            }
        });

        if (startDateMillis > 0) {
            startTime = startDateMillis;
            startTimeView.setFunctionViewText(DateUtils.formatDate(startDateMillis));
        }
        if (endDateMillis > 0) {
            endTime = endDateMillis;
            endTimeView.setFunctionViewText(DateUtils.formatDate(endDateMillis));
        }

        // With date editing off, the arrows are hidden and the click handlers below open no
        // picker. The dates then stay as given by the arguments or by loadData.
        if (!dateEditEnabled) {
            startTimeView.hideArrow();
            endTimeView.hideArrow();
        }

        durationOptions = getResources().getStringArray(R.array.mars_free_try_time_limit);
        durationView.setFunctionViewText(durationOptions[selectedDurationIndex]);

        // In edit mode the loaded activity later overwrites the dates, duration, remark and
        // checkbox set above.
        if (editMode) {
            loadData();
        }
        bindClickListeners();
    }

    private void bindClickListeners() {
        durationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.INSTANCE.showSingleChoiceDialog(getContext(),
                        durationOptions,
                        selectedDurationIndex,
                        "免费试学时长",
                        new DialogHelper.OnSingleItemClickListener() {
                            @Override
                            public void onClick(int index) {
                                // The view text, the selected index and currentData are all
                                // updated from the same chosen index.
                                durationView.setFunctionViewText(durationOptions[index]);
                                selectedDurationIndex = index;
                                String duration = durationOptions[selectedDurationIndex].toString();
                                // Each option text must contain 小, and the part before its first
                                // occurrence is stored as the privilege; an option "3小..." stores
                                // "3". save derives the same value again from the view text.
                                currentData.setActivityPrivilege(duration.substring(0, duration.indexOf("小")));
                            }
                        });
            }
        });
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is always attached, but it only opens a picker when date editing is
                // enabled.
                if (dateEditEnabled) {
                    new DatePickerDialog.Builder(getContext())
                            .setShowTime(false)
                            .setTitle("请选择开始时间")
                            .setInitialDate(startTime)
                            .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                                @Override
                                public void onOkClick(long millis) {
                                    // The picked start goes into the field used by save and by the
                                    // end picker's limit, and into currentData for isModified.
                                    startTime = millis;
                                    startTimeView.setFunctionViewText(DateUtils.formatDate(startTime));
                                    currentData.setStartTime(startTime);
                                }
                            })
                            .build()
                            .show();
                }
            }
        });
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateEditEnabled) {
                    new DatePickerDialog.Builder(getContext())
                            .setShowTime(false)
                            .setTitle("请选择结束时间")
                            .setInitialDate(endTime)
                            .setMaxDate(startTime + TimeUnit.DAYS.toMillis(14))
                            .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                                @Override
                                public void onOkClick(long millis) {
                                    endTime = millis;
                                    endTimeView.setFunctionViewText(DateUtils.formatDate(endTime));
                                    currentData.setEndTime(endTime);
                                }
                            })
                            .build()
                            .show();
                }
            }
        });

        rootView.findViewById(R.id.auto_renew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the whole auto_renew row toggles the checkbox. Its state is read only by
                // save and set by loadData, and it is not written to currentData.
                autoRenewCheckBox.setChecked(!autoRenewCheckBox.isChecked());
                MarsUtils.onEvent("首页-招生模板-自动续约-免费试学");
            }
        });
    }

    @Override
    public void save() {
        // Nothing is sent when validation fails, and validateInput has already shown a toast.
        if (validateInput()) {
            showLoading();
            HttpApiHelper.execute(new HttpCallback<ActivityModel>() {
                @Override
                public ActivityModel request() throws Exception {
                    // The request is built fresh from the fields and views, not from currentData,
                    // and the activity type is fixed at 2 for this form.
                    TemplateData data = new TemplateData();
                    data.setActivityType(2);
                    data.setStartTime(startTime);
                    data.setEndTime(endTime);
                    String duration = durationView.getFunctionViewText();
                    data.setActivityPrivilege(duration.substring(0, duration.indexOf("小")));
                    data.setActivityRemark(content.getText().toString());
                    data.setAutoRenew(autoRenewCheckBox.isChecked());
                    ActivityModel model;
                    // Edit mode updates the activity identified by templateId. Otherwise a new
                    // activity is created and its id comes back in the returned model.
                    if (editMode) {
                        data.setId(templateId);
                        model = new TemplateApi().updateActivity(data);
                    } else {
                        model = new TemplateApi().createActivity(data);
                    }
                    return model;
                }

                @Override
                public void onSuccess(ActivityModel model) {
                    // A null model ends the call without a toast and without closing the screen.
                    if (model != null) {
                        if (editMode) {
                            ToastUtils.show("修改成功");
                            MarsUtils.onEvent("编辑免费试学-保存成功");
                        } else {
                            ToastUtils.show("创建成功");
                            // Only a newly created activity opens its template page, using the id
                            // returned in the model, before the host activity finishes.
                            openTemplatePage(model.getActivityId());
                            MarsUtils.onEvent("新建免费试学-保存成功");
                        }
                        getActivity().finish();
                    }
                }

                @Override
                public void onApiError(int errorCode, String message, ApiResponse response) {
                    super.onApiError(errorCode, message, response);
                    if (editMode) {
                        MarsUtils.onEvent("编辑免费试学-保存失败");
                    } else {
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
                    // Pairs with the showLoading call at the start of save.
                    hideLoading();
                }
            });
        }
    }

    private void loadData() {
        showLoading();
        HttpApiHelper.execute(new HttpCallback<ActivityModel>() {
            @Override
            public ActivityModel request() throws Exception {
                return new TemplateApi().getActivity(templateId);
            }

            @Override
            public void onSuccess(ActivityModel model) {
                if (model != null) {
                    // Two separate objects are built from the same model, so later edits to
                    // currentData leave originalData as the baseline for isModified.
                    originalData = TemplateData.from(model);
                    currentData = TemplateData.from(model);
                    // The fields are updated as well as the views, because save and the end
                    // picker's limit read the fields.
                    startTime = model.getStartTime();
                    endTime = model.getEndTime();
                    // The stored privilege is matched against the text before "小" in each of
                    // durationOptions. A value that matches no option keeps the current selection.
                    int index = selectedDurationIndex;
                    for (int i = 0; i < durationOptions.length; i++) {
                        if (durationOptions[i].toString().startsWith(model.getActivityPrivilege() + "小")) {
                            index = i;
                            break;
                        }
                    }
                    selectedDurationIndex = index;
                    durationView.setFunctionViewText(durationOptions[selectedDurationIndex]);
                    startTimeView.setFunctionViewText(DateUtils.formatDate(model.getStartTime()));
                    endTimeView.setFunctionViewText(DateUtils.formatDate(model.getEndTime()));
                    // This setText passes through the remark watcher, which writes the same remark
                    // into the freshly built currentData.
                    content.setText(model.getActivityRemark());
                    content.setSelection(content.getText().length());
                    autoRenewCheckBox.setChecked(model.isAutoRenew());
                }
            }

            @Override
            public void onApiError(int errorCode, String message, ApiResponse response) {
                super.onApiError(errorCode, message, response);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pairs with the showLoading call at the start of loadData.
                hideLoading();
            }
        });
    }

    @Override
    public boolean isModified() {
        // The result depends on TemplateData.equals. In create mode both objects start as the base
        // class's fresh instances, and currentData changes only through the remark watcher, the
        // duration dialog and the two date pickers.
        return !originalData.equals(currentData);
    }

    private boolean validateInput() {
        // The defaults are positive, so a non-positive time here can only come from a value loaded
        // from the model.
        if (startTime <= 0) {
            ToastUtils.show("请输入活动开始时间");
            return false;
        }
        if (endTime <= 0) {
            ToastUtils.show("请输入活动结束时间");
            return false;
        }
        // Equal start and end times pass this check but fail the one-day check below.
        if (startTime > endTime) {
            ToastUtils.show("活动开始时间必须在结束时间之前");
            return false;
        }
        Calendar startTimeCal = Calendar.getInstance();
        Calendar endTimeCal = Calendar.getInstance();
        startTimeCal.setTimeInMillis(startTime);
        endTimeCal.setTimeInMillis(endTime);
        // A span under 24 hours is rejected only when DateUtils.isSameDay also holds for the two
        // calendars, which use the default time zone. A span of 24 hours or more always passes;
        // for example, the default start plus exactly one day passes.
        if ((endTime - startTime) < TimeUnit.DAYS.toMillis(1) &&
                DateUtils.isSameDay(startTimeCal, endTimeCal)) {
            ToastUtils.show("活动时长必须大于1天");
            return false;
        }
        // The remark is checked from the EditText rather than currentData, so the untouched
        // default text counts as filled in.
        CharSequence text = TextViewUtils.getText(content);
        if (StringUtils.isEmpty(text)) {
            ToastUtils.show("请填写试学说明");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__frament_free_try;
    }
}
