package cn.callalin.android.mars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.manager.impl.TrainFieldCoursePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The training field's courses, one row each: its name, then its type and price.
 */
public class TrainFieldCourseAdapter extends BaseAdapter {
    private final Context context;
    private final List<TrainFieldCourseItem> dataList = new ArrayList<TrainFieldCourseItem>();

    public TrainFieldCourseAdapter(Context context, TrainFieldCoursePresenter presenter) {
        this.context = context;
    }

    // the first page replaces what the list showed
    public void setData(List<TrainFieldCourseItem> data) {
        dataList.clear();
        appendData(data);
    }

    public void appendData(List<TrainFieldCourseItem> data) {
        if (data != null) {
            dataList.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TrainFieldCourseItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return dataList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TrainFieldCourseItem item = dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getType() + "  " + item.getPrice() + "元");
        return convertView;
    }
}
