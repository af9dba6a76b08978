package adapter;

import android.view.View;
import android.view.ViewGroup;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A ListView adapter whose rows are presenter views: the subclass makes a row's view and its
 * presenter for a view type, and each shown item is bound through that presenter.
 */
public abstract class BaseAdapter2<M extends BaseModel> extends ListAdapter<M> {

    // A subclass makes its rows under one of these names.
    public PresenterView newView(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    public BasePresenter2 newPresenter(View view, int viewType) {
        return createPresenter(view, viewType);
    }

    public PresenterView createView(ViewGroup parent, int viewType) {
        return onCreateView(parent, viewType);
    }

    public BasePresenter2 createPresenter(View view, int viewType) {
        return createItemPresenter(view, viewType);
    }

    public PresenterView onCreateView(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public PresenterView createItemView(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public PresenterView createViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("newView, createView, onCreateView, createItemView or createViewHolder");
    }

    public BasePresenter2 createItemPresenter(View view, int viewType) {
        throw new UnsupportedOperationException("newPresenter, createPresenter or createItemPresenter");
    }

    // A null item is a row of its own kind, view type 0 (a header with no model, as the school
    // ranking puts first); the items are type 1. An adapter with other kinds returns the ordinal
    // of its row kind (the rankings' five CoachTypes, the school page's six SchoolListTypes), so
    // the count covers those too; one with more kinds overrides it.
    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BasePresenter2 presenter;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            convertView = newView(parent, viewType).getView();
            presenter = newPresenter(convertView, viewType);
            convertView.setTag(presenter);
        } else {
            presenter = (BasePresenter2) convertView.getTag();
        }
        bindModel(presenter, getItem(position));
        return convertView;
    }

    // Binds a row's item; an adapter that follows its presenters adds to this. A row whose view
    // type has no presenter (a no-data row) shows its view as it is.
    public void bindModel(BasePresenter2 presenter, M model) {
        if (presenter != null) {
            presenter.bind(model);
        }
    }
}
