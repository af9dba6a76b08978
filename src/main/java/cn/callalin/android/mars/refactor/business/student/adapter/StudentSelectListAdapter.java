/*
 * Backs a pinned-section list in which each section is a student group and each row is a student,
 * both with checkboxes. One selected set, seeded through updateData and kept across reloads,
 * decides every checkbox state. Every row tap, section tap or toggleSection call updates that set,
 * mirrors the change into StudentManager's selection, notifies the listener if one is set, and
 * refreshes the list. Every refresh shows a limit toast while more than 60 students are selected.
 */
package cn.callalin.android.mars.refactor.business.student.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.business.student.StudentSelectListener;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.PinnedSectionBaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StudentSelectListAdapter extends PinnedSectionBaseAdapter {

    /**
     * Holds only the groups that passed the filter in updateData. Section positions index into
     * this list.
     */
    private List<StudentGroupDataModel> groups = new ArrayList<>();
    /**
     * Selected students across all groups. Membership depends on StudentItem equality and hashing,
     * and entries survive when the groups are reloaded.
     */
    private Set<StudentItem> selectedStudents = new HashSet<>();
    private StudentSelectListener selectListener;


    /**
     * Empty new data is ignored, leaving the old groups and selection untouched. Incoming
     * selections are merged into the existing set and never replace it. A group is kept only if it
     * has students and a group number from 1 to 4 inclusive. So a group numbered 0 or 5, or an
     * empty one, is dropped.
     */
    public void updateData(List<StudentGroupDataModel> newData, Set<StudentItem> selectedStudents) {
        if (CollectionUtils.isEmpty(newData)) {
            return;
        }

        if (CollectionUtils.isNotEmpty(selectedStudents)) {
            this.selectedStudents.addAll(selectedStudents);
        }

        groups.clear();
        for (StudentGroupDataModel sgdm : newData) {
            if(CollectionUtils.isNotEmpty(sgdm.getStudentList()) && sgdm.getGroup() >= 1 && sgdm.getGroup() <= 4){
                groups.add(sgdm);
            }
        }
        notifyDataSetChanged();
    }

    public Set<StudentItem> getSelectedStudents(){
        return selectedStudents;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.size() > 0 ? groups.get(groupPosition).getStudentList().get(childPosition) : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group position into the high 32 bits and the child position into the low bits.
        // For example, group 2, child 5 gives 2 << 32 plus 5, which is 8589934597.
        return (((long) groupPosition << 32) + childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Returns zero when there are no groups. Otherwise it returns the group's student list
        // size, which updateData guarantees is at least one.
        return groups.size() > 0 ? groups.get(groupPosition).getStudentList().size() : 0;
    }

    // 切换所在分组的全选状态
    public void toggleSection(int position) {
        // Maps a flat list position to its section. The whole group is deselected if every student
        // in it is already selected, and fully selected otherwise, so a partly selected group
        // becomes fully selected.
        int groupPos = getSectionForPosition(position);
        StudentGroupDataModel sgdm = groups.get(groupPos);
        if (this.selectedStudents.containsAll(sgdm.getStudentList())) {
            this.selectedStudents.removeAll(sgdm.getStudentList());
            StudentManager.getInstance().removeSelectedStudents(sgdm.getStudentList());
            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        } else {
            this.selectedStudents.addAll(sgdm.getStudentList());
            getSelectedStudents().addAll(sgdm.getStudentList());
            StudentManager.getInstance().addSelectedStudents(sgdm.getStudentList());
            if (selectListener != null) {
                selectListener.onSelectionChanged();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new view gets a ViewHolder stored in its tag, and a reused view
        // gets its holder back from that tag.
        if (convertView == null) {
            convertView = LayoutUtils.inflate(parent, R.layout.mars__item_select_student);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final StudentItem studentItem = (StudentItem) getChild(groupPosition, childPosition);

        ImageUtils.setAvatar(holder.avatarView, studentItem.getAvatar());
        holder.name.setText(studentItem.getName());

        // The checked state is set from the selected set on every bind, because a recycled view
        // may still show the previous student's state.
        if (selectedStudents.contains(studentItem)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        final ViewHolder finalHolder = holder;
        // Listeners are replaced on every bind so that the captured studentItem matches the row
        // now shown. A tap anywhere on the row is forwarded to the checkbox.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.checkBox.performClick();
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox has already toggled by the time this listener runs, so isChecked
                // reports the state the user just chose.
                if (finalHolder.checkBox.isChecked()) {
                    selectedStudents.add(studentItem);
                    StudentManager.getInstance().addSelectedStudent(studentItem);
                    if (selectListener != null) {
                        selectListener.onSelectionChanged();
                    }
                } else {
                    selectedStudents.remove(studentItem);
                    StudentManager.getInstance().removeSelectedStudent(studentItem);
                    if (selectListener != null) {
                        selectListener.onSelectionChanged();
                    }
                }
                // The refresh also redraws the section header, whose checkbox depends on whether
                // all of its students are selected.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutUtils.inflate(parent, R.layout.mars__item_select_student_header);
            holder = new SectionViewHolder(convertView);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        StudentGroupDataModel model = groups.get(groupPosition);
        holder.title.setText(model.getTitle());

        // The header is checked only when every student in the group is selected. A single
        // unselected student unchecks it.
        if (this.selectedStudents.containsAll(model.getStudentList())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        final SectionViewHolder sectionHolder = holder;
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sectionHolder.checkBox.performClick();
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is looked up again from groupPosition at tap time, so the change uses
                // the groups list as it stands when tapped.
                if (sectionHolder.checkBox.isChecked()) {
                    selectedStudents.addAll(groups.get(groupPosition).getStudentList());
                    StudentManager.getInstance().addSelectedStudents(groups.get(groupPosition).getStudentList());
                    if (selectListener != null) {
                        selectListener.onSelectionChanged();
                    }
                } else {
                    selectedStudents.removeAll(groups.get(groupPosition).getStudentList());
                    StudentManager.getInstance().removeSelectedStudents(groups.get(groupPosition).getStudentList());
                    if (selectListener != null) {
                        selectListener.onSelectionChanged();
                    }
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // The list is refreshed before this check. The toast is only a notice and does not remove
        // any selection.
        if (selectedStudents.size() > 60) {
            ToastUtils.showToast("最多选择60个学员");
        }
    }

    private static class ViewHolder {
        View root;
        CallalinCircleImageView avatarView;
        TextView name;
        AppCompatCheckBox checkBox;

        ViewHolder(View view) {
            root = view.findViewById(R.id.root);
            avatarView = (CallalinCircleImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.student_name);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_box);
            // Storing the holder in the tag is what lets the view getters recover it from a
            // recycled view.
            view.setTag(this);
        }
    }

    private static class SectionViewHolder {
        View root;
        TextView title;
        AppCompatCheckBox checkBox;

        SectionViewHolder(View view) {
            root = view.findViewById(R.id.root);
            title = (TextView) view.findViewById(R.id.title);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_box);
            view.setTag(this);
        }
    }

    public void setSelectListener(StudentSelectListener selectListener) {
        // A null listener is allowed, since every notification site checks for it.
        this.selectListener = selectListener;
    }
}
