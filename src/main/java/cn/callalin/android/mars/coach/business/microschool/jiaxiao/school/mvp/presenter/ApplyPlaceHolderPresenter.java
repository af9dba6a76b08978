/*
 * Presenter with an empty bind: the wrapped view keeps what its layout defines, and any BaseModel
 * passed in is ignored.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ApplyPlaceHolderPresenter extends BasePresenter2<PresenterView, BaseModel> {
    public ApplyPlaceHolderPresenter(PresenterView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel baseModel) {
    }
}
