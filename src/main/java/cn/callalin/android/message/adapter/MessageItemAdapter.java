package cn.callalin.android.message.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.api.data.item.ItemData;

/**
 * The rows of a message list: title, text and time; a row with an address opens it on a tap.
 */
public class MessageItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ItemData> dataList;

    /** dataList may be null: the adapter then starts with an empty list of its own. */
    public MessageItemAdapter(Context context, List<ItemData> dataList) {
        this.context = context;
        this.dataList = dataList == null ? new ArrayList<ItemData>() : dataList;
    }

    public List<ItemData> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ItemData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message__item_list_item, parent, false);
        }
        final ItemData item = getItem(position);
        ((TextView) convertView.findViewById(R.id.message_item_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.message_item_content)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.message_item_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", item.time));
        convertView.setOnClickListener(StringUtils.isEmpty(item.actionUrl) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(context, item.actionUrl);
            }
        });
        return convertView;
    }
}
