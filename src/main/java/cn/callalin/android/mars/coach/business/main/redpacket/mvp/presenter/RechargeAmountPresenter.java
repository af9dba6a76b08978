/*
 * Binds a RechargeAmountModel to a RechargeAmountView by passing its amount text and checked state
 * to the view's inherited setters.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.mvp.presenter;

import app.presenter.BasePresenter2;

import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.view.RechargeAmountView;

public class RechargeAmountPresenter extends BasePresenter2<RechargeAmountView, RechargeAmountModel> {

    public RechargeAmountPresenter(RechargeAmountView view) {
        super(view);
    }

    @Override
    public void bind(RechargeAmountModel model) {
        // A null model leaves the view unchanged.
        if (model == null) {
            return;
        }

        view.setText(model.getAmountDesc());
        view.setCheck(model.isCheck());
    }
}
