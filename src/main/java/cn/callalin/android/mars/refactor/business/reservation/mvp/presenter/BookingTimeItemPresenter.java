/*
 * Presenter for one booking time-slot row: it shows a course's start and end times, subject,
 * training items and bookable student count, and lets the user edit each through pickers, dialogs
 * or the text field. showCourse must run first, because it stores the bound course, sizes the
 * training-item arrays from the course's training list and installs every listener. After each
 * accepted edit, notifyChanged builds a fresh BookingCourseModel from the current view text and
 * passes it to ItemChangedListener. The checked and backup arrays are shared by both buttons of
 * the training dialog: checked holds live toggles and backup holds the last confirmed selection,
 * which cancel restores.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.callalin.android.core.utils.AppContextUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.comment.view.TimePickerDialog;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModel;
import cn.callalin.android.mars.refactor.business.reservation.model.TrainTypeModel;
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingTimeItemView;
import cn.callalin.android.mars.refactor.business.reservation.utils.DataUtils;
import cn.callalin.android.mars.refactor.business.reservation.utils.EditTextUtils;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class BookingTimeItemPresenter extends BasePresenter<BookingTimeItemView, BookingCourseModel> {

    /**
     * onDeleteRequested receives the bound course instance itself, while onItemChanged receives a
     * new model built from the view by buildCourseModel.
     */
    public interface ItemChangedListener {
        void onDeleteRequested(BookingCourseModel course);

        void onItemChanged(BookingCourseModel course);
    }

    /**
     * Holds two entries. Index 1 decides which entry the subject dialog preselects; index 0 maps
     * to train type 2 in getTrainType and is the choice that shows the skill row.
     */
    private String[] subjectNames;
    private AlertDialog subjectDialog;
    private String[] trainItemNames;
    /**
     * Passed to setMultiChoiceItems, so the AlertDialog writes each toggle straight into this
     * array; buildTrainDetailJson later reads it by index.
     */
    private boolean[] trainItemChecked;
    /**
     * Last confirmed selection; the cancel button copies it back into trainItemChecked.
     */
    private boolean[] trainItemBackup;
    private AlertDialog skillDialog;
    /**
     * Bound model. Its trainDetailDesc is updated in place, and buildCourseModel copies the desc
     * and tag from it.
     */
    private BookingCourseModel course;

    private ItemChangedListener itemChangedListener;

    public BookingTimeItemPresenter(BookingTimeItemView view) {
        super(view);
        this.subjectNames = new String[]{"科二", "科三"};
    }

    public void setItemChangedListener(ItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    @Override
    public void bind(BookingCourseModel course) {
        showCourse(course);
    }

    public void showCourse(BookingCourseModel course) {
        // A null course is ignored, leaving the previous fields and listeners as they were.
        if (course != null) {
            this.course = course;

            // Courses flagged as duplicates show their start time in red.
            view.getTimeStart()
                    .setTextColor(AppContextUtils.getResources()
                            .getColor(course.isDuplicate() ? R.color.mars__red : R.color.mars__black_333333));
            view.getTimeStart().setText(course.getStartTime());
            view.getTimeEnd().setText(course.getEndTime());
            view.getSubject().setText(course.getTrainTypeName());
            // Appending "" passes a String; setText(int) would treat the number as a resource id.
            view.getStudentCount().setText(course.getBookingNum() + "");

            // Listeners read the fields when clicked, so they see the arrays rebuilt just below.
            bindViewListeners();

            List<TrainTypeModel> trainTypeModels = course.getKemu2TrainList();

            if (CollectionUtils.isNotEmpty(trainTypeModels)) {
                // Rebuilt on every bind, empty when the list is, so all three arrays keep the
                // list's length and order.
                this.trainItemChecked = new boolean[trainTypeModels.size()];
                this.trainItemBackup = new boolean[trainTypeModels.size()];
                this.trainItemNames = new String[trainTypeModels.size()];
                for (int i = 0, size = trainTypeModels.size(); i < size; i++) {
                    this.trainItemNames[i] = trainTypeModels.get(i).getName();
                }
            } else {
                this.trainItemChecked = new boolean[0];
                this.trainItemBackup = new boolean[0];
                this.trainItemNames = new String[0];
            }

            // Must run after the arrays are sized, because it fills trainItemChecked and
            // trainItemBackup by index.
            updateTrainDetailDesc(course.getTrainDetail());
            
            // For train type 3 the skill row's visibility is left unchanged; for every other type
            // it is shown with the computed desc.
            if (course.getTrainType() != 3) {
                view.getSkill().setVisibility(View.VISIBLE);
                view.getSkill().setText(course.getTrainDetailDesc());
            }
        }
    }

    /**
     * Parses a JSON array of item codes. An empty array marks every item checked. Otherwise, each
     * code is matched against the list, and names follow the JSON order. Example: codes 11, 12 and
     * 13 named A, B and C with detail "[13,11]" check indexes 2 and 0 and give the desc "C、A".
     */
    private void updateTrainDetailDesc(String detailJson) {
        try {
            JSONArray array = JSONArray.parseArray(detailJson);
            StringBuilder desc = new StringBuilder();
            if (array.size() == 0) {
                for (int i = 0, size = trainItemNames.length; i < size; i++) {
                    desc.append(trainItemNames[i]);
                    desc.append("、");
                    trainItemChecked[i] = true;
                    trainItemBackup[i] = true;
                }
            } else {
                for (int i = 0, size = array.size(); i < size; i++) {
                    // Every list entry is compared with each code, so a code repeated in the JSON
                    // appends its name twice.
                    for (int j = 0, size1 = course.getKemu2TrainList().size(); j < size1; j++) {
                        if (array.getIntValue(i) == course.getKemu2TrainList().get(j).getCode()) {
                            trainItemChecked[j] = true;
                            trainItemBackup[j] = true;
                            desc.append(trainItemNames[j]);
                            desc.append("、");
                        }
                    }
                }
            }
            // Only the trailing separator is removed; an empty desc stays empty.
            if (desc.toString().endsWith("、")) {
                desc.deleteCharAt(desc.length() - 1);
            }
            course.setTrainDetailDesc(desc.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViewListeners() {
        view.getTimeStart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded from the current text, with 8 and 0 passed as the fallback
                // hour and minute.
                createTimePickerDialog(TextViewUtils.getTextString(view.getTimeStart()), new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        view.getTimeStart().setText(formatTime(hour, minute));
                        notifyChanged();
                    }
                }).show();
            }
        });
        view.getTimeEnd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTimePickerDialog(TextViewUtils.getTextString(view.getTimeEnd()), new TimePickerDialog.OnOkClickListener() {
                    @Override
                    public void onTimeSelected(int hour, int minute) {
                        view.getTimeEnd().setText(formatTime(hour, minute));
                        notifyChanged();
                    }
                }).show();
            }
        });
        view.getSubject().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This skips opening a second dialog while one is showing; otherwise a new dialog
                // is built on each click.
                if (subjectDialog == null || !subjectDialog.isShowing()) {
                    subjectDialog = new AlertDialog.Builder(view.getContext())
                            .setTitle("请选择科目")
                            .setSingleChoiceItems(subjectNames, subjectNames[1].equals(view.getSubject().getText().toString()) ? 1 : 0,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            view.getSubject().setText(subjectNames[which]);
                                            // Choosing the first subject shows the skill row and
                                            // opens the training dialog at once through
                                            // performClick.
                                            if (which == 0) {
                                                view.getSkill().setVisibility(View.VISIBLE);
                                                view.getSkill().setText(course.getTrainDetailDesc());
                                                view.getSkill().performClick();
                                            } else {
                                                view.getSkill().setVisibility(View.GONE);
                                            }
                                            notifyChanged();
                                            dialog.dismiss();
                                        }
                                    })
                            .create();
                    subjectDialog.show();
                }
            }
        });
        view.getSkill().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skillDialog == null || !skillDialog.isShowing()) {
                    skillDialog = new AlertDialog.Builder(view.getContext())
                            .setTitle("请选择训练项目")
                            .setMultiChoiceItems(trainItemNames, trainItemChecked, new DialogInterface.OnMultiChoiceClickListener() {
                                // Left empty because the dialog itself records toggles in
                                // trainItemChecked.
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Builds the desc from checked items in list order and then
                                    // commits the selection to the backup. The positive button
                                    // dismisses the dialog by itself.
                                    StringBuilder desc = new StringBuilder();
                                    for (int i = 0, size = trainItemNames.length; i < size; i++) {
                                        if (trainItemChecked[i]) {
                                            desc.append(trainItemNames[i]);
                                            desc.append("、");
                                        }
                                    }
                                    if (desc.toString().endsWith("、")) {
                                        desc.deleteCharAt(desc.length() - 1);
                                    }
                                    view.getSkill().setText(desc);
                                    for (int i = 0, size = trainItemChecked.length; i < size; i++) {
                                        trainItemBackup[i] = trainItemChecked[i];
                                    }
                                    course.setTrainDetailDesc(desc.toString());
                                    notifyChanged();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Restoring from the backup undoes the toggles made in this
                                    // session, so the next open and buildTrainDetailJson both see
                                    // the confirmed selection.
                                    for (int i = 0, size = trainItemBackup.length; i < size; i++) {
                                        trainItemChecked[i] = trainItemBackup[i];
                                    }
                                    dialog.dismiss();
                                }
                            }).create();
                    skillDialog.show();
                }
            }
        });
        view.getStudentCount().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focuses the count field and places the cursor at the end of its text.
                EditTextUtils.focusAndSelectEnd(view.getStudentCount());
            }
        });
        view.getStudentCount().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped so that clearing the field does not raise the empty-count
                // toast on every keystroke.
                if (!TextUtils.isEmpty(s)) {
                    notifyChanged();
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The event is logged before the booked-student check, so blocked attempts are
                // counted too.
                MarsUtils.onEvent("删除课程-约课设置");
                // A slot that already has booked students cannot be deleted; returning false
                // leaves the long click unconsumed.
                if (!CollectionUtils.isEmpty(course.getBookedStudentList())) {
                    ToastUtils.showToast("该时段已有学员预约，不能修改");
                    return false;
                }
                
                if (itemChangedListener != null) {
                    itemChangedListener.onDeleteRequested(course);
                }
                return true;
            }
        });
    }

    /**
     * Nothing is built without a listener. An empty count shows a toast and drops the change, so
     * buildCourseModel is never reached from here with empty count text.
     */
    private void notifyChanged() {
        if (itemChangedListener != null) {
            if (TextUtils.isEmpty(view.getStudentCount().getText().toString())) {
                ToastUtils.showToast("请填写可约人数");
                return;
            }
            itemChangedListener.onItemChanged(buildCourseModel());
        }
    }

    /**
     * Returns the dialog unshown; callers call show().
     */
    private TimePickerDialog createTimePickerDialog(String preTime, TimePickerDialog.OnOkClickListener listener) {
        return new TimePickerDialog.Builder(view.getContext())
                .setHour(DataUtils.parseHourOrDefault(preTime, 8))
                .setMinute(DataUtils.parseMinuteOrDefault(preTime, 0))
                .setOnOkClickListener(listener)
                .create();
    }

    /**
     * Zero-pads both parts: hour 9 and minute 5 give "09:05", while 14 and 30 give "14:30".
     */
    private String formatTime(int hour, int minute) {
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        return hourStr + ":" + minuteStr;
    }

    /**
     * Builds a new model on each call, taking times, subject and count from the view text; a
     * non-numeric count makes Integer.valueOf throw. The tag is carried over from the bound
     * course. When the bound course has no tag, the new object's hash code is used, which differs
     * on each call.
     */
    public BookingCourseModel buildCourseModel() {
        BookingCourseModel course = new BookingCourseModel();
        course.setStartTime(view.getTimeStart().getText().toString());
        course.setEndTime(view.getTimeEnd().getText().toString());
        course.setTrainType(getTrainType());
        course.setBookingNum(Integer.valueOf(view.getStudentCount().getText().toString()));
        course.setTrainTypeName(view.getSubject().getText().toString());
        course.setTrainDetail(buildTrainDetailJson());
        course.setTrainDetailDesc(this.course.getTrainDetailDesc());
        course.setTag(this.course.getTag());
        if (TextUtils.isEmpty(course.getTag())) {
            course.setTag(String.valueOf(course.hashCode()));
        }
        return course;
    }

    /**
     * Maps the subject text: exactly "科三/科二" gives 0, the first subject name gives 2, and anything
     * else gives 3.
     */
    private int getTrainType() {
        if ("科三/科二".equals(view.getSubject().getText().toString())) {
            return 0;
        }
        return subjectNames[0].equals(view.getSubject().getText().toString()) ? 2 : 3;
    }

    /**
     * Collects the codes of checked items in list order; with none checked the result is "[]".
     */
    private String buildTrainDetailJson() {
        JSONArray array = new JSONArray();
        // Index i in trainItemChecked must refer to the same item as index i in getKemu2TrainList,
        // which showCourse ensures by building the arrays from that list.
        for (int i = 0, size = trainItemChecked.length; i < size; i++) {
            if (trainItemChecked[i]) {
                array.add(course.getKemu2TrainList().get(i).getCode());
            }
        }
        return array.toString();
    }
}
