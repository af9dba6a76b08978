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
public abstract class BaseAdapter<M> extends ListAdapter<M> {

    public abstract PresenterView createItemView(ViewGroup parent, int viewType);

    public abstract BasePresenter2 createPresenter(View view, int viewType);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BasePresenter2 presenter;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            convertView = createItemView(parent, viewType).getView();
            presenter = createPresenter(convertView, viewType);
            convertView.setTag(presenter);
        } else {
            presenter = (BasePresenter2) convertView.getTag();
        }
        presenter.bind((BaseModel) getItem(position));
        return convertView;
    }
}
