/*
 * Runs payment for a chosen red packet amount: the RechargeAmountModel arrives as a Serializable
 * intent extra and goes into a PayFragment shown as the content. Results come back through
 * onActivityResult, where an OK result either ends the flow or, if the wallet is not yet enabled,
 * refreshes and enables the fragment's wallet. So a second OK result after enabling finishes the
 * screen.
 */
package cn.callalin.android.mars.refactor.business.redpacket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.refactor.common.fragment.PayFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 发红包
 */
public class SendRedPacketActivity extends BaseTitleActivity {

    /**
     * Key shared by start and onCreate for passing the selected amount.
     */
    private static final String SELECT_AMOUNT_MODEL_EXTRA = "__select_amount_model__";
    private PayFragment payFragment;
    private RechargeAmountModel selectedAmountModel;

    public static void start(Context context, RechargeAmountModel selectAmountModel) {
        Intent intent = new Intent(context, SendRedPacketActivity.class);

        // The model travels as a Serializable extra, matching the getSerializableExtra cast in
        // onCreate.
        intent.putExtra(SELECT_AMOUNT_MODEL_EXTRA, selectAmountModel);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleShadowView().setVisibility(View.GONE);

        // Null if the activity was started without the extra.
        selectedAmountModel = (RechargeAmountModel) getIntent().getSerializableExtra(SELECT_AMOUNT_MODEL_EXTRA);

        payFragment = PayFragment.Companion.newInstance(selectedAmountModel);

        replaceFragment(payFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled payment, leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (payFragment.isWalletEnabled()) {
                ToastUtils.showToast("支付成功");
                finish();
            } else {
                // Reload then enable: the wallet info is refreshed before the wallet option is
                // switched on, and the next OK result takes the finish branch.
                payFragment.reloadWalletInfo();
                payFragment.setWalletEnabled(true);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "发红包";
    }
}
