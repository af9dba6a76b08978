package nx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a fixed list of items: each row's view comes from
 * {@link #getItemView(Object, int, View, ViewGroup)}.
 */
public abstract class BaseModelAdapter<T> extends BaseAdapter {

    private final List<T> itemList;

    public BaseModelAdapter(List<T> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public T getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(getItem(position), position, convertView, parent);
    }

    public abstract View getItemView(T itemModel, int index, View reuseView, ViewGroup parent);
}
