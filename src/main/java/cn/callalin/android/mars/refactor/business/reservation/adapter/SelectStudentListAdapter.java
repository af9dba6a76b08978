/*
 * Shows a flat list of students sorted by first letter, with the "#" letter placed last. Each row
 * shows an avatar, name, a badge when the student has no callalin id, a phone line once the
 * student has a first bind time, and a checkbox in select mode. Selection state lives in
 * StudentManager's current students rather than in the adapter, so getView and the click handler
 * read and write that shared list. In select mode a click toggles the student, limited by
 * SelectStudentFragment.maxSelectCount when that value is positive; otherwise a click adds the
 * student through addCurrentStudentAndNotify.
 */
package cn.callalin.android.mars.refactor.business.reservation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.reservation.fragment.SelectStudentFragment;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.util.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectStudentListAdapter extends BaseAdapter {
    private boolean selectMode;
    /**
     * Students in display order; setData appends to this list unless it is given an empty list.
     */
    private List<StudentItem> items = new ArrayList<StudentItem>();

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * The caller's list is sorted in place before being appended. Non-empty input is added after
     * the existing items without clearing them; only empty input clears the list.
     */
    public void setData(List<StudentItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            this.items.clear();
            notifyDataSetChanged();
        } else {
            // Collections.sort is stable, so students that share a first letter keep their input
            // order. Example: letters B, #, A, B sort to A, B, B, #.
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object o, Object o1) {
                    return compareFirstLetters((StudentItem) o, (StudentItem) o1);
                }
                public int compareFirstLetters(StudentItem s1, StudentItem s2) {
                    // Equal letters, including two "#" letters, compare as 0 before the "#" checks
                    // run.
                    if (s1.getFirstLetter().equals(s2.getFirstLetter())) {
                        return 0;
                    } else {
                        // "#" 分组排在最后
                        if ("#".equals(s1.getFirstLetter())) {
                            return 1;
                        } else if ("#".equals(s2.getFirstLetter())) {
                            return -1;
                        } else {
                            // Other letters are compared with String.compareTo, so ordering
                            // follows UTF-16 code units; for example, uppercase letters sort
                            // before lowercase.
                            return s1.getFirstLetter().compareTo(s2.getFirstLetter());
                        }
                    }
                }
            });

            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.size() > 0 ? items.get(position) : 0;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ViewUtils.inflate(viewGroup, R.layout.mars__item_reserve_select_student);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final StudentItem student = (StudentItem) getItem(position);

        ImageUtils.setAvatar(holder.avatar, student.getAvatar());
        // Unlike the pinned adapter, this check also shows the badge when the id string is empty.
        holder.unableBadge.setVisibility(StringUtils.isEmpty(student.getCallalinId()) ? View.VISIBLE : View.GONE);
        holder.name.setText(student.getName());

        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state is read from StudentManager on each bind, so it reflects
            // selections made elsewhere; outside select mode any leftover state stays hidden.
            holder.checkBox.setChecked(isSelected(student));
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        // Whether the phone line shows depends on a non-null first bind time rather than on the
        // phone text, so a bound student without a phone shows an empty line.
        if (student.getFirstBindTime() != null) {
            holder.phone.setVisibility(View.VISIBLE);
            holder.phone.setText(student.getPhone());
        } else {
            holder.phone.setVisibility(View.GONE);
        }


        final ViewHolder itemHolder = holder;
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    // The cap applies only when adding and only when maxSelectCount is positive,
                    // so a value of 0 or less means no limit. Example: with a max of 2 and two
                    // current students, tapping an unchecked row shows the dialog.
                    if (!itemHolder.checkBox.isChecked() && SelectStudentFragment.maxSelectCount > 0 && getSelectedCount() >= SelectStudentFragment.maxSelectCount) {
                        DialogHelper.instance.showTipsDialog(CallalinConfig.getCurrentActivity(),
                                "本节课已经达到可约课人数上限，不可继续添加学员", "温馨提示", "我知道了", true);
                    } else {
                        // The checkbox is flipped first, and its new state chooses between adding
                        // to and removing from StudentManager's current students.
                        itemHolder.checkBox.setChecked(!itemHolder.checkBox.isChecked());
                        if (itemHolder.checkBox.isChecked()) {
                            StudentManager.getInstance().addCurrentStudent(student);
                        } else {
                            StudentManager.getInstance().removeCurrentStudent(student);
                        }
                        // The refresh rebinds all rows, and each row's checked state is read again
                        // from StudentManager.
                        notifyDataSetChanged();
                    }
                } else {
                    // Outside select mode a click adds the student through the notifying call
                    // instead of toggling it.
                    StudentManager.getInstance().addCurrentStudentAndNotify(student);
                }

            }
        });
        return convertView;
    }
    private int getSelectedCount() {
        // Counts StudentManager's shared current students, so students selected on other screens
        // also count toward the cap.
        return StudentManager.getInstance().getCurrentStudents().size();
    }

    private boolean isSelected(StudentItem student) {
        return StudentManager.getInstance().getCurrentStudents().contains(student);
    }

    /**
     * Caches the row views and stores itself in the view's tag so getView can reuse them.
     */
    private class ViewHolder {
        private View root;
        private CallalinCircleImageView avatar;
        private TextView name;
        private TextView phone;
        private View unableBadge;
        private CheckBox checkBox;

        public ViewHolder(View convertView) {
            root = convertView.findViewById(R.id.root);
            avatar = (CallalinCircleImageView) convertView.findViewById(R.id.avatar);
            name = (TextView) convertView.findViewById(R.id.student_name);
            unableBadge = convertView.findViewById(R.id.jkbd_unable);
            phone = (TextView) convertView.findViewById(R.id.phone);
            checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(this);
        }
    }
}
