package cn.callalin.android.mars.uicore.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over an in-memory list; subclasses build the rows.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data = new ArrayList<>();

    public ArrayListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the given list; null shows an empty one.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void appendData(List<T> more) {
        if (more != null) {
            data.addAll(more);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
