/*
 * Base list adapter that holds a caller-supplied list and leaves building each row to subclasses
 * through getItemView, wiring a shared item click listener onto each returned row when one is set.
 * The list may be null, in which case the count is zero. The mutators change the held list in
 * place and never notify observers, so callers must refresh the list view themselves.
 */
package cn.callalin.android.mars.uicore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {
    protected List<T> data;

    public SimpleListAdapter(List<T> data) {
        super();
        this.data = data;
    }

    public SimpleListAdapter() {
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

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Appends in place to the held list; when none is held yet, the given list itself is adopted,
     * so later changes to it show through here. Null or empty input is ignored.
     */
    public void appendData(List<T> data) {
        if (data != null && data.size() > 0) {
            if (this.data == null) {
                this.data = data;
            } else {
                this.data.addAll(data);
            }
        }
    }

    /**
     * When no list is held yet, the given list is adopted as is and the index is ignored;
     * otherwise the items go in before index, so index 0 puts them first.
     */
    public void insertData(int index, List<T> data) {
        if (data != null && data.size() > 0) {
            if (this.data == null) {
                this.data = data;
            } else {
                this.data.addAll(index, data);
            }
        }
    }

    /**
     * Removes fromIndex inclusive to toIndex exclusive, so (2, 5) removes three items;
     * out-of-range indices leave the list unchanged because subList throws before anything is
     * cleared.
     */
    public void removeRange(int fromIndex, int toIndex) {
        if (data == null || fromIndex > toIndex) {
            return;
        }
        try {
            data.subList(fromIndex, toIndex).clear();
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public List<T> getData() {
        return data;
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View view = getItemView(data.get(position), position, convertView, parent);
        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(parent, view, position, getItemId(position));
                }
            });
        }
        return view;
    }

    public abstract View getItemView(T item, int position, View convertView, ViewGroup parent);

    public interface OnItemClickListener {
        public void onItemClick(ViewGroup parent, View view, int position, long id);
    }
}
