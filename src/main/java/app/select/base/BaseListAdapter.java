/*
 * Base list adapter that keeps its own copy of the data list and notifies the list view after
 * every change. getView inflates the subclass's layout only for new rows, caches a ViewHolder in
 * the row's tag, and passes position, row and holder to bindItemView to fill in.
 */
package app.select.base;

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
        // The caller's list is copied, so later changes to it don't reach the adapter; null starts
        // an empty list, so data begins non-null.
        this.data = data != null ? new ArrayList<>(data) : new ArrayList<DATA>();
    }

    // 添加列表数据
    public void addAll(List<DATA> data) {
        if (data == null) {
            // Null is treated as an empty list, so the call then only triggers a redraw.
            data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    // 清空列表数据
    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public void setData(List<DATA> data) {
        this.data.clear();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }
    // 当前列表数据项数
    @Override
    public int getCount() {
        return this.data != null ? this.data.size() : 0;
    }

    // 获取当前列表数据项
    public List<DATA> getData() {
        return data;
    }

    // 根据数据项索引获取数据项
    @Override
    public DATA getItem(int index) {
        // Out-of-range positions return null instead of throwing; for example, index 3 on a 3-item
        // list gives null.
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 获取数据项View
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), viewGroup, false);
            holder = new ViewHolder(convertView);
            // The holder stored in the tag lets a recycled row reuse its cached child views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return bindItemView(position, convertView, holder);
    }

    // 删除某一项
    public void remove(int index) {
        // Precondition: index must lie in 0..size-1, or the list throws IndexOutOfBoundsException.
        this.data.remove(index);
        notifyDataSetChanged();
    }

    // 获取数据项布局
    public abstract int getLayoutId();
    public abstract View bindItemView(int position, View convertView, ViewHolder holder);

    // 数据项ViewHolder
    public static class ViewHolder {

        public View rootView;
        public SparseArray<View> views = new SparseArray();

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }

        public <T extends View> T findView(int resId) {
            // Each id is looked up in the row once and then served from the cache, cast to
            // whatever type the caller expects.
            View v = views.get(resId);
            if (v == null) {
                v = rootView.findViewById(resId);
                views.put(resId, v);
            }
            return (T) v;
        }

    }

}
