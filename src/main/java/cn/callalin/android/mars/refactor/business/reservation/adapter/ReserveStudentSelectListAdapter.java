/*
 * Backs a pinned-section list where each section is a student group and each row shows a student's
 * avatar, name, optional phone, a badge when the student has no callalin id, and a checkbox that
 * is visible only in select mode. updateData filters the incoming groups and merges incoming
 * selections into the adapter's own set. A row click toggles that set, mirrors the change into
 * StudentManager and notifies the listener. Callers should set select mode, the maximum count and
 * the listener before rows are clicked, because the click handlers read those fields only when the
 * click happens.
 */
package cn.callalin.android.mars.refactor.business.reservation.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.refactor.business.explore.StudentManager;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.business.reservation.ReserveSelectStudentListener;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.util.DialogHelper;
import cn.callalin.android.wuhan.widget.PinnedSectionBaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可选择的学生列表
 */
public class ReserveStudentSelectListAdapter extends PinnedSectionBaseAdapter {
    /**
     * Holds only the non-empty groups whose group value is not 5, in the order given to
     * updateData; section indexes address this list.
     */
    private List<StudentGroupDataModel> groups = new ArrayList<>();
    /**
     * Selected students for this adapter; because it is a HashSet, membership depends on
     * StudentItem's equals and hashCode. updateData only adds to it, so row clicks are the only
     * path that removes entries.
     */
    private Set<StudentItem> selectedStudents = new HashSet<>();

    private boolean selectMode;
    /**
     * Cap checked when adding a student; left at 0 it blocks every new selection, because 0 >= 0
     * holds for any click on an unchecked row.
     */
    private int maxSelectCount;// 最大可选学员的数量


    private ReserveSelectStudentListener listener;


    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * An empty newList returns before anything changes, so the previous groups and selection stay
     * and the incoming selectedStudents are ignored. Otherwise the incoming selections are added
     * to the existing set rather than replacing it, and the groups are rebuilt from scratch.
     */
    public void updateData(List<StudentGroupDataModel> newList, Set<StudentItem> selectedStudents) {
        if (CollectionUtils.isEmpty(newList)) {
            return;
        }
        if (CollectionUtils.isNotEmpty(selectedStudents)) {
            this.selectedStudents.addAll(selectedStudents);
        }
        this.groups.clear();
        for (StudentGroupDataModel dataModel : newList) {
            // 跳过空分组以及分组类型为 5 的分组
            if (CollectionUtils.isNotEmpty(dataModel.getStudentList())
                    && dataModel.getGroup() != 5L) {
                this.groups.add(dataModel);
            }
        }
        // Calls the overridden notifyDataSetChanged below, so the over-60 toast can also appear
        // here.
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getCountForSection(int section) {
        // The size check avoids indexing an empty list; once groups are present, section must be
        // below getSectionCount.
        return groups.size() > 0 ? groups.get(section).getStudentList().size() : 0;
    }

    @Override
    public Object getItem(int section, int position) {
        // With no groups this returns the boxed integer 0 instead of a StudentItem.
        return groups.size() > 0 ? groups.get(section).getStudentList().get(position) : 0;
    }

    @Override
    public long getItemId(int section, int position) {
        // Because + binds tighter than <<, section is shifted left by position + 10 bits: section
        // 1, position 2 gives 1 << 12 = 4096, and every row in section 0 yields 0.
        return section << position + 10;
    }


    @Override
    public View getItemView(int sectionIndex, int itemIndex, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder in the tag set by the ViewHolder constructor, so
        // findViewById runs only when a row is first inflated.
        if (convertView == null) {
            convertView = ViewUtils.inflate(parent, R.layout.mars__item_reserve_select_student);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final StudentItem student = (StudentItem) getItem(sectionIndex, itemIndex);
        ImageUtils.setAvatar(holder.avatar, student.getAvatar());
        holder.name.setText(student.getName());

        // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does not shift
        // between modes.
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isNotEmpty(student.getPhone())) {
            holder.phone.setText(student.getPhone());
            holder.phone.setVisibility(View.VISIBLE);
        } else {
            holder.phone.setVisibility(View.GONE);
        }

        // The badge marks a student with no callalin id; only null counts here, so an empty id
        // hides the badge.
        if (student.getCallalinId() == null) {
            holder.unableBadge.setVisibility(View.VISIBLE);
        } else {
            holder.unableBadge.setVisibility(View.INVISIBLE);
        }

        // Every bind sets the checked state explicitly, because a recycled view may still show the
        // previous student's state.
        if (selectedStudents.contains(student)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // A final copy lets the anonymous listener reach this row's views; the click listener is
        // replaced on each bind, so it always refers to the student currently bound.
        final ViewHolder itemHolder = holder;
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode a click only reports the student to the listener, and no
                // selection state changes.
                if (!selectMode) {
                    if (listener != null) {
                        listener.onStudentDeselected(student);
                    }
                } else {
                    // The cap is enforced only when adding, and unchecking is always allowed.
                    // Example: with maxSelectCount 3 and 3 students selected, tapping an unchecked
                    // row shows the dialog, while tapping a checked row unchecks it.
                    if (!itemHolder.checkBox.isChecked() && getSelectedCount() >= maxSelectCount) {
                        DialogHelper.instance.showTipsDialog(CallalinConfig.getCurrentActivity(),
                                "本节课已经达到可约课人数上限，不可继续添加学员", "温馨提示", "我知道了", true);
                    } else {
                        // The checkbox is flipped first, and its new state decides whether to add
                        // or remove, so the adapter set and StudentManager stay in step with what
                        // the row shows.
                        itemHolder.checkBox.setChecked(!itemHolder.checkBox.isChecked());
                        if (itemHolder.checkBox.isChecked()) {
                            selectedStudents.add(student); // 将选中的学员添加
                            StudentManager.getInstance().addSelectedStudent(student);
                            if (listener != null) {
                                listener.onStudentDeselected(student);
                            }
                        } else {
                            selectedStudents.remove(student);
                            StudentManager.getInstance().removeSelectedStudent(student);
                            if (listener != null) {
                                listener.onStudentSelected(student);
                            }
                        }
                        // Rebinding all rows redraws every checkbox from selectedStudents and runs
                        // the over-60 check.
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 返回当前已选择的学员的数量
     */
    private int getSelectedCount() {
        // Counts this adapter's own set, which is separate from StudentManager's selection.
        return selectedStudents.size();
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = ViewUtils.inflate(parent, R.layout.mars__item_select_student_header);
            holder = new SectionViewHolder(convertView);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        StudentGroupDataModel headerWrapper = groups.get(sectionIndex);
        holder.title.setText(headerWrapper.getTitle());
        // The header checkbox and right text are hidden on every bind, so only the group title is
        // shown.
        holder.checkBox.setVisibility(View.INVISIBLE);
        holder.rightText.setVisibility(View.INVISIBLE);
        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Any refresh with more than 60 students selected shows the toast; the selection is not
        // trimmed, and the refresh still goes ahead.
        if (selectedStudents.size() > 60) {
            ToastUtils.showToast("最多选择60个学员");
        }
    }

    public void setListener(ReserveSelectStudentListener listener) {
        this.listener = listener;
    }


    /**
     * Caches the row views and stores itself as the view's tag so getItemView can reuse it.
     */
    private static class ViewHolder {
        View root;
        CallalinCircleImageView avatar;
        TextView name;
        TextView phone;
        AppCompatCheckBox checkBox;
        TextView unableBadge;

        ViewHolder(View view) {
            root = view.findViewById(R.id.root);
            avatar = (CallalinCircleImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.student_name);
            phone = (TextView) view.findViewById(R.id.phone);
            unableBadge = (TextView) view.findViewById(R.id.jkbd_unable);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_box);
            view.setTag(this);
        }

    }

    /**
     * Uses the same tag-caching pattern for section header views.
     */
    private static class SectionViewHolder {
        View root;
        TextView title;
        AppCompatCheckBox checkBox;
        TextView rightText;

        SectionViewHolder(View view) {
            root = view.findViewById(R.id.root);
            title = (TextView) view.findViewById(R.id.title);
            rightText = (TextView) view.findViewById(R.id.right_text);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.check_box);
            view.setTag(this);
        }
    }
}
