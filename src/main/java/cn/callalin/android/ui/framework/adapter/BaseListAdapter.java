package cn.callalin.android.ui.framework.adapter;

import android.content.Context;

import adapter.ListAdapter2;

/**
 * A ListView adapter over a list of items: ListAdapter2 with a context, so the list fragments take
 * either.
 */
public abstract class BaseListAdapter<M> extends ListAdapter2<M> {

    private Context context;

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // Null outside the list.
    @Override
    public M getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }
}
