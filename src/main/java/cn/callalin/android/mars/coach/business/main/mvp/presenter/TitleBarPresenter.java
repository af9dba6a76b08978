/*
 * Pairs a TitleBarView with a TitleBarModel; bind ignores the model, null included, and leaves the
 * view exactly as it is.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter;

import app.presenter.BasePresenter2;

import cn.callalin.android.mars.coach.business.main.mvp.model.TitleBarModel;
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleBarView;

/**
 * 我的标题栏Presenter
 * */
public class TitleBarPresenter extends BasePresenter2<TitleBarView, TitleBarModel> {

    public TitleBarPresenter(TitleBarView itemView) {
        super(itemView);
    }

    @Override
    public void bind(TitleBarModel model) {

    }
}
