/*
 * Presents one editable booking time slot row: bind copies a BookingCourseModel into the row's
 * views (start and end time, subject, bookable count and training items) and attaches the click,
 * dialog and text listeners. Each edit the user confirms rebuilds a new model from the current
 * view text through buildModel and passes it to ItemChangedListener.onItemSubmitted, while a long
 * press hands the bound model to onItemChanged. The arrays checkedItems, back and trainNames are
 * parallel to the model's kemu2 train list, so index i in each refers to the same training item.
 * bind has to run before any interaction, because the listeners and arrays are only set up there.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter;

import moon.AppContext;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TrainTypeModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingTimeItemView;
import cn.callalin.android.mars.coach.business.main.timetable.utils.DataUtils;
import cn.callalin.android.mars.coach.business.main.timetable.utils.EditTextUtils;
import cn.callalin.android.mars.coach.business.tools.comment.view.TimePickerDialog;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.MarsUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class BookingTimeItemPresenter extends BasePresenter2<BookingTimeItemView, BookingCourseModel> {
    public String[] subjectList = {"科二", "科三"};
    /**
     * Kept so a second tap while the dialog is still open returns early instead of stacking
     * another dialog; skillDialog is used the same way.
     */
    public AlertDialog subjectDialog;
    public AlertDialog skillDialog;
    /**
     * The model last passed to bind; buildModel copies its tag and training description into each
     * new model it creates.
     */
    public BookingCourseModel courseModel;
    /**
     * Live selection state shared with the multi-choice dialog, which writes each toggle into this
     * array in place.
     */
    public boolean[] checkedItems;
    /**
     * Snapshot of the last confirmed selection; the cancel button copies it back into checkedItems
     * to undo unconfirmed toggles.
     */
    public boolean[] back;
    public String[] trainNames;
    public ItemChangedListener listener;
    /**
     * Stored in a field so bind can detach the previous watcher before it sets the count text.
     */
    private TextWatcher countWatcher;

    public BookingTimeItemPresenter(BookingTimeItemView view) {
        super(view);
    }

    @Override
    public void bind(BookingCourseModel model) {
        // A null model leaves the row showing whatever it was last bound to.
        if (model == null) {
            return;
        }
        this.courseModel = model;
        view.getTimeStart().setTextColor(AppContext.getResources().getColor(model.isDuplicate() ? R.color.mars_flat_red : R.color.bookingColor));
        view.getTimeStart().setText(model.getStartTime());
        view.getTimeEnd().setText(model.getEndTime());
        view.getSubject().setText(model.getTrainTypeName());
        // The watcher is removed before setText so that filling in the count from the model does
        // not call submitChange; bindClickListeners then attaches a new watcher once the text is
        // set.
        view.getStudentCount().removeTextChangedListener(countWatcher);
        view.getStudentCount().setText("" + model.getBookingNum());
        bindClickListeners();
        List<TrainTypeModel> trainTypeModels = model.getKemu2TrainList();
        if (CollectionUtils.isNotEmpty(trainTypeModels)) {
            // These arrays are created here, before restoreTrainDetail runs, because it indexes
            // into them. If the list is empty, they are set to empty arrays.
            this.checkedItems = new boolean[trainTypeModels.size()];
            this.back = new boolean[trainTypeModels.size()];
            this.trainNames = new String[trainTypeModels.size()];
            int index = 0;
            for (TrainTypeModel trainTypeModel : trainTypeModels) {
                trainNames[index++] = trainTypeModel.getName();
            }
        } else {
            this.checkedItems = new boolean[0];
            this.back = new boolean[0];
            this.trainNames = new String[0];
        }
        // This must come after the arrays are sized, since it marks entries in checkedItems and
        // back by index.
        restoreTrainDetail(model.getTrainDetail());
        // 3 is the train type of subject three, which has no training items
        if (model.getTrainType() != 3) {
            view.getSkill().setVisibility(View.VISIBLE);
            view.getSkill().setText(model.getTrainDetailDesc());
        }
    }

    private void bindClickListeners() {
        view.getTimeStart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the hour and minute already shown on the row, and the chosen
                // time is reported right away through submitChange.
                createTimePicker(TextViewUtils.getTextString(view.getTimeStart()), new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick(int hour, int minuteOfHour) {
                        view.getTimeStart().setText(formatTimeValue(hour, minuteOfHour));
                        submitChange();
                    }
                }).show();
            }
        });
        view.getTimeEnd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTimePicker(TextViewUtils.getTextString(view.getTimeEnd()), new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick(int hour, int minuteOfHour) {
                        view.getTimeEnd().setText(formatTimeValue(hour, minuteOfHour));
                        submitChange();
                    }
                }).show();
            }
        });
        view.getSubject().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectDialog != null && subjectDialog.isShowing()) {
                    return;
                }
                subjectDialog = new AlertDialog.Builder(view.getContext())
                        .setTitle("请选择科目")
                        .setSingleChoiceItems(subjectList, (subjectList[1].equals(view.getSubject().getText().toString()) ? 1 : 0), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                        view.getSubject().setText(subjectList[which]);
                                        // Choosing the first subject shows the skill row and opens
                                        // its picker with performClick, so training items are
                                        // chosen right after the subject. The submitChange below
                                        // still runs at once with the current selection.
                                        if (which == 0) {
                                            view.getSkill().setVisibility(View.VISIBLE);
                                            view.getSkill().setText(courseModel.getTrainDetailDesc());
                                            view.getSkill().performClick();
                                        } else {
                                            view.getSkill().setVisibility(View.GONE);
                                        }
                                        submitChange();
                                        dialog.dismiss();
                                    }
                        }).create();
                subjectDialog.show();
            }
        });
        view.getSkill().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (skillDialog != null && skillDialog.isShowing()) {
                    return;
                }
                skillDialog = new AlertDialog.Builder(view.getContext())
                        .setTitle("请选择训练项目")
                        .setMultiChoiceItems(trainNames, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Joins the checked names with "、" and then drops the trailing
                                // separator; with names A, B, C and A and C checked, the text
                                // becomes "A、C".
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0, len = trainNames.length; i < len; ++i) {
                                    if (checkedItems[i]) {
                                        stringBuilder.append(trainNames[i]);
                                        stringBuilder.append("、");
                                    }
                                }
                                if (stringBuilder.toString().endsWith("、")) {
                                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                }
                                view.getSkill().setText(stringBuilder);
                                // Committing the selection into back makes it the state a later
                                // cancel returns to.
                                for (int i = 0, len = checkedItems.length; i < len; ++i) {
                                    back[i] = checkedItems[i];
                                }
                                courseModel.setTrainDetailDesc(stringBuilder.toString());
                                submitChange();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0, len = back.length; i < len; ++i) {
                                    checkedItems[i] = back[i];
                                }
                                dialog.dismiss();
                            }
                        })
                        .create();
                skillDialog.show();
            }
        });
        view.getStudentCount().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtils.focusAndMoveCursorToEnd(view.getStudentCount());
            }
        });
        countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty count is skipped here so that clearing the field while typing sends
                // nothing; submitChange also rejects empty text itself.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                submitChange();
            }
        };
        view.getStudentCount().addTextChangedListener(countWatcher);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MarsUtils.onEvent("删除课程-约课设置");
                // Rows that already have booked students refuse the long press and return false,
                // so the event is not consumed.
                if (!CollectionUtils.isEmpty(courseModel.getBookedStudentList())) {
                    ToastUtils.showToast("该时段已有学员预约，不能修改");
                    return false;
                }
                if (listener != null) {
                    listener.onItemChanged(courseModel);
                }
                return true;
            }
        });
    }

    /**
     * Does nothing without a listener; otherwise it shows a toast and stops when the count is
     * empty, which keeps the Integer.valueOf call in buildModel from receiving empty text.
     */
    private void submitChange() {
        if (listener != null) {
            if (TextUtils.isEmpty(view.getStudentCount().getText().toString())) {
                ToastUtils.showToast("请填写可约人数");
                return;
            }
            listener.onItemSubmitted(buildModel());
        }
    }

    // 0: both subjects, 2: subject two, 3: subject three
    private int getTrainType() {
        if ("科三/科二".equals(view.getSubject().getText().toString())) {
            return 0;
        }
        if (subjectList[0].equals(view.getSubject().getText().toString())) {
            return 2;
        }
        return 3;
    }

    /**
     * Maps each checked index to the code of the matching train list entry, in list order; with
     * codes 11, 12, 13 and the first and third checked, the result is [11,13].
     */
    private String getTrainDetailJson() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0, len = checkedItems.length; i < len; ++i) {
            if (checkedItems[i]) {
                jsonArray.add(courseModel.getKemu2TrainList().get(i).getCode());
            }
        }
        return jsonArray.toString();
    }

    /**
     * Builds a new model from what the view shows now, not from courseModel, so edits made since
     * bind are included. When courseModel has no tag, the new model's own hashCode becomes its
     * tag.
     */
    public BookingCourseModel buildModel() {
        BookingCourseModel model = new BookingCourseModel();
        model.setStartTime(view.getTimeStart().getText().toString());
        model.setEndTime(view.getTimeEnd().getText().toString());
        model.setTrainType(getTrainType());
        model.setBookingNum(Integer.valueOf(view.getStudentCount().getText().toString()));
        model.setTrainTypeName(view.getSubject().getText().toString());
        model.setTrainDetail(getTrainDetailJson());
        model.setTrainDetailDesc(courseModel.getTrainDetailDesc());
        model.setTag(courseModel.getTag());
        if (TextUtils.isEmpty(model.getTag())) {
            model.setTag(String.valueOf(model.hashCode()));
        }
        return model;
    }

    public void setListener(ItemChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the checked state and courseModel's description from a JSON array of train codes.
     * An empty array means every item is checked, while codes with no match in the train list are
     * ignored. Any exception, from parsing or from indexing, is caught and printed, and the
     * description is then left as it was.
     */
    private void restoreTrainDetail(String trainTypesJson) {
        try {
            JSONArray trainTypes = JSON.parseArray(trainTypesJson);
            StringBuilder trainNameBuilder = new StringBuilder();
            if (trainTypes.size() == 0) {
                for (int i = 0, len = trainNames.length; i < len; ++i) {
                    trainNameBuilder.append(trainNames[i]);
                    trainNameBuilder.append("、");
                    checkedItems[i] = true;
                    back[i] = true;
                }
            } else {
                for (int i = 0, len = trainTypes.size(); i < len; ++i) {
                    // Each code is compared against the whole train list, so every entry whose
                    // code matches is checked and named, in the order the codes appear in the
                    // JSON.
                    for (int j = 0, k = courseModel.getKemu2TrainList().size(); j < k; ++j) {
                        if (trainTypes.getIntValue(i) == courseModel.getKemu2TrainList().get(j).getCode()) {
                            checkedItems[j] = true;
                            back[j] = true;
                            trainNameBuilder.append(trainNames[j]);
                            trainNameBuilder.append("、");
                        }
                    }
                }
            }
            if (trainNameBuilder.toString().endsWith("、")) {
                trainNameBuilder.deleteCharAt(trainNameBuilder.length() - 1);
            }
            courseModel.setTrainDetailDesc(trainNameBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TimePickerDialog createTimePicker(String timeStr, TimePickerDialog.OnOkClickListener okListener) {
        // Fallbacks for DataUtils when the shown time text gives no hour or minute.
        int defaultHour = 8;
        int defaultMinute = 0;
        return new TimePickerDialog.Builder(view.getContext())
                .setHour(DataUtils.parseHourOrDefault(timeStr, defaultHour))
                .setMinute(DataUtils.parseMinuteOrDefault(timeStr, defaultMinute))
                .setOnOkClickListener(okListener)
                .create();
    }

    /**
     * Pads each part to two digits, so hour 8 and minute 5 become "08:05".
     */
    private String formatTimeValue(int hour, int minuteOfHour) {
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minuteOfHour < 10 ? "0" + minuteOfHour : "" + minuteOfHour;
        return hourStr + ":" + minuteStr;
    }

    /**
     * Callbacks from the row: onItemChanged receives the bound model on a long press, and
     * onItemSubmitted receives a newly built model after each confirmed edit.
     */
    public interface ItemChangedListener {
        void onItemChanged(BookingCourseModel model);

        void onItemSubmitted(BookingCourseModel model);
    }
}
