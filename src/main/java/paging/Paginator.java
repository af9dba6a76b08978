package paging;

import android.view.View;
import android.view.ViewGroup;

import adapter.ListAdapter2;
import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import viewfactory.ViewTypeFactory;

/**
 * The rows of a paged topic list: each row's view and presenter come from ViewTypeFactory by the
 * row's type, and a row view is reused for rows of its type.
 */
public abstract class Paginator<M extends TopicItemViewModel> extends ListAdapter2<M> {

    @Override
    public int getViewTypeCount() {
        return TopicItemViewModel.TopicItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        if (view == null) {
            PresenterView presenterView = ViewTypeFactory.createView(parent, type);
            if (presenterView == null) {
                return new View(parent.getContext());
            }
            view = presenterView.getView();
            view.setTag(R.id.ui_framework__card_presenter, ViewTypeFactory.createPresenter(presenterView, type, null));
        }
        BasePresenter2 presenter = (BasePresenter2) view.getTag(R.id.ui_framework__card_presenter);
        if (presenter != null) {
            presenter.bind(getItem(position));
        }
        return view;
    }
}
