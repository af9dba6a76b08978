package adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses make each row's view.
 */
public abstract class ListAdapter2<M> extends BaseAdapter {

    protected List<M> mList = new ArrayList<>();

    // A null list empties the adapter.
    public void setData(List<M> data) {
        mList = data == null ? new ArrayList<M>() : data;
        notifyDataSetChanged();
    }

    public List<M> getData() {
        return mList;
    }

    public void clear() {
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public M getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
