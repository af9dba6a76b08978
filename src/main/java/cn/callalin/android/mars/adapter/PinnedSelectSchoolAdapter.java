/*
 * Feeds a pinned-section list with schools grouped under section headers: sectionTitles supplies
 * one header per section and schoolGroups supplies that section's rows, matched by the same index.
 * Header and row views are inflated once and reused through small holders that store themselves as
 * the view's tag. The first row of every section hides its top divider, so divider lines only
 * appear between rows of the same section.
 */
package cn.callalin.android.mars.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.wuhan.widget.PinnedSectionBaseAdapter;

import java.util.List;

/**
 * 选择驾校的列表Adapter
 */
public class PinnedSelectSchoolAdapter extends PinnedSectionBaseAdapter {

    private Activity activity;
    private List<String> sectionTitles;
    private List<List<SchoolSimpleInfo>> schoolGroups;

    /**
     * Returns the same list object passed to the constructor, not a copy.
     */
    public List<List<SchoolSimpleInfo>> getSchoolGroups() {
        return schoolGroups;
    }

    public PinnedSelectSchoolAdapter(Activity activity, List<String> sectionTitles,
                                     List<List<SchoolSimpleInfo>> schoolGroups) {
        this.activity = activity;
        this.sectionTitles = sectionTitles;
        this.schoolGroups = schoolGroups;
    }

    @Override
    public Object getItem(int section, int position) {
        return schoolGroups.get(section).get(position);
    }

    /**
     * For example, section 2 and position 5 give 2 * 2^32 + 5 = 8589934597.
     */
    @Override
    public long getItemId(int section, int position) {
        // The section goes in the high 32 bits and the position in the low 32 bits, so each pair
        // gets its own id.
        return (((long) section) << 32) | position;
    }

    @Override
    public int getSectionCount() {
        // The section count comes from the titles. schoolGroups therefore needs at least as many
        // entries, or getCountForSection and getItem throw IndexOutOfBoundsException.
        return sectionTitles.size();
    }

    @Override
    public int getCountForSection(int section) {
        return schoolGroups.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A fresh row is inflated only when nothing is recycled. The ItemViewHolder constructor
        // stores itself as the view's tag, and that tag is what the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mars__item_select_drive_school, parent, false);
            holder = new ItemViewHolder(convertView);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // 需要判断是否显示顶部的分割条
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // The name is set on every bind because a recycled row still shows the previous school's
        // text.
        holder.nameView.setText(schoolGroups.get(section).get(position).getName());

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mars__item_select_drive_school_section,
                    parent, false);
            holder = new SectionViewHolder(convertView);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        // The title is looked up by the same section index used for schoolGroups, which keeps
        // headers and rows aligned.
        holder.titleView.setText(sectionTitles.get(section));
        return convertView;
    }

    /**
     * Caches the divider and name views of one row so they are looked up once per inflated view.
     */
    private final static class ItemViewHolder {
        View dividerView;
        TextView nameView;

        public ItemViewHolder(View root) {
            dividerView = root.findViewById(R.id.school_name_divier);
            nameView = (TextView) root.findViewById(R.id.tv_name);
            root.setTag(this);
        }

    }

    /**
     * Caches the header's title view and tags the header root with itself for reuse.
     */
    private final static class SectionViewHolder {
        TextView titleView;

        public SectionViewHolder(View root) {
            titleView = (TextView) root.findViewById(R.id.tv_school_name_letter_section);
            root.setTag(this);
        }
    }

}
