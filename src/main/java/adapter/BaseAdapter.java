package adapter;

import android.view.View;
import android.view.ViewGroup;

import app.presenter.PresenterView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * A ListView adapter whose rows are presenter views: the subclass makes a row's view and its
 * presenter for a view type, and each shown item is bound through that presenter.
 */
public abstract class BaseAdapter<M> extends ListAdapter<M> {

    public abstract PresenterView createItemView(ViewGroup parent, int viewType);

    public abstract BasePresenter createPresenter(View view, int viewType);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BasePresenter presenter;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            convertView = createItemView(parent, viewType).getView();
            presenter = createPresenter(convertView, viewType);
            convertView.setTag(presenter);
        } else {
            presenter = (BasePresenter) convertView.getTag();
        }
        presenter.bind((BaseModel) getItem(position));
        return convertView;
    }
}
