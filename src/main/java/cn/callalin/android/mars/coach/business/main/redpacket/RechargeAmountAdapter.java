/*
 * Supplies the recharge-amount grid with its cells. createView inflates a RechargeAmountView for
 * each cell, and createPresenter wraps that view in a RechargeAmountPresenter. Both methods ignore
 * itemType, so the grid has only one kind of cell, one per RechargeAmountModel in the data list.
 */
package cn.callalin.android.mars.coach.business.main.redpacket;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.presenter.RechargeAmountPresenter;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.view.RechargeAmountView;

public class RechargeAmountAdapter extends BaseItemAdapter<RechargeAmountModel> {
    @Override
    public BasePresenter2 createPresenter(PresenterView itemView, int itemType) {
        // The cast holds only because createView always creates a RechargeAmountView for this
        // adapter.
        return new RechargeAmountPresenter((RechargeAmountView) itemView);
    }

    @Override
    public PresenterView createView(ViewGroup parent, int itemType) {
        return RechargeAmountView.newInstance(parent);
    }
}
