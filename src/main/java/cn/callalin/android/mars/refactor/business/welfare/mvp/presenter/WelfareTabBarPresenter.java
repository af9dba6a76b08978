/*
 * Shows a tab's label and count: bind casts to WelfareTabBarModel, and showTabBar copies both
 * strings into the WelfareTabBarView's two text views.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareTabBarModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareTabBarView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class WelfareTabBarPresenter extends BasePresenter {
    public WelfareTabBarPresenter(WelfareTabBarView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {

        // Any model other than WelfareTabBarModel fails this cast.
        WelfareTabBarModel welfareTabBarModel = (WelfareTabBarModel) model;
        showTabBar(welfareTabBarModel);
    }

    /**
     * 显示tab名称和数量
     */
    public void showTabBar(WelfareTabBarModel model) {

        // A null model leaves the previous label and count visible.
        if (model != null) {
            ((WelfareTabBarView) view).getTabName().setText(model.getTabName());
            ((WelfareTabBarView) view).getNum().setText(model.getNum());
        }

    }
}
