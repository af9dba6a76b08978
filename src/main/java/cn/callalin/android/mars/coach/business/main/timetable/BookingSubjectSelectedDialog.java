/*
 * A dialog for choosing which subject a booking teaches: subject 2 with a set of its training
 * items, or subject 3. bindCourseModel builds one checkbox per training item in the flow layout
 * and ticks boxes from the model's trainDetail JSON. Tapping OK passes the listener either 2 and a
 * JSON array of item ids, or 3 and an empty string. A listener must be set before OK is tapped.
 * The dialog itself only dismisses on the close button.
 */
package cn.callalin.android.mars.coach.business.main.timetable;

import cn.callalin.android.core.utils.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TrainTypeModel;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.selectcity.ui.FlowLayout;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import cn.callalin.android.mars.R;

public class BookingSubjectSelectedDialog extends Dialog {
    /**
     * These two boxes act as a radio pair, but only the row click handlers keep them exclusive.
     */
    public CheckBox subject2;
    public CheckBox subject3;

    /**
     * Holds one CheckBox per training item in list order; a box's position is what maps it to an
     * item id.
     */
    public FlowLayout flowLayout;

    public OnOkClickListener okListener;
    /**
     * The last model passed to bindCourseModel; it is held but not written back to.
     */
    public BookingCourseModel courseModel;

    public BookingSubjectSelectedDialog(@NonNull Context context) {
        super(context);
        // Both constructors inflate the views here, so bindCourseModel can populate them straight
        // after construction.
        init();
    }

    public BookingSubjectSelectedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public void setOnOkClickListener(OnOkClickListener okListener) {
        this.okListener = okListener;
    }

    @MainThread
    public void bindCourseModel(BookingCourseModel courseModel) {
        this.courseModel = courseModel;
        populateSubjects();
    }

    public void init() {
        View rootView = View.inflate(getContext(), R.layout.mars__dialog_booking_subject_selected, null);
        initViews(rootView);
        setContentView(rootView);
        // The analytics event fires on construction, not when the dialog is shown.
        MarsUtils.onEvent("约课设置-帮学员预约教学科目弹窗呼出");
    }

    private void initViews(final View rootView) {
        subject2 = rootView.findViewById(R.id.subject_2);
        subject3 = rootView.findViewById(R.id.subject_3);

        flowLayout = rootView.findViewById(R.id.flow_layout);
        // Spacing is given in dp and converted to pixels: 8 between columns, 10 between lines.
        flowLayout.setColumnSpacing(DensityUtils.dip2px(8));
        flowLayout.setLineSpacing(DensityUtils.dip2px(10));

        rootView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with subject 2 chosen and boxes 0 and 2 ticked this sends 2 and
                // "[201,203]"; with subject 3 it sends 3 and "", whatever the item boxes hold.
                okListener.onConfirm(subject2.isChecked() ? 2 : 3,
                        subject2.isChecked() ? buildSelectedJson() : "");
            }
        });
        // The whole row is the tap target, so the row click sets both boxes and the item
        // enablement together.
        rootView.findViewById(R.id.ll_subject2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject2.setChecked(true);
                subject3.setChecked(false);
                setChildrenEnabled(true);
            }
        });
        rootView.findViewById(R.id.ll_subject3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject3.setChecked(true);
                subject2.setChecked(false);
                // Items are disabled but keep their ticks, so switching back to subject 2 restores
                // the earlier choice.
                setChildrenEnabled(false);
                MarsUtils.onEvent("约课设置-选择科三-帮学员预约教学科目弹窗");
            }
        });
    }

    /**
     * Only changes enablement, never the checked state.
     */
    private void setChildrenEnabled(boolean enabled) {
        int childCount = flowLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = flowLayout.getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    private void populateSubjects() {
        List<TrainTypeModel> trainTypes = courseModel.getKemu2TrainList();
        // A null list returns early, leaving any boxes from an earlier bind and their ticks
        // untouched.
        if (trainTypes == null) {
            return;
        }
        // Cleared first so rebinding does not append a second set of boxes.
        flowLayout.removeAllViews();
        for (TrainTypeModel trainType : trainTypes) {
            flowLayout.addView(createSubjectCheckBox(trainType.getName()),
                    new ViewGroup.LayoutParams(DensityUtils.dip2px(54), DensityUtils.dip2px(26)));
        }
        // Items are enabled after each bind, whichever subject box is ticked.
        setChildrenEnabled(true);
        // Must follow the loop above, because restoreSelection finds boxes by child position.
        restoreSelection(courseModel.getTrainDetail());
    }

    /**
     * Text that is not a JSON array, or an entry that is not an int, throws JSONException, which
     * is only printed; any boxes ticked before the failure stay ticked.
     */
    private void restoreSelection(String trainDetail) {
        try {
            JSONArray json = new JSONArray(trainDetail);
            // An empty array is read as every item selected.
            if (json.length() == 0) {
                int childCount = flowLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
                    checkBox.setChecked(true);
                }
            } else {
                for (int i = 0, len = json.length(); i < len; i++) {
                    int id = json.getInt(i);
                    // Ids map to positions as id - 201, e.g. 201 is child 0 and 203 is child 2.
                    // An id past the items shown checks nothing.
                    CheckBox checkBox = (CheckBox) flowLayout.getChildAt(id - 200 - 1);
                    // ViewGroup.getChildAt returns null for an index out of range, including
                    // negative ones from ids below 201.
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
     * Reverse of restoreSelection: position i becomes id 201 + i. With nothing ticked this returns
     * "[]", the same text restoreSelection reads as every item selected.
     */
    private String buildSelectedJson() {
        JSONArray jsonArray = new JSONArray();
        int count = flowLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                jsonArray.put(200 + i + 1);
            }
        }
        return jsonArray.toString();
    }

    private CheckBox createSubjectCheckBox(String text) {
        // The item layout's root must be a CheckBox, or this cast fails.
        CheckBox checkBox = (CheckBox) View.inflate(getContext(), R.layout.mars__view_train_type, null);
        checkBox.setText(text);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unticking logs the event, so the setChecked(true) calls in restoreSelection
                // log nothing.
                if (!isChecked) {
                    MarsUtils.onEvent("约课设置-取消科二项目-帮学员预约教学科目弹窗");
                }
            }
        });
        return checkBox;
    }

    /**
     * trainType is 2 or 3; trainDetail is a JSON id array for 2 and an empty string for 3.
     */
    public interface OnOkClickListener {
        void onConfirm(int trainType, String trainDetail);
    }
}
