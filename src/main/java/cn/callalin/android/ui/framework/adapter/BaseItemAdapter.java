package cn.callalin.android.ui.framework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import adapter.DataAdapter;
import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A RecyclerView adapter whose items are views with presenters: each holder gets its view from
 * createView and its presenter from createPresenter, and binds its item on every bind.
 */
public abstract class BaseItemAdapter<M extends BaseModel> extends DataAdapter<BaseItemAdapter.ItemHolder, M> {

    protected List<M> dataList = new ArrayList<>();

    // A null list empties the adapter.
    @Override
    public void setData(List<M> data) {
        dataList = data == null ? new ArrayList<M>() : data;
        notifyDataSetChanged();
    }

    public List<M> getData() {
        return dataList;
    }

    // Null outside the list.
    public M getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PresenterView view = createView(parent, viewType);
        return new ItemHolder(view, createPresenter(view, viewType));
    }

    // A view without a presenter (a divider) shows as it is.
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemHolder holder, int position) {
        // an item type with no presenter (a divider) shows its view as it is
        if (holder.presenter != null) {
            bindItem(holder.presenter, getItem(position));
        }
    }

    // Binds a row's item; an adapter that follows its presenters adds to this.
    protected void bindItem(BasePresenter2 presenter, M model) {
        presenter.bind(model);
    }

    protected abstract PresenterView createView(ViewGroup parent, int viewType);

    protected abstract BasePresenter2 createPresenter(PresenterView view, int viewType);

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final BasePresenter2 presenter;

        public ItemHolder(PresenterView view, BasePresenter2 presenter) {
            super(view.getView());
            this.presenter = presenter;
        }
    }
}
