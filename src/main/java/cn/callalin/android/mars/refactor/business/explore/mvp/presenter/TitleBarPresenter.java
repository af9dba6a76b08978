/*
 * Presenter for a TitleBarView whose bind casts the incoming model to TitleBarModel and passes it
 * to renderTitleBar.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter;

import cn.callalin.android.mars.refactor.business.explore.mvp.model.TitleBarModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TitleBarView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class TitleBarPresenter extends MvpPresenter {
    public TitleBarPresenter(TitleBarView titleBarView) {
        super(titleBarView);
    }

    @Override
    public void bind(BaseModel baseModel) {
        // Any other model type makes this cast throw ClassCastException; null passes through.
        renderTitleBar((TitleBarModel) baseModel);
    }

    public void renderTitleBar(TitleBarModel titleBarModel) {

    }
}
