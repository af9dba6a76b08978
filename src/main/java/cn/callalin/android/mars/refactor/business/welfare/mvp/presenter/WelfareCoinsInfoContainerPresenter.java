/*
 * Binds the coin summary to WelfareCoinsInfoContainerView. bind casts the generic model and
 * forwards it to showCoinsInfo, which writes the total and today's scores into the view's two text
 * fields.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.presenter;

import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareCoinsInfoContainerModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareCoinsInfoContainerView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class WelfareCoinsInfoContainerPresenter extends BasePresenter{
    public WelfareCoinsInfoContainerPresenter(WelfareCoinsInfoContainerView view) {
        super(view);
    }


    @Override
    public void bind(BaseModel model) {
        // Any BaseModel other than WelfareCoinsInfoContainerModel makes this cast throw
        // ClassCastException.
        WelfareCoinsInfoContainerModel welfareCoinsInfoContainerModel = (WelfareCoinsInfoContainerModel) model;
        showCoinsInfo(welfareCoinsInfoContainerModel);
    }

    /**
     * 显示积分信息（总积分、今日积分）
     */
    public void showCoinsInfo(WelfareCoinsInfoContainerModel model) {

        // On a null model nothing is cleared, so the previous scores stay on screen.
        if (model != null) {
            ((WelfareCoinsInfoContainerView) view).getTotalGainCoinsNum()
                    .setText(model.getTotalScore());
            ((WelfareCoinsInfoContainerView) view).getTodayGainCoinsNum()
                    .setText(model.getTodayScore());
        }

    }
}
