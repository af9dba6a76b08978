/*
 * Hosts a PayFragment built from a RechargeAmountModel passed in through launch, and reacts to
 * payment results returned to the activity. On an OK result, the fragment's getPayEnabled flag
 * decides between closing with a success toast and reloading wallet info.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.coach.common.fragment.PayFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class SendRedPacketActivity extends BaseTitleActivity {
    private static final String SELECT_AMOUNT_MODEL_KEY = "__select_amount_model__";

    private RechargeAmountModel rechargeAmountModel;
    private PayFragment payFragment;

    public static void launch(Context context, RechargeAmountModel rechargeAmountModel) {
        Intent intent = new Intent(context, SendRedPacketActivity.class);
        intent.putExtra(SELECT_AMOUNT_MODEL_KEY, rechargeAmountModel);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleView().getView().setVisibility(View.GONE);
        // The model is read back under the same key launch wrote it with.
        rechargeAmountModel = (RechargeAmountModel) getIntent().getSerializableExtra(SELECT_AMOUNT_MODEL_KEY);
        payFragment = PayFragment.Companion.newInstance(rechargeAmountModel);
        replaceFragment(payFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            // With pay enabled, the OK result is taken as a finished payment; otherwise the
            // fragment reloads wallet info and turns pay back on so the pay action is available
            // again.
            if (payFragment.getPayEnabled()) {
                ToastUtils.showToast("支付成功");
                finish();
            } else {
                payFragment.reloadWalletInfo();
                payFragment.setPayEnabled(true);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "发红包";
    }

}
