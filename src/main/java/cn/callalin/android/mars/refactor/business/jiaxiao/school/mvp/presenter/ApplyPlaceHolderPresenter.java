/*
 * Presenter for any MvpView whose bind ignores the model it is given, so the view keeps whatever
 * it already shows.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ApplyPlaceHolderPresenter extends MvpPresenter<MvpView, BaseModel> {
    public ApplyPlaceHolderPresenter(MvpView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel baseModel) {

    }
}
