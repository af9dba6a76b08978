/*
 * Hosts the form for creating or editing a time-limited discount activity: course price, discount
 * amount, start and end dates, and a remark. Each edit is mirrored into the inherited templateData
 * through text watchers and date-picker callbacks, so isModified can compare it with originalData.
 * In edit mode, onInflated calls loadData, which fetches the activity, rebuilds both snapshots and
 * fills the views. save runs validateInput first, then builds a fresh TemplateData from the views
 * and the start/end fields and sends it as an update or a create.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.view.DatePickerDialog;
import cn.callalin.android.mars.refactor.business.microschool.http.TemplateApi;
import cn.callalin.android.mars.refactor.business.microschool.http.data.TemplateData;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.ActivityModel;
import cn.callalin.android.mars.refactor.business.microschool.widget.FormEditView;
import cn.callalin.android.mars.refactor.business.microschool.widget.FormView;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.util.MarsUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 限时特惠
 */
public class DiscountTimeLimitFragment extends TemplateFragment {

    private FormEditView priceView;
    private FormEditView discountPriceView;
    private FormView startTimeView;
    private FormView endTimeView;
    private EditText content;

    /**
     * Defaults used when no date is picked or loaded: start is the moment the fragment is
     * constructed and end is exactly 24 hours later. save sends these fields, not the view labels.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime = startTime + TimeUnit.DAYS.toMillis(1);

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__frament_discount_time_limit;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        priceView = (FormEditView) view.findViewById(R.id.price);
        discountPriceView = (FormEditView) view.findViewById(R.id.discount_price);
        startTimeView = (FormView) view.findViewById(R.id.start_time);
        endTimeView = (FormView) view.findViewById(R.id.end_time);
        content = (EditText) view.findViewById(R.id.content);
        // The default remark is set before the TextWatcher below is attached, so this initial text
        // does not reach templateData through the watcher.
        content.setText("优惠适用班型：普通班");
        content.setSelection(content.getText().length());

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps templateData in step with the remark on every change so isModified
                // reflects unsaved edits.
                templateData.setActivityRemark(content.getText().toString());
            }
        });

        priceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The price is stored as an int, while the discount below is stored as the raw
                // text.
                templateData.setOriginPrice(MiscUtils.parseInt(priceView.getFunctionViewText()));
            }
        });

        discountPriceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                templateData.setActivityPrivilege(discountPriceView.getFunctionViewText());
            }
        });

        bindDateClickListeners();

        // Only edit mode fetches existing data; in create mode the form starts from the defaults
        // above.
        if (isEditMode) {
            loadData();
        }
    }

    /**
     * Intentionally empty: the only remote load is loadData, started from onInflated in edit mode.
     */
    @Override
    protected void onStartLoading() {

    }

    /**
     * Both pickers open on the date currently held in the matching field and, on OK, update the
     * field, the label and templateData together so save, the display and isModified stay
     * consistent.
     */
    private void bindDateClickListeners() {
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitleText("请选择开始时间")
                        .setInitialDate(startTime)
                        .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                            @Override
                            public void onDateSelected(long dateMillionSeconds) {
                                startTime = dateMillionSeconds;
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
            public void onClick(View view) {
                new DatePickerDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitleText("请选择结束时间")
                        .setInitialDate(endTime)
                        .setMaxDate(startTime + TimeUnit.DAYS.toMillis(14))
                        .setOnOkClickListener(new DatePickerDialog.OnOkClickListener() {
                            @Override
                            public void onDateSelected(long dateMillionSeconds) {
                                endTime = dateMillionSeconds;
                                endTimeView.setFunctionViewText(DateUtils.formatDate(endTime));
                                templateData.setEndTime(endTime);
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Stops without a request if validation fails; the validator has already shown a toast.
     * Otherwise the loading indicator stays up until onFinish.
     */
    @Override
    public void save() {
        if (!validateInput()) {
            return;
        }
        showDefaultLoading();

        HttpApiHelper.execute(new HttpCallback<ActivityModel>() {
            @Override
            public ActivityModel request() throws Exception {
                // A new object is built from the current view values rather than sending
                // templateData, so the request reflects exactly what the form shows. Activity type
                // 1 is passed as a fixed value.
                TemplateData data = new TemplateData();
                data.setActivityType(1);
                data.setStartTime(startTime);
                data.setEndTime(endTime);
                data.setOriginPrice(MiscUtils.parseInt(priceView.getFunctionViewText()));
                data.setActivityPrivilege(discountPriceView.getFunctionViewText());
                data.setActivityRemark(content.getText().toString());
                // The edit/create choice depends on isEditMode: update carries templateId as the
                // id, create has no id.
                if (isEditMode) {
                    data.setId(templateId);
                    return new TemplateApi().updateActivity(data);
                } else {
                    return new TemplateApi().createActivity(data);
                }
            }

            @Override
            public void onSuccess(ActivityModel activityModel) {
                // A null model produces no toast and does not close the screen; onFinish still
                // hides the loading indicator.
                if (activityModel != null) {
                    if (isEditMode) {
                        ToastUtils.showToast("修改成功");
                        MarsUtils.onEvent("编辑限时特惠-保存成功");
                    } else {
                        ToastUtils.showToast("创建成功");
                        // After a create, the detail page is opened with the id returned by the
                        // server before this activity is finished.
                        openTemplateDetail(activityModel.getActivityId());
                        MarsUtils.onEvent("新建限时特惠-保存成功");
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse resp) {
                super.onError(errorCode, message, resp);
                if (isEditMode) {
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
                hideLoading();
            }
        });
    }

    private void loadData() {
        showDefaultLoading();
        HttpApiHelper.execute(new HttpCallback<ActivityModel>() {
            @Override
            public ActivityModel request() throws Exception {
                return new TemplateApi().getActivity(templateId);
            }

            @Override
            public void onSuccess(ActivityModel activityModel) {
                if (activityModel != null) {
                    // Two separate objects are built from the same model so that later edits to
                    // templateData do not also change originalData, and isModified starts out
                    // false.
                    originalData = TemplateData.from(activityModel);
                    templateData = TemplateData.from(activityModel);

                    // The fields must be replaced as well as the labels, because the pickers and
                    // save read startTime and endTime, not the displayed text.
                    startTime = activityModel.getStartTime();
                    endTime = activityModel.getEndTime();

                    priceView.setFunctionViewText(Integer.toString(activityModel.getOriginPrice()));
                    discountPriceView.setFunctionViewText(activityModel.getActivityPrivilege());
                    startTimeView.setFunctionViewText(DateUtils.formatDate(activityModel.getStartTime()));
                    endTimeView.setFunctionViewText(DateUtils.formatDate(activityModel.getEndTime()));
                    // templateData is assigned before this call, so the remark TextWatcher writes
                    // the loaded text into the new snapshot, not the one it replaces.
                    content.setText(activityModel.getActivityRemark());
                    content.setSelection(content.getText().length());
                }
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse resp) {
                super.onError(errorCode, message, resp);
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
        return !originalData.equals(templateData);
    }

    /**
     * Checks the fields in a fixed order and returns false at the first failure, after showing one
     * toast for it. Price and discount bounds are inclusive: price 1200 or 15000 passes and 1199
     * fails; discount 10 or 1000 passes and 9 fails.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(priceView.getFunctionViewText())) {
            ToastUtils.showToast("请输入学车价格");
            return false;
        } else {
            // Parsing falls back to 0, so text that cannot be read as an int is rejected here as
            // below 1200.
            int price = MiscUtils.parseInt(priceView.getFunctionViewText(), 0);
            if (price < 1200) {
                ToastUtils.showToast("学车价格不得少于1200元");
                return false;
            } else if (price > 15000) {
                ToastUtils.showToast("学车价格不得高于15000元");
                return false;
            }
        }
        if (StringUtils.isEmpty(discountPriceView.getFunctionViewText())) {
            ToastUtils.showToast("请输入减免金额");
            return false;
        } else {
            int discount = MiscUtils.parseInt(discountPriceView.getFunctionViewText(), 0);
            if (discount < 10) {
                ToastUtils.showToast("减免金额不得少于10元");
                return false;
            } else if (discount > 1000) {
                ToastUtils.showToast("减免金额不得高于1000元");
                return false;
            }
        }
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
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            start.setTimeInMillis(startTime);
            end.setTimeInMillis(endTime);
            // Rejected only when the span is under 24 hours and both times fall on the same
            // calendar day in the default time zone. For example, 10:00 to 20:00 on one day fails,
            // while 23:00 to 01:00 the next day passes even though it spans only two hours.
            if (endTime - startTime < TimeUnit.DAYS.toMillis(1) && DateUtils.isSameDay(start, end)) {
                ToastUtils.showToast("活动时长必须大于1天");
                return false;
            }
        }
        // The remark is checked last, so a blank remark is reported only after price, discount and
        // dates are all valid.
        if (StringUtils.isEmpty(TextViewUtils.getTextString(content))) {
            ToastUtils.showToast("请填写活动说明");
            return false;
        }

        return true;
    }

    /**
     * Builds the fragment with the mode flag and template id stored in its arguments bundle under
     * these two keys; templateId is used by loadData and by save in edit mode.
     */
    public static DiscountTimeLimitFragment newInstance(boolean isEditMode, long templateId) {
        Bundle args = new Bundle();
        args.putBoolean("__is_edit_mode__", isEditMode);
        args.putLong("__template_id__", templateId);
        DiscountTimeLimitFragment fragment = new DiscountTimeLimitFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
