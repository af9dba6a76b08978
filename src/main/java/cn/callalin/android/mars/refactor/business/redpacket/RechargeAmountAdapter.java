/*
 * Supplies grid cells for recharge amounts: every cell inflates a RechargeAmountView under the
 * parent and gets a RechargeAmountPresenter built on that same view.
 */
package cn.callalin.android.mars.refactor.business.redpacket;

import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.presenter.RechargeAmountPresenter;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.view.RechargeAmountView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.ItemAdapter;

public class RechargeAmountAdapter extends ItemAdapter<RechargeAmountModel> {

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every amount cell shares one layout.
        return RechargeAmountView.inflateWithParent(parent);
    }

    @Override
    protected MvpPresenter newPresenter(MvpView view, int type) {
        // The cast depends on newView returning only RechargeAmountView instances.
        return new RechargeAmountPresenter((RechargeAmountView) view);
    }
}
