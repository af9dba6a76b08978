package cn.callalin.android.ui.framework.mvp;

import app.presenter.PresenterView;

/**
 * Base of the item and page presenters.
 */
public abstract class BasePresenter<V extends PresenterView, M extends BaseModel> extends MvpPresenter<V, M> {

    public BasePresenter(V view) {
        super(view);
    }

    /** The view, under the name some presenters read it. */
    public V getPresenterView() {
        return view;
    }
}
