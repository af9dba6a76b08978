/*
 * Shows a payment screen for buying an offer or inquiry item. start() packs the chosen item into
 * the intent, and onCreate() reads it back. onCreate() then copies the account fields and price
 * into a RechargeAmountModel, builds a display model, and hosts a PayFragment made from both.
 * onActivityResult() reacts to the payment result using the fragment's pay-enabled flag: it either
 * finishes the purchase or reloads the wallet and turns paying on. The fragment field is set in
 * onCreate and read in onActivityResult, so onCreate must create it before any result arrives.
 */
package cn.callalin.android.mars.coach.business.main.offer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.InquiryInfo;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.mars.coach.business.main.offer.mvp.model.PayInfoBuyCoinModel;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.coach.common.fragment.PayFragment;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class BuyCoinActivity extends BaseTitleActivity {
    private static final String EXTRA_SELECT_OFFER_ITEM_INFO = "__select_offer_item_info__";
    private PayFragment payFragment;

    public static void start(Context context, BaseModel offerItemInfo) {
        Intent intent = new Intent(context, BuyCoinActivity.class);
        // The model must also implement Serializable; otherwise this cast throws
        // ClassCastException before the activity starts.
        intent.putExtra(EXTRA_SELECT_OFFER_ITEM_INFO, (Serializable) offerItemInfo);
        // A non-activity context, such as the application, has no task to join, so the new
        // activity is given its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is hidden so the payment fragment fills the screen.
        getTitleView().getView().setVisibility(View.GONE);
        Serializable data = getIntent().getSerializableExtra(EXTRA_SELECT_OFFER_ITEM_INFO);
        // Without the item there is nothing to pay for, so the screen closes at once and no
        // fragment is created.
        if (data == null) {
            finish();
            return;
        }
        // These defaults stay in place when data is neither an OfferItemInfo nor an InquiryInfo:
        // empty account fields, amount 0 and a null display model.
        String accountSource = "";
        String accountSubSource = "";
        String accountName = "";
        PayInfoBuyCoinModel payInfoBuyCoinModel = null;
        float amount = 0;
        if (data instanceof OfferItemInfo) {
            OfferItemInfo offerItemInfo = (OfferItemInfo) data;
            accountSource = offerItemInfo.getAccountSource();
            accountSubSource = offerItemInfo.getAccountSubSource();
            accountName = offerItemInfo.getAccountName();
            amount = offerItemInfo.getPrice();
            payInfoBuyCoinModel = new PayInfoBuyCoinModel(offerItemInfo.getAvatar(),
                    offerItemInfo.getUserCallName(), offerItemInfo.getPrice(), offerItemInfo.getOriginalPrice(),
                    offerItemInfo.getDiscountDesc());
        } else if (data instanceof InquiryInfo) {
            InquiryInfo inquiryInfo = (InquiryInfo) data;
            accountSource = inquiryInfo.getAccountSource();
            accountSubSource = inquiryInfo.getAccountSubSource();
            accountName = inquiryInfo.getAccountName();
            amount = inquiryInfo.getPrice();
            payInfoBuyCoinModel = new PayInfoBuyCoinModel(inquiryInfo.getAvatar(),
                    inquiryInfo.getUserCallName(), inquiryInfo.getPrice(), inquiryInfo.getOriginalPrice(),
                    inquiryInfo.getDiscountDesc());
        }

        RechargeAmountModel chargeModel = new RechargeAmountModel();
        chargeModel.setAccountSource(accountSource);
        chargeModel.setAccountSubSource(accountSubSource);
        chargeModel.setAccountName(accountName);
        chargeModel.setAmount(amount);

        // The charge model carries the account and amount used for paying; the buy-coin model
        // carries the avatar, name, prices and discount text that are shown.
        payFragment = PayFragment.Companion.newInstanceWithPayType(chargeModel, 1, payInfoBuyCoinModel);
        replaceFragment(payFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // When paying is enabled, an OK result is treated as a finished purchase. When it is
            // disabled, the wallet info is reloaded, paying is switched on and the screen stays
            // open.
            if (payFragment.getPayEnabled()) {
                UiUtils.showToast("支付成功");
                // This is a local broadcast, so only receivers registered in this process for the
                // same action string get it.
                Intent intent = new Intent("com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                MarsUtils.onEvent("支付成功-购买询价");
                finish();
            } else {
                payFragment.reloadWalletInfo();
                payFragment.setPayEnabled(true);
            }
        } else {
            // A result other than OK only logs a failure event, and only while paying is enabled;
            // the screen stays open either way.
            if (payFragment.getPayEnabled()) {
                MarsUtils.onEvent("支付失败-购买询价");
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "购买询价";
    }
}
