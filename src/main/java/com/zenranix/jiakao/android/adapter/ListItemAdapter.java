package com.zenranix.jiakao.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.model.ListItem;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {

	private final Context context;
	private List data;

	public ListItemAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	public void setData(List data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.list_item, null);
		ListItem item = (ListItem) data.get(position);
		((ImageView) view.findViewById(R.id.list_item_icon)).setImageDrawable(item.icon);
		((TextView) view.findViewById(R.id.list_item_title)).setText(item.type != null ? item.type : item.title);
		((TextView) view.findViewById(R.id.list_item_info)).setText(item.type != null ? item.title : item.info);
		return view;
	}
}
