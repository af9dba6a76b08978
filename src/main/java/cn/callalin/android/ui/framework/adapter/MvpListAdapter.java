package cn.callalin.android.ui.framework.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.presenter.PresenterView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

/**
 * A ListView adapter whose rows are views with presenters: a new row gets its view from newView
 * and its presenter from newPresenter; a recycled row keeps both, and each row binds its item.
 */
public abstract class MvpListAdapter<M extends BaseModel> extends BaseListAdapter<M> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MvpPresenter presenter;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            PresenterView itemView = newView(parent, viewType);
            convertView = itemView.getView();
            presenter = newPresenter(convertView, viewType);
            convertView.setTag(presenter);
        } else {
            presenter = (MvpPresenter) convertView.getTag();
        }
        bindItem(presenter, getItem(position));
        return convertView;
    }

    // Binds a row's item; an adapter that follows its presenters adds to this.
    protected void bindItem(MvpPresenter presenter, M model) {
        presenter.bind(model);
    }

    protected abstract PresenterView newView(ViewGroup parent, int viewType);

    protected abstract MvpPresenter newPresenter(View view, int viewType);
}
