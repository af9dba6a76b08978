/*
 * Shows students as rows with avatar, name and checkbox, and tracks which are selected, up to
 * MAX_SELECTED. The selection lives in selectedStudents, separate from the displayed dataList.
 * getView sets each checkbox from membership in that list, and the checkbox listener adds or
 * removes the row's student. A tap anywhere on the row is forwarded to the checkbox, so both paths
 * run through one listener. Both lists are exposed and replaced by reference, and addStudents
 * appends without notifying the view.
 */
package cn.callalin.android.mars.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamArrangementAdditionListAdapter extends BaseAdapter {

    /**
     * Cap on selectedStudents; once it is reached, a further check is undone and a toast is shown
     * instead.
     */
    private static final int MAX_SELECTED = 50;
    private List<ExamPlanItemModel.Student> dataList = new ArrayList<ExamPlanItemModel.Student>();

    /**
     * Membership uses List.contains and remove, so Student equality decides which rows appear
     * checked.
     */
    private ArrayList<ExamPlanItemModel.Student> selectedStudents = new ArrayList<ExamPlanItemModel.Student>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars__item_exam_arrangement_addition, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = (MarsCircleImageView) convertView.findViewById(R.id.exam_arrangement_addition_imageview);
            viewHolder.name = (TextView) convertView.findViewById(R.id.exam_arrangement_addition_name);
            viewHolder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.exam_arrangement_addition_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ExamPlanItemModel.Student item = (ExamPlanItemModel.Student) getItem(position);
        MarsImageUtils.setAvatar(viewHolder.avatarView, item.getAvatar());
        viewHolder.name.setText(item.getName());
        // The check state is set from the selection on every bind, because a recycled row would
        // otherwise keep the previous student's check.
        if (selectedStudents.contains(item)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                // By the time this listener runs, the click has already toggled the box, so
                // isChecked is the new state: checked means add, unchecked means remove.
                if (checkBox.isChecked()) {
                    // The 50th check succeeds when size is 49; the next check finds size 50, so it
                    // is reverted and nothing is added.
                    if (selectedStudents.size() >= MAX_SELECTED) {
                        checkBox.setChecked(false);
                        MarsCoreUtils.showToast(StringUtils.getString(R.string.mars_max_exam_student));
                        return;
                    } else {
                        selectedStudents.add(item);
                    }
                } else {
                    selectedStudents.remove(item);
                }
            }
        });

        final ViewHolder finalHolder = viewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and runs its listener, so row taps obey the
                // same limit.
                finalHolder.checkBox.performClick();
            }
        });

        return convertView;
    }

    public List<ExamPlanItemModel.Student> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExamPlanItemModel.Student> dataList) {
        this.dataList = dataList;
    }

    public void addStudents(List<ExamPlanItemModel.Student> items) {
        dataList.addAll(items);
    }

    public ArrayList<ExamPlanItemModel.Student> getSelectedStudents() {
        return selectedStudents;
    }

    /**
     * Replaces the selection list by reference; later checks and unchecks change the list passed
     * in.
     */
    public void setSelectedStudents(ArrayList<ExamPlanItemModel.Student> selectedStudents) {
        this.selectedStudents = selectedStudents;
    }


    private class ViewHolder {
        private MarsCircleImageView avatarView = null;
        private TextView name = null;
        private AppCompatCheckBox checkBox = null;
    }

}
