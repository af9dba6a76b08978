/*
 * Base for list adapters that keeps its own copy of the data, with helpers that change that copy
 * and then call notifyDataSetChanged. getView inflates the subclass layout only when no row is
 * recycled and keeps a ViewHolder in the row's tag. The holder's findView caches child views by
 * id, so bindView can look them up repeatedly without searching the row again.
 */
package video.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<DATA> extends BaseAdapter {
    public Context mContext;
    public List<DATA> data;

    public BaseListAdapter(Context context, List<DATA> data) {
        mContext = context;
        // Copies the list, so later changes to the caller's list do not reach the adapter, and
        // null becomes an empty list.
        this.data = data == null ? new ArrayList<DATA>() : new ArrayList<>(data);
    }

    public void addAll(List<DATA> appendData) {
        // A null list is treated as empty, but observers are still notified.
        if (appendData == null) {
            appendData = new ArrayList<>();
        }
        data.addAll(appendData);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void replaceAll(List<DATA> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public List<DATA> getData() {
        return data;
    }

    @Override
    public DATA getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Rows only gain a tag in the branch above, so a recycled row's tag is expected to be
            // a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, holder);
    }

    public void remove(int position) {
        // ArrayList.remove(int) throws IndexOutOfBoundsException for a position outside 0 to
        // size-1.
        data.remove(position);
        notifyDataSetChanged();
    }

    public abstract int getItemLayoutId();

    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public static class ViewHolder {

        public View itemView;
        public SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: asking for the wrong view type fails with ClassCastException where
            // the result is assigned.
            return (T) view;
        }
    }

}
