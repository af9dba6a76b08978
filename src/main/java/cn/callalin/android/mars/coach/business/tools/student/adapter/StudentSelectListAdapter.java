/*
 * Shows students grouped under section headers with checkboxes, keeping a local selection set in
 * step with the StudentManager singleton and telling an optional listener after each change.
 * setGroups merges any given selection into the set and keeps only non-empty groups whose group
 * value is 1 to 4. Rows and headers read their checked state from selectedStudents, so every
 * toggle ends with notifyDataSetChanged to redraw them. Header checkboxes and toggleSection select
 * or clear a whole group at once, and the overridden notifyDataSetChanged shows a toast on every
 * refresh while more than 60 students are selected.
 */
package cn.callalin.android.mars.coach.business.tools.student.adapter;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.tools.student.StudentSelectListener;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.StudentItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.widget.list.PinnedHeaderSectionAdapter;

public class StudentSelectListAdapter extends PinnedHeaderSectionAdapter {
    /**
     * Holds only the groups that passed setGroups' filter; section indexes refer to this list.
     */
    public List<StudentGroupDataModel> groups = new ArrayList<>();
    /**
     * Membership depends on StudentItem's equals and hashCode; the set is public and
     * getSelectedStudents returns it directly, so changes made through it skip StudentManager and
     * the listener.
     */
    public Set<StudentItem> selectedStudents = new HashSet<>();
    public StudentSelectListener listener;


    public Set<StudentItem> getSelectedStudents() {
        return selectedStudents;
    }

    @Override
    public int computeSectionCount() {
        return groups.size();
    }

    @Override
    public int getSectionItemCount(int groupPosition) {
        return groups.size() > 0 ? groups.get(groupPosition).getStudentList().size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the Integer 0 instead of a student when there are no groups.
        return groups.size() > 0 ? groups.get(groupPosition).getStudentList().get(childPosition) : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Section index in the high 32 bits and row in the low 32 bits, masked against sign
        // extension; e.g. section 1, row 3 gives 0x100000003.
        return ((long) groupPosition << 32) | (childPosition & 0xFFFFFFFFL);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Runs on every refresh, so each toggle while 61 or more are selected repeats the toast;
        // nothing is removed or blocked here.
        if (selectedStudents.size() > 60) {
            ToastUtils.showToast("最多选择60个学员");
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(parent, R.layout.mars__layout_student_select_item);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalHolder = holder;

        final StudentItem student = (StudentItem) getChild(groupPosition, childPosition);
        MarsImageUtils.loadPlaceholderImage(holder.avatar, student.getAvatar());
        holder.name.setText(student.getName());
        // Recomputed on every bind because a recycled view may still show another student's state.
        if (selectedStudents.contains(student)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Tapping anywhere on the row clicks the checkbox, so both paths share one handler;
        // performClick flips the box before its listener runs, and the listener reads the new
        // state.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.checkBox.performClick();
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the change into StudentManager, tells the listener, then redraws so the
                // section header's all-selected check follows.
                if (finalHolder.checkBox.isChecked()) {
                    selectedStudents.add(student);
                    StudentManager.getInstance().addSelectedStudent(student);
                    if (listener != null) {
                        listener.onStudentsUpdated();
                    }
                } else {
                    selectedStudents.remove(student);
                    StudentManager.getInstance().removeSelectedStudent(student);
                    if (listener != null) {
                        listener.onStudentsUpdated();
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getSectionView(final int groupPosition, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(parent, R.layout.mars__layout_student_select_group_item);
            holder = new SectionViewHolder(convertView);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        final SectionViewHolder finalHolder = holder;
        StudentGroupDataModel dataModel = groups.get(groupPosition);
        holder.title.setText(dataModel.getTitle());
        // Checked only when every student in the group is selected; setGroups drops empty groups,
        // which containsAll would otherwise report as fully selected.
        if (selectedStudents.containsAll(dataModel.getStudentList())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.checkBox.performClick();
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects or clears the whole group, mirroring it into StudentManager, then
                // redraws so every row in the group shows the new state.
                if (finalHolder.checkBox.isChecked()) {
                    selectedStudents.addAll(groups.get(groupPosition).getStudentList());
                    StudentManager.getInstance().addSelectedStudents(groups.get(groupPosition).getStudentList());
                    if (listener != null) {
                        listener.onStudentsUpdated();
                    }
                } else {
                    selectedStudents.removeAll(groups.get(groupPosition).getStudentList());
                    StudentManager.getInstance().removeSelectedStudents(groups.get(groupPosition).getStudentList());
                    if (listener != null) {
                        listener.onStudentsUpdated();
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Maps a flat list position to its section via getSectionForPosition; if the whole group is
     * already selected it is cleared, otherwise every student in it is selected.
     */
    public void toggleSection(int childPosition) {
        int groupPosition = getSectionForPosition(childPosition);
        StudentGroupDataModel model = groups.get(groupPosition);
        if (selectedStudents.containsAll(model.getStudentList())) {
            selectedStudents.removeAll(model.getStudentList());
            StudentManager.getInstance().removeSelectedStudents(model.getStudentList());
            if (listener != null) {
                listener.onStudentsUpdated();
            }
        } else {
            selectedStudents.addAll(model.getStudentList());
            getSelectedStudents().addAll(model.getStudentList());
            StudentManager.getInstance().addSelectedStudents(model.getStudentList());
            if (listener != null) {
                listener.onStudentsUpdated();
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(StudentSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns with nothing changed, not even the selection, when groups is empty; given selections
     * are added to the current set, never replacing it, so students stay selected across calls.
     */
    public void setGroups(List<StudentGroupDataModel> groups, Set<StudentItem> selectedStudents) {
        if (CollectionUtils.isEmpty(groups)) {
            return;
        }
        if (CollectionUtils.isNotEmpty(selectedStudents)) {
            this.selectedStudents.addAll(selectedStudents);
        }

        this.groups.clear();
        for (StudentGroupDataModel group : groups) {
            // Keeps groups that have students and a group value from 1 to 4; e.g. groups 0, 2 and
            // 5 leave only group 2.
            if (CollectionUtils.isNotEmpty(group.getStudentList())
                    && group.getGroup() >= 1L &&
                    group.getGroup() <= 4L) {
                this.groups.add(group);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Caches the header's root, title and checkbox and stores itself as the view's tag for reuse.
     */
    private static class SectionViewHolder {
        public View root;
        public TextView title;
        public AppCompatCheckBox checkBox;

        public SectionViewHolder(View itemView) {
            this.root = itemView.findViewById(R.id.root);
            this.title = itemView.findViewById(R.id.title);
            this.checkBox = itemView.findViewById(R.id.check_box);
            itemView.setTag(this);
        }
    }


    /**
     * Caches the row's root, avatar, name and checkbox and stores itself as the view's tag for
     * reuse.
     */
    private static class ViewHolder {
        public View root;
        public CallalinCircleImageView avatar;
        public TextView name;
        public AppCompatCheckBox checkBox;

        public ViewHolder(View itemView) {
            this.root = itemView.findViewById(R.id.root);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = itemView.findViewById(R.id.name);
            this.checkBox = itemView.findViewById(R.id.check_box);
            itemView.setTag(this);
        }
    }
}
