/*
 * Backs a sectioned list with pinned headers where a coach picks students for a booking: each
 * section is a student group and each child is a student row. setData keeps only non-empty groups,
 * adds any initial selections to the selected set and refreshes. In selectable mode a row tap
 * toggles the student in selectedStudents, mirrors the change into StudentManager's selected list
 * and tells the listener; outside that mode a tap only reports the student as selected. New checks
 * are capped by maxSelectCount, and each refresh shows a toast while more than 60 students are
 * selected.
 */
package cn.callalin.android.mars.coach.business.main.timetable.adapter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.ViewInflater;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.main.timetable.ReserveSelectStudentListener;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.common.util.DialogHelperKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.widget.list.PinnedHeaderSectionAdapter;

public class ReserveStudentSelectListAdapter extends PinnedHeaderSectionAdapter {

    /**
     * Sections in display order; getChild, getSectionItemCount and getSectionView index into it by
     * section.
     */
    public List<StudentGroupDataModel> groups = new ArrayList<>();
    public boolean selectable;
    /**
     * Selected students, matched by StudentItem's equals and hashCode; setData only adds to it and
     * row taps add or remove, so it survives new data.
     */
    public Set<StudentItem> selectedStudents = new HashSet<>();
    /**
     * With the default 0, the click handler treats any unchecked row as over the limit, since 0 >=
     * 0; setMaxSelectCount sets the real value.
     */
    public int maxSelectCount;
    public ReserveSelectStudentListener listener;

    private int selectedCount() {
        return selectedStudents.size();
    }

    @Override
    public int computeSectionCount() {
        return groups.size();
    }

    @Override
    public Object getChild(int section, int position) {
        // With no groups this returns the placeholder 0 instead of a student; otherwise section
        // and position must be in range or the list lookup throws.
        return groups.size() > 0 ? groups.get(section).getStudentList().get(position) : 0;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after every refresh, including those from row taps, so the toast repeats on each
        // change while over the cap: 60 selected shows nothing, 61 shows it.
        if (selectedStudents.size() > 60) {
            ToastUtils.showToast("最多选择60个学员");
        }
    }

    @Override
    public int getSectionItemCount(int section) {
        return groups.size() > 0 ? groups.get(section).getStudentList().size() : 0;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setData(List<StudentGroupDataModel> data, Set<StudentItem> initSelectedData) {
        // Null or empty data returns early, leaving the previous groups and selection as they
        // were.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }


        // Initial selections are added to the existing set, not swapped for it, so earlier picks
        // stay selected.
        if (CollectionUtils.isNotEmpty(initSelectedData)) {
            selectedStudents.addAll(initSelectedData);
        }
        groups.clear();
        for (StudentGroupDataModel model : data) {
            // Groups with no students, and any group whose group value is 5, get no section.
            if (CollectionUtils.isNotEmpty(model.getStudentList()) && model.getGroup() != 5) {
                groups.add(model);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int section, int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its holder is stored as the tag; a recycled row gives its
        // holder back through getTag.
        if (view == null) {
            view = ViewInflater.inflate(parent, R.layout.item_select_student);
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final StudentItem student = (StudentItem) getChild(section, position);
        MarsImageUtils.displayImage(viewHolder.avatar, student.getAvatar());
        viewHolder.name.setText(student.getName());
        // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout stays the same
        // in both modes.
        if (selectable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(student.getPhone())) {
            viewHolder.phone.setText(student.getPhone());
            viewHolder.phone.setVisibility(View.VISIBLE);
        } else {
            viewHolder.phone.setVisibility(View.GONE);
        }
        // The tag is shown only for students whose callalinId is null.
        if (student.getCallalinId() == null) {
            viewHolder.callalinIdTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.callalinIdTag.setVisibility(View.INVISIBLE);
        }

        // The check state is rebuilt from selectedStudents on each bind, so a recycled row does
        // not keep the previous student's check.
        if (selectedStudents.contains(student)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // The listener is replaced on every bind, so it acts on the student bound to this row most
        // recently.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    // Only checking a new student is limited; unchecking always goes through.
                    // Example: maxSelectCount 3 with 3 selected shows the dialog on an unchecked
                    // row but still lets a checked row be cleared.
                    if (!finalViewHolder.checkBox.isChecked() && selectedCount() >= maxSelectCount) {
                        DialogHelperKt.showDialog(CallalinConfig.getCurrentActivity(),
                                "本节课已经达到可约课人数上限，不可继续添加学员",
                                "温馨提示", "我知道了", true,
                                null);
                        return;
                    }
                    // The checkbox is flipped first, and its new state decides whether the student
                    // is added or removed.
                    finalViewHolder.checkBox.setChecked(!finalViewHolder.checkBox.isChecked());
                    if (finalViewHolder.checkBox.isChecked()) {
                        selectedStudents.add(student);

                        StudentManager.getInstance().addSelectedStudent(student);
                        if (listener != null) {
                            listener.onStudentSelected(student);
                        }
                    } else {
                        selectedStudents.remove(student);
                        StudentManager.getInstance().removeSelectedStudent(student);

                        if (listener != null) {
                            listener.onStudentDeselected(student);
                        }
                    }
                    // Rebinds all rows so the checkboxes match selectedStudents, and runs the
                    // 60-student toast check.
                    notifyDataSetChanged();

                } else {
                    // Not selectable: the tap is reported as a selection without touching
                    // selectedStudents or StudentManager.
                    if (listener != null) {
                        listener.onStudentSelected(student);
                    }
                }


            }
        });
        return view;
    }

    @Override
    public View getSectionView(int section, View view, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        if (view == null) {
            view = ViewInflater.inflate(parent, R.layout.group_layout);
            sectionViewHolder = new SectionViewHolder(view);
        } else {
            sectionViewHolder = (SectionViewHolder) view.getTag();
        }
        StudentGroupDataModel module = groups.get(section);
        sectionViewHolder.title.setText(module.getTitle());
        // The header checkbox and right text are hidden on every bind, so recycled headers do not
        // show them either.
        sectionViewHolder.checkBox.setVisibility(View.INVISIBLE);
        sectionViewHolder.rightText.setVisibility(View.INVISIBLE);
        return view;
    }

    private static class ViewHolder {
        public View root;
        public CallalinCircleImageView avatar;
        public TextView name;
        public TextView callalinIdTag;
        public TextView phone;
        public AppCompatCheckBox checkBox;

        public ViewHolder(View itemView) {
            root = itemView.findViewById(R.id.root);
            avatar = (CallalinCircleImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            callalinIdTag = (TextView) itemView.findViewById(R.id.callalin_id_tag);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.check_box);
            itemView.setTag(this);
        }
    }

    private static class SectionViewHolder {
        public View root;
        public TextView title;
        public AppCompatCheckBox checkBox;
        public TextView rightText;

        public SectionViewHolder(View itemView) {
            root = itemView.findViewById(R.id.root);
            title = (TextView) itemView.findViewById(R.id.title);
            rightText = (TextView) itemView.findViewById(R.id.right_text);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.check_box);
            itemView.setTag(this);
        }
    }

    public void setListener(ReserveSelectStudentListener listener) {
        this.listener = listener;
    }

    @Override
    public long getChildId(int section, int position) {
        // Section goes in the high 32 bits and position in the low 32 bits, so each child gets a
        // distinct id. For example, section 1, position 2 gives (1L << 32) | 2.
        return ((long) section << 32) | (position & 0xFFFFFFFFL);
    }
}
