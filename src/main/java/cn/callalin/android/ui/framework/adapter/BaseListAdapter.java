package cn.callalin.android.ui.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items.
 */
public abstract class BaseListAdapter<M> extends BaseAdapter {

    protected List<M> dataList = new ArrayList<>();

    private Context context;

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // A null list empties the adapter.
    public void setData(List<M> data) {
        dataList = data == null ? new ArrayList<M>() : data;
        notifyDataSetChanged();
    }

    public List<M> getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    // Null outside the list.
    @Override
    public M getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
