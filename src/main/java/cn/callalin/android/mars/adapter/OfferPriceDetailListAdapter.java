/*
 * Shows labeled groups of key and value rows in an expandable list. dataList holds one inner list
 * of Entity per group. Group titles come from the position alone: 0 is "学员需求", 1 is "我的报价" and any
 * other index is "未知分组". Children are not selectable, and ids are plain positions, reported as not
 * stable.
 */
package cn.callalin.android.mars.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.Entity;

import java.util.ArrayList;
import java.util.List;

public class OfferPriceDetailListAdapter extends BaseExpandableListAdapter {

    /**
     * The outer index is the group position; the number of inner lists sets the group count,
     * whatever the titles.
     */
    private List<List<Entity>> dataList = new ArrayList<List<Entity>>();

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition must have an inner list; the count is that list's size.
        return dataList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a label chosen by index, not an item from dataList; getGroupView shows it
        // through toString.
        String text = "未知分组";
        switch (groupPosition) {
            case 0:
                text = "学员需求";
                break;
            case 1:
                text = "我的报价";
                break;
            default:
        }
        return text;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so child ids repeat across groups; hasStableIds returns
        // false, so these ids are not tied to the data.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHold groupViewHold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars__item_offer_price_detail_group, parent, false);
            groupViewHold = new GroupViewHold();
            groupViewHold.title = (TextView) convertView.findViewById(R.id.offer_price_group_value);
            convertView.setTag(groupViewHold);
        } else {
            groupViewHold = (GroupViewHold) convertView.getTag();
        }
        groupViewHold.title.setText(getGroup(groupPosition).toString());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHold childViewHold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars__item_offer_price_detail_child, parent, false);
            childViewHold = new ChildViewHold();
            childViewHold.keyView = (TextView) convertView.findViewById(R.id.offer_price_child_key);
            childViewHold.valueView = (TextView) convertView.findViewById(R.id.offer_price_child_value);
            convertView.setTag(childViewHold);
        } else {
            childViewHold = (ChildViewHold) convertView.getTag();
        }

        // Each child row shows the Entity's key and value side by side.
        Entity entity = (Entity) getChild(groupPosition, childPosition);
        childViewHold.keyView.setText(entity.getKey());
        childViewHold.valueView.setText(entity.getValue());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public List<List<Entity>> getDataList() {
        return dataList;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged.
     */
    public void setDataList(List<List<Entity>> dataList) {
        this.dataList = dataList;
    }

    private class GroupViewHold {
        private TextView title = null;
    }

    private class ChildViewHold {
        private TextView keyView = null;
        private TextView valueView = null;
    }

}
