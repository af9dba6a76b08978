package recycler;

import android.view.ViewGroup;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * A RecyclerView adapter whose rows are views with presenters, for the adapters that name the
 * two steps newView and newPresenter.
 */
public abstract class MvpRecyclerAdapter<M extends BaseModel> extends BaseItemAdapter<M> {

    @Override
    protected PresenterView createView(ViewGroup parent, int viewType) {
        return newView(parent, viewType);
    }

    @Override
    protected BasePresenter2 createPresenter(PresenterView view, int viewType) {
        return newPresenter((BaseView) view, viewType);
    }

    protected abstract BaseView newView(ViewGroup parent, int viewType);

    protected abstract BasePresenter newPresenter(BaseView view, int viewType);
}
