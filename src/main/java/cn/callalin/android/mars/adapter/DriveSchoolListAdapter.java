/*
 * Shows each SchoolSimpleInfo in the BaseListAdapter's data as one row with the school's name; the
 * row is inflated once and its name view is kept in a holder stored as the tag.
 */
package cn.callalin.android.mars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

/**
 * 简化的驾校列表
 * 主要用于选择驾校
 */
public class DriveSchoolListAdapter extends BaseListAdapter<SchoolSimpleInfo> {

    public DriveSchoolListAdapter(Context context) {
        super(context);
    }

    /**
     * A recycled row supplies its holder through the tag set when it was first inflated; only the
     * name text is set again on each bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_select_drive_school, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SchoolSimpleInfo schoolSimpleInfo = getItem(position);
        viewHolder.nameView.setText(schoolSimpleInfo.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
    }

}
