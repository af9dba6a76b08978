package cn.callalin.android.ui.framework.mvp;

import app.presenter.PresenterView;

/**
 * A view that a presenter binds a model onto; getView gives the Android view behind it.
 */
public interface MvpView extends PresenterView {
}
