/*
 * Adapts a settled-coach list item to the shared page header. It pulls the header data out of the
 * item and hands it to a fresh header presenter bound to the same view.
 */
package cn.callalin.android.mars.school.business.verify.mvp.presenter;

import app.presenter.BasePresenter2;

import cn.callalin.android.mars.school.business.main.model.CoachSettledListItemModel;
import cn.callalin.android.mars.school.common.CommonPageHeaderPresenter;
import cn.callalin.android.mars.school.common.CommonPageHeaderView;

public class CommonPageHeaderWrapperPresenter extends BasePresenter2<CommonPageHeaderView, CoachSettledListItemModel> {

    public CommonPageHeaderWrapperPresenter(CommonPageHeaderView view) {
        super(view);
    }

    @Override
    public void bind(CoachSettledListItemModel model) {
        // A null item leaves the header's current text untouched rather than clearing it.
        if (model == null) {
            return;
        }
        // A new inner presenter is made on every bind, so no header state is kept between binds.
        new CommonPageHeaderPresenter(view).bind(model.getHeader());
    }
}
