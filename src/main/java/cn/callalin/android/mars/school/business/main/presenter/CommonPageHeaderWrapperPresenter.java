/*
 * Adapts a settled-coach list row to the shared page header. It takes the row's header data and
 * passes it to a new CommonPageHeaderPresenter bound to the same view.
 */
package cn.callalin.android.mars.school.business.main.presenter;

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
        if (model == null) {
            return;
        }
        // A new CommonPageHeaderPresenter is created on every bind, so no header presenter state
        // is kept between binds.
        new CommonPageHeaderPresenter(view).bind(model.getHeader());
    }

}
