package cn.callalin.android.ui.framework.mvp;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

/**
 * Binds a model of type M onto a view of type V.
 */
public abstract class MvpPresenter<V extends PresenterView, M extends BaseModel> extends BasePresenter2<V, M> {

    public MvpPresenter(V view) {
        super(view);
    }

    // Stops what bind started (timers, listeners); the view may be bound again later.
    public void unbind() {
    }
}
