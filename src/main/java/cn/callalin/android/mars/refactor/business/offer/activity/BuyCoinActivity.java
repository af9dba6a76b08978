/*
 * Runs a purchase for one offer item. start() passes an OfferItemInfo as a Serializable extra.
 * onCreate turns it into a RechargeAmountModel (account source, sub-source, name and price) and a
 * PayInfoBuyCoinModel for display, then hosts a PayFragment with the default pay type. Payment
 * results come back through onActivityResult, where the fragment's wallet-enabled flag decides
 * whether an OK result finishes the purchase or only refreshes the wallet.
 */
package cn.callalin.android.mars.refactor.business.offer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.PayInfoBuyCoinModel;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.refactor.common.fragment.PayFragment;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class BuyCoinActivity extends BaseTitleActivity {
    /**
     * Extra key shared by start() and onCreate.
     */
    private static final String KEY_OFFER_ITEM_INFO = "__select_offer_item_info__";
    /**
     * Assigned only when the offer extra is present. It is read later in onActivityResult.
     */
    private PayFragment payFragment;

    public static void start(Context context, OfferItemInfo offerItemInfo) {
        Intent intent = new Intent(context, BuyCoinActivity.class);
        intent.putExtra(KEY_OFFER_ITEM_INFO, offerItemInfo);
        if (!(context instanceof Activity)) {
            // setFlags replaces all flags, but a freshly built Intent has none, so the effect here
            // matches addFlags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);

        Intent intent = getIntent();
        OfferItemInfo offerItemInfo = (OfferItemInfo) intent.getSerializableExtra(KEY_OFFER_ITEM_INFO);
        // Without the offer extra the activity closes at once and no payment fragment is created.
        if (offerItemInfo == null) {
            finish();
        } else {
            RechargeAmountModel amountModel = new RechargeAmountModel();
            amountModel.setSource(offerItemInfo.getAccountSource());
            amountModel.setSubSource(offerItemInfo.getAccountSubSource());
            amountModel.setAccountName(offerItemInfo.getAccountName());
            // The same price serves as the recharge amount here and as the displayed price in the
            // pay info model below.
            amountModel.setAmount(offerItemInfo.getPrice());

            PayInfoBuyCoinModel payInfoBuyCoinModel = new PayInfoBuyCoinModel(
                    offerItemInfo.getAvatar(), offerItemInfo.getUserCallName(), offerItemInfo.getPrice(),
                    offerItemInfo.getOriginalPrice(), offerItemInfo.getDiscountDesc());
            payFragment = PayFragment.companion.newInstance(amountModel, PayFragment.companion.defaultPayType(), payInfoBuyCoinModel);
            replaceFragment(payFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // With the wallet enabled, an OK result counts as a completed purchase: a toast is
            // shown, a local broadcast is sent, the event is logged and the screen closes.
            if (payFragment.isWalletEnabled()) {
                ToastUtils.showToast("支付成功");
                Intent intent = new Intent("com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS");
                // LocalBroadcastManager delivers only to receivers registered in this process for
                // this action.
                LocalBroadcastManager.getInstance(BuyCoinActivity.this).sendBroadcast(intent);
                MarsUtils.onEvent("支付成功-购买询价");
                finish();
            } else {
                // With the wallet disabled, an OK result only reloads wallet info and enables the
                // wallet, and the screen stays open. The next OK result then takes the success
                // branch.
                payFragment.reloadWalletInfo();
                payFragment.setWalletEnabled(true);
            }
        } else {
            // A non-OK result with the wallet disabled records nothing.
            if (payFragment.isWalletEnabled()) {
                MarsUtils.onEvent("支付失败-购买询价");
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "购买询价";
    }
}
