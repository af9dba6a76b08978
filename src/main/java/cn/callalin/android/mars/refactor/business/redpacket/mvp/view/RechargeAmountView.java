/*
 * Selectable recharge amount item built on RightTickView. It is inflated from
 * mars__view_recharge_amount through the static factories and returns itself as its MvpView. It
 * keeps no child references; RechargeAmountPresenter sets its text and tick state through methods
 * inherited from RightTickView.
 */
package cn.callalin.android.mars.refactor.business.redpacket.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.view.RightTickView;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class RechargeAmountView extends RightTickView implements MvpView {

    public RechargeAmountView(Context context) {
        super(context);
    }

    public RechargeAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout root to be a RechargeAmountView.
     */
    public static RechargeAmountView inflateWithParent(ViewGroup parent) {
        return (RechargeAmountView) InflateUtils.inflate(parent, R.layout.mars__view_recharge_amount);
    }

    public static RechargeAmountView inflateWithContext(Context context) {
        return (RechargeAmountView) InflateUtils.inflate(context, R.layout.mars__view_recharge_amount);
    }

    @Override
    protected void onFinishInflate() {
        // Lets RightTickView finish its own inflation handling before the empty initView hook
        // runs.
        super.onFinishInflate();
        initView();
    }

    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }

}
