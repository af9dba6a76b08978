/*
 * Backs a flat student list whose selection state lives in StudentManager's pending set rather
 * than in the adapter, so checks persist across refreshes and are visible to other code using
 * StudentManager. setData sorts the students by first letter and replaces the rows. In selectable
 * mode a row tap toggles the student in the pending set, capped by
 * CommonSelectStudentFragment.maxSelectCount when that is above 0, then refreshes. Otherwise the
 * tap passes the student to StudentManager.selectStudent. When showLessonsDone is on, a marker
 * appears for group 2 or group 3 students whose matching subject is finished.
 */
package cn.callalin.android.mars.coach.business.main.timetable.adapter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.timetable.fragment.CommonSelectStudentFragment;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.common.util.DialogHelperKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectStudentListAdapter extends BaseAdapter {

    public List<StudentItem> items = new ArrayList<>();
    public boolean selectable;
    public boolean showLessonsDone;

    /**
     * Both helpers read StudentManager's pending set on each call, so the count and the checks
     * reflect changes made outside this adapter too.
     */
    private int selectedCount() {
        return StudentManager.getInstance().getPendingSelected().size();
    }

    private boolean isSelected(StudentItem item) {
        return StudentManager.getInstance().getPendingSelected().contains(item);
    }

    @Override
    public int getCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields the placeholder 0 instead of a student; otherwise position must be
        // below the list size.
        return items.size() > 0 ? items.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(parent, R.layout.item_select_student);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final StudentItem student = (StudentItem) getItem(position);
        MarsImageUtils.displayImage(viewHolder.avatar, student.getAvatar());
        // The tag is shown when the callalinId is null or empty.
        viewHolder.callalinIdTag.setVisibility(StringUtils.isEmpty(student.getCallalinId()) ? View.VISIBLE : View.GONE);
        viewHolder.name.setText(student.getName());
        // The checkbox is re-checked against the pending set only when selectable; otherwise it is
        // hidden and its check state is left as it was.
        if (selectable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(
                    isSelected(student));
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }

        // When showLessonsDone is false the marker's visibility is not set here, so it keeps
        // whatever the layout or an earlier bind gave it.
        if (showLessonsDone) {
            // Group 2 needs isSubject2Finish and group 3 needs isSubject3Finish; any other group
            // value, or an unfinished subject, hides the marker.
            if ((student.getGroup() == 2 && student.isSubject2Finish())
                    || (student.getGroup() == 3 && student.isSubject3Finish())) {
                viewHolder.lessonsDone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lessonsDone.setVisibility(View.GONE);
            }
        }

        // The phone is hidden on every row of this list.
        viewHolder.phone.setVisibility(View.GONE);

        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    // The cap applies only to checking a new student, and only when the static
                    // limit is above 0; 0 or less means no cap. Example: with a limit of 2 and 2
                    // pending, tapping a third unchecked row shows the dialog.
                    if (!finalViewHolder.checkBox.isChecked()
                            && CommonSelectStudentFragment.maxSelectCount > 0
                            && selectedCount() >= CommonSelectStudentFragment.maxSelectCount) {
                        DialogHelperKt.showDialog(CallalinConfig.getCurrentActivity(),
                                "本节课已经达到可约课人数上限，不可继续添加学员",
                                "温馨提示", "我知道了", true,
                                null);
                        return;
                    }

                    // The flipped checkbox state decides whether the student is added to or
                    // removed from the pending set.
                    finalViewHolder.checkBox.setChecked(!finalViewHolder.checkBox.isChecked());
                    if (finalViewHolder.checkBox.isChecked()) {
                        StudentManager.getInstance().addPendingSelected(student);

                    } else {
                        StudentManager.getInstance().removePendingSelected(student);
                    }
                    notifyDataSetChanged();
                } else {
                    // Not selectable: the tap selects the student through StudentManager instead
                    // of toggling a checkbox.
                    StudentManager.getInstance().selectStudent(student);
                }


            }
        });
        return convertView;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setShowLessonsDone(boolean showLessonsDone) {
        this.showLessonsDone = showLessonsDone;
    }

    /**
     * Empty input clears the list. Non-empty input is sorted in the caller's own list and then
     * replaces the earlier items.
     */
    public void setData(List<StudentItem> data) {
        if (CollectionUtils.isEmpty(data)) {
            items.clear();
            notifyDataSetChanged();
            return;
        }
        // Sort by first letter, with "#" placed after all letters
        Collections.sort(data, new Comparator<StudentItem>() {
            @Override public int compare(StudentItem o1, StudentItem o2) {
                if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                    return 0;
                } else {
                    // The # checks run only when the letters differ and come before the plain
                    // string compare, which places # after every other letter.
                    if ("#".equals(o1.getFirstLetter())) {
                        return 1;
                    } else if ("#".equals(o2.getFirstLetter())) {
                        return -1;
                    }
                    return o1.getFirstLetter().compareTo(o2.getFirstLetter());
                }
            }
        });
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inner holder that stores itself as the row's tag in its constructor; getView reads it back
     * for recycled rows.
     */
    private class ViewHolder {
        public View root;
        public CallalinCircleImageView avatar;
        public TextView name;

        public View callalinIdTag;
        public TextView phone;
        public CheckBox checkBox;
        public View lessonsDone;

        public ViewHolder(View itemView) {
            root = itemView.findViewById(R.id.root);
            avatar = (CallalinCircleImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            callalinIdTag = itemView.findViewById(R.id.callalin_id_tag);
            phone = (TextView) itemView.findViewById(R.id.phone);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            lessonsDone = itemView.findViewById(R.id.lessons_done);
            itemView.setTag(this);
        }
    }

}
