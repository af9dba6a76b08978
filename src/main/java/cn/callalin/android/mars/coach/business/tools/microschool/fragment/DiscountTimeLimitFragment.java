/*
 * Runs a form for creating or editing a time-limited discount activity: price, reduction amount,
 * start and end dates, a remark and an auto-renew flag. newInstance packs the mode, the activity
 * id, the date-edit flag and initial dates into arguments. onInflated binds the views, installs
 * text watchers and date pickers, and in edit mode calls loadData to fill the form from the
 * server. Watchers and pickers copy edits into currentData, which isModified compares with
 * originalData. save checks every field with validateInput, then builds a TemplateData from the
 * views and fields and sends a create or update request.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.comment.view.DatePickerDialog;
import cn.callalin.android.mars.coach.business.tools.microschool.http.TemplateApi;
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.TemplateData;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.ActivityModel;
import cn.callalin.android.mars.coach.business.tools.microschool.widget.FormEditView;
import cn.callalin.android.mars.coach.business.tools.microschool.widget.FormView;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.listeners.SimpleTextWatcher;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DiscountTimeLimitFragment extends TemplateFragment {
    /**
     * Form rows whose function-view text supplies the price and the reduction amount; their
     * watchers and save both read that text.
     */
    private FormEditView priceView;
    private FormEditView discountPriceView;
    private FormView startTimeView;
    private FormView endTimeView;
    private EditText content;
    private AppCompatCheckBox autoRenewCheckBox;

    /**
     * The defaults are now and one day later. save sends these fields unless the passed dates, a
     * picker or loadData replace them.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime = startTime + TimeUnit.DAYS.toMillis(1);

    /**
     * The argument keys hold the edit flag, the activity id, whether dates may be changed and the
     * initial dates; onInflated applies a date only when it is above zero.
     */
    public static DiscountTimeLimitFragment newInstance(boolean isEdit,
                                                        long activityId,
                                                        boolean enableDateEdit,
                                                        long startTime,
                                                        long endTime) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("__is_edit_mode__", isEdit);
        bundle.putLong("__template_id__", activityId);
        bundle.putBoolean("__enable_date_edit__", enableDateEdit);
        bundle.putLong("__start_date_in_mill__", startTime);
        bundle.putLong("__end_date_in_mill_e__", endTime);

        DiscountTimeLimitFragment template = new DiscountTimeLimitFragment();
        template.setArguments(bundle);
        return template;
    }

    @Override
    protected void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        priceView = (FormEditView) view.findViewById(R.id.price);
        discountPriceView = (FormEditView) view.findViewById(R.id.discount_price);
        startTimeView = (FormView) view.findViewById(R.id.start_time);
        endTimeView = (FormView) view.findViewById(R.id.end_time);
        content = (EditText) view.findViewById(R.id.content);
        autoRenewCheckBox = (AppCompatCheckBox) view.findViewById(R.id.auto_renew_checkbox);

        // The default remark is set before its watcher is attached, so this text is not written
        // into currentData. The selection moves the cursor to the end.
        content.setText("优惠适用班型：普通班");
        content.setSelection(content.getText().length());
        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // These watchers mirror each edit into currentData, so isModified can compare
                // it with originalData.
                currentData.setActivityRemark(content.getText().toString());
            }
        });

        priceView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The price is kept as a parsed int, while the reduction below is stored as raw
                // text.
                currentData.setOriginPrice(MiscUtils.parseInt(priceView.getFunctionViewText()));
            }
        });

        discountPriceView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                currentData.setActivityPrivilege(discountPriceView.getFunctionViewText());
            }
        });

        // A passed date replaces both the field default and the row text. A value of zero or less
        // leaves the default time in the field and the row text unchanged.
        if (startDateMillis > 0) {
            startTime = startDateMillis;
            startTimeView.setFunctionViewText(DateUtils.formatDate(startDateMillis));
        }

        if (endDateMillis > 0) {
            endTime = endDateMillis;
            endTimeView.setFunctionViewText(DateUtils.formatDate(endDateMillis));
        }

        // The arrows only show that dates are fixed; the click listeners check dateEditEnabled
        // again before opening a picker.
        if (!dateEditEnabled) {
            startTimeView.hideArrow();
            endTimeView.hideArrow();
        }

        bindClickListeners();

        // Only edit mode fetches the existing activity; creation starts from the defaults set
        // above.
        if (editMode) {
            loadData();
        }
    }

    private void bindClickListeners() {
        // the whole auto-renew row toggles the checkbox
        rootView.findViewById(R.id.auto_renew)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoRenewCheckBox.setChecked(!autoRenewCheckBox.isChecked());
                        // Records an analytics event on every toggle, whether it checks or
                        // unchecks the box.
                        MarsUtils.onEvent("首页-招生模板-自动续约-限时特惠");
                    }
                });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When date editing is off, a tap does nothing.
                if (dateEditEnabled) {
                    new DatePickerDialog.Builder(getContext())
                            .setCancelable(false)
                            .setTitle("请选择开始时间")
                            .setSelectedTime(startTime)
                            .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                                @Override
                                public void onOkClick(long time) {
                                    // The chosen time goes into the field that save sends, into
                                    // the row text and into currentData, so isModified sees the
                                    // change.
                                    startTime = time;
                                    startTimeView.setFunctionViewText(DateUtils.formatDate(time));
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
            public void onClick(View view) {
                if (dateEditEnabled) {
                    new DatePickerDialog.Builder(getContext())
                            .setCancelable(false)
                            .setTitle("请选择结束时间")
                            .setSelectedTime(endTime)
                            .setMaxTime(startTime + TimeUnit.DAYS.toMillis(14))
                            .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                                @Override
                                public void onOkClick(long time) {
                                    endTime = time;
                                    endTimeView.setFunctionViewText(DateUtils.formatDate(endTime));
                                    currentData.setEndTime(endTime);
                                }
                            })
                            .build()
                            .show();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__frament_discount_time_limit;
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void save() {
        // Nothing is sent and no loading indicator appears unless every check passes; the failing
        // check shows its own toast.
        if (validateInput()) {
            showLoading();
            HttpApiHelper.execute(new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    onSaved((ActivityModel) o);
                }

                @Override
                public Object request() throws Exception {
                    // request returns the ActivityModel from saveTemplate, which onSuccess casts
                    // back and passes to onSaved.
                    return saveTemplate();
                }

                public ActivityModel saveTemplate() throws Exception {
                    TemplateData templateData = new TemplateData();

                    // activity type of the time-limited discount template
                    templateData.setActivityType(1);
                    templateData.setStartTime(startTime);
                    templateData.setEndTime(endTime);

                    // The request is built from the views and fields, not from currentData.
                    templateData.setOriginPrice(MiscUtils.parseInt(priceView.getFunctionViewText()));
                    templateData.setActivityPrivilege(discountPriceView.getFunctionViewText());
                    templateData.setActivityRemark(content.getText().toString());
                    templateData.setAutoRenew(autoRenewCheckBox.isChecked());

                    ActivityModel activityModel;
                    // Edit mode adds the existing id and updates that activity; otherwise a new
                    // activity is created.
                    if (editMode) {
                        templateData.setId(templateId);
                        activityModel = new TemplateApi().updateActivity(templateData);
                    } else {
                        activityModel = new TemplateApi().createActivity(templateData);
                    }
                    return activityModel;
                }

                public void onSaved(ActivityModel value) {
                    // A null result leaves the page open and shows no message.
                    if (value != null) {
                        if (editMode) {
                            ToastUtils.showToast("修改成功");
                            MarsUtils.onEvent("编辑限时特惠-保存成功");
                        } else {
                            ToastUtils.showToast("创建成功");
                            // After creating, the new activity's page is opened using the id the
                            // server returned, before the host activity is finished.
                            openTemplatePage(value.getActivityId());
                            MarsUtils.onEvent("新建限时特惠-保存成功");
                        }
                        // The host activity is finished in both modes once the result is non-null.
                        getActivity().finish();
                    }
                }

                @Override
                public void onApiFailure(int errorCode, String errorMessage, ApiResponse apiResponse) {
                    super.onApiFailure(errorCode, errorMessage, apiResponse);

                    // The base failure handling runs first; then a failure event is logged, named
                    // by mode.
                    if (editMode) {
                        MarsUtils.onEvent("编辑限时特惠-保存失败");
                    } else {
                        MarsUtils.onEvent("新建限时特惠-保存失败");
                    }
                }

                @Override
                public void onException(Exception e) {
                    super.onException(e);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hides the indicator shown before the request started.
                    hideLoading();
                }
            });
        }
    }

    private void loadData() {
        // Shows the loading indicator for the fetch; onFinish below hides it.
        showLoading();
        HttpApiHelper.execute(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                onLoaded((ActivityModel) o);
            }

            @Override
            public Object request() throws Exception {
                return fetchActivity();
            }

            public ActivityModel fetchActivity() throws Exception {
                return new TemplateApi().getActivity(templateId);
            }

            public void onLoaded(ActivityModel value) {
                if (value != null) {
                    // originalData is the baseline that isModified compares against; currentData
                    // is the copy the watchers and pickers update.
                    originalData = TemplateData.from(value);
                    // currentData must be replaced before the views are filled below.
                    // Otherwise the content watcher would write into the previous object.
                    currentData = TemplateData.from(value);

                    // Copying the loaded dates into the fields means save sends them even if no
                    // picker is used.
                    startTime = value.getStartTime();
                    endTime = value.getEndTime();

                    priceView.setFunctionViewText(Integer.toString(value.getOriginPrice()));
                    discountPriceView.setFunctionViewText(value.getActivityPrivilege());

                    startTimeView.setFunctionViewText(DateUtils.formatDate(value.getStartTime()));
                    endTimeView.setFunctionViewText(DateUtils.formatDate(value.getEndTime()));

                    content.setText(value.getActivityRemark());
                    content.setSelection(content.getText().length());

                    // The checkbox is set from the loaded flag; it has no watcher, so this does
                    // not touch currentData.
                    autoRenewCheckBox.setChecked(value.isAutoRenew());
                }
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage, ApiResponse apiResponse) {
                super.onApiFailure(errorCode, errorMessage, apiResponse);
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
        // The answer rests on TemplateData.equals over whatever fields it compares.
        return !originalData.equals(currentData);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast; success
     * becomes true only when all checks pass.
     */
    private boolean validateInput() {
        boolean success = false;

        if (StringUtils.isEmpty(priceView.getFunctionViewText())) {
            ToastUtils.showToast("请输入学车价格");
        } else {
            // Unparseable text becomes 0, so it fails the 1200 minimum instead of passing.
            int price = MiscUtils.parseInt(priceView.getFunctionViewText(), 0);
            // Both bounds are inclusive: 1200 and 15000 pass, while 1199 and 15001 fail.
            if (price < 1200) {
                ToastUtils.showToast("学车价格不得少于1200元");
            } else if (price > 15000) {
                ToastUtils.showToast("学车价格不得高于15000元");
            } else if (StringUtils.isEmpty(discountPriceView.getFunctionViewText())) {
                ToastUtils.showToast("请输入减免金额");
            } else {
                int discountPrice = MiscUtils.parseInt(discountPriceView.getFunctionViewText(), 0);
                // The inclusive range is 10 to 1000; the reduction is not compared with the price.
                if (discountPrice < 10) {
                    ToastUtils.showToast("减免金额不得少于10元");
                } else if (discountPrice > 1000) {
                    ToastUtils.showToast("减免金额不得高于1000元");
                } else if (startTime <= 0) {
                    ToastUtils.showToast("请输入活动开始时间");
                } else if (endTime <= 0) {
                    ToastUtils.showToast("请输入活动结束时间");
                } else if (startTime > endTime) {
                    ToastUtils.showToast("活动开始时间必须在结束时间之前");
                } else {
                    Calendar startCalendar = Calendar.getInstance();
                    Calendar endCalendar = Calendar.getInstance();
                    startCalendar.setTimeInMillis(startTime);
                    endCalendar.setTimeInMillis(endTime);

                    // The duration is rejected only when it is under 24 hours and both times fall
                    // on the same calendar day. A 09:00 to 18:00 range on one day fails, but 23:00
                    // to 01:00 the next day passes because the days differ.
                    if ((endTime - startTime) < TimeUnit.DAYS.toMillis(1) && DateUtils.isSameDay(startCalendar, endCalendar)) {
                        ToastUtils.showToast("活动时长必须大于1天");
                    } else if (StringUtils.isEmpty(TextViewUtils.getText(content))) {
                        ToastUtils.showToast("请填写活动说明");
                    } else {
                        success = true;
                    }
                }
            }
        }
        return success;
    }
}
