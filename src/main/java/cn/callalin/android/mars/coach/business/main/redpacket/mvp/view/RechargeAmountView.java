/*
 * A RightTickView used as one selectable recharge amount in a list. The factories inflate the
 * amount-item layout and cast its root to this class. RechargeAmountPresenter drives the view
 * through the text and checked-state methods it inherits.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.common.view.RightTickView;

public class RechargeAmountView extends RightTickView implements PresenterView {

    public RechargeAmountView(Context context) {
        super(context);
    }

    public RechargeAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RechargeAmountView newInstance(ViewGroup parent) {
        return (RechargeAmountView) ViewInflater.inflateWithParent(parent, R.layout.mars__mission_center_charge_money_item);
    }

    /**
     * As with the parent-based factory, the cast requires the layout root to be this class.
     */
    public static RechargeAmountView newInstance(Context context) {
        return (RechargeAmountView) ViewInflater.inflateWithContext(context, R.layout.mars__mission_center_charge_money_item);
    }

    /**
     * Nothing needs to be looked up here. The inherited setters are all that the presenter uses.
     */
    private void initView() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public View getView() {
        return this;
    }
}
