/*
 * Copies one RechargeAmountModel onto its RechargeAmountView, using the amount description as the
 * text and the check flag as the tick state. bind forwards to renderModel, which ignores a null
 * model.
 */
package cn.callalin.android.mars.refactor.business.redpacket.mvp.presenter;

import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.view.RechargeAmountView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class RechargeAmountPresenter extends BasePresenter<RechargeAmountView, RechargeAmountModel> {

    public RechargeAmountPresenter(RechargeAmountView view) {
        super(view);
    }

    @Override
    public void bind(RechargeAmountModel model) {
        renderModel(model);
    }

    public void renderModel(RechargeAmountModel model) {
        if (model == null) {
            return;
        }

        view.setText(model.getAmountDesc());
        // setText and setCheck come from RightTickView, because RechargeAmountView declares
        // neither of them.
        view.setCheck(model.isCheck());
    }

}
