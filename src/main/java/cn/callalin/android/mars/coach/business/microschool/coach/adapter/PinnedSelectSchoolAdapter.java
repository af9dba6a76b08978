/*
 * Feeds a pinned-header list of schools grouped under section titles. sectionTitles and
 * schoolGroups are parallel lists kept by reference, so title i heads schoolGroups.get(i). The
 * section count comes from the titles alone, so both lists must have the same length. Each row
 * shows one school's name. getSchoolGroups returns the same nested list the adapter reads from.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.adapter;

import cn.callalin.android.mars.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;

import java.util.List;

import app.widget.list.PinnedHeaderSectionAdapter;

public class PinnedSelectSchoolAdapter extends PinnedHeaderSectionAdapter {

    public List<String> sectionTitles;
    public List<List<SchoolSimpleInfo>> schoolGroups;

    public Activity activity;

    public PinnedSelectSchoolAdapter(Activity activity,
                                     List<String> sectionTitles,
                                     List<List<SchoolSimpleInfo>> schoolGroups) {
        this.activity = activity;
        this.sectionTitles = sectionTitles;
        this.schoolGroups = schoolGroups;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        if (convertView == null)  {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.mars_coach_list_item_header_sticky_select_school, parent, false);
            sectionViewHolder = new SectionViewHolder(convertView);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }
        sectionViewHolder.titleView.setText(sectionTitles.get(section));
        return convertView;
    }

    @Override
    public int computeSectionCount() {
        return sectionTitles.size();
    }

    @Override
    public long getChildId(int section, int position) {
        // Puts the section in the high 32 bits and the position in the low 32 bits. The mask stops
        // a negative position from sign-extending over the section bits. For example, section 1
        // and position 5 give 4294967296 + 5 = 4294967301.
        return ((long) section << 32) | (position & 0xFFFFFFFFL);
    }

    @Override
    public View getChildView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mars_coach_list_item_select_school, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // The first school in each section hides its top divider. The else branch brings the
        // divider back on recycled rows.
        if (position == 0) {
            itemViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            itemViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        itemViewHolder.nameView.setText(schoolGroups.get(section).get(position).getName());
        return convertView;
    }

    @Override
    public Object getChild(int section, int position) {
        return schoolGroups.get(section).get(position);
    }

    @Override
    public int getSectionItemCount(int section) {
        return schoolGroups.get(section).size();
    }

    public List<List<SchoolSimpleInfo>> getSchoolGroups() {
        return schoolGroups;
    }

    /**
     * Both holders store themselves as the view's tag in their constructor, which is what the
     * getTag casts in the two view methods depend on.
     */
    private final static class SectionViewHolder {
        public TextView titleView;

        public SectionViewHolder(View convertView) {
            this.titleView = (TextView) convertView.findViewById(R.id.section_title);
            convertView.setTag(this);
        }
    }

    private final static class ItemViewHolder {
        public View dividerView;
        public TextView nameView;

        public ItemViewHolder(View convertView) {
            this.dividerView = convertView.findViewById(R.id.view_divider_top);
            this.nameView = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(this);
        }
    }
}
