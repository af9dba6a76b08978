package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

/**
 * A list adapter over a list of data that its owner fills: each row is a view of type V made once
 * and bound again for each item it shows.
 */
public abstract class DataListAdapter<T, V extends View> extends BaseListAdapter<T> {

    public DataListAdapter(Context context) {
        super(context);
    }

    public List<T> getDataList() {
        return getData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        V view = convertView == null ? newView(getContext(), parent) : (V) convertView;
        bindView(view, getItem(position), position);
        return view;
    }

    /** The list goes away: its data is dropped. */
    public void release() {
        getData().clear();
        notifyDataSetChanged();
    }

    public abstract V newView(Context context, ViewGroup parent);

    public abstract void bindView(V view, T data, int position);
}
