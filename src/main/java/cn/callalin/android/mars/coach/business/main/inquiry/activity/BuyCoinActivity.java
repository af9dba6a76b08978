/*
 * Hosts a PayFragment that charges for one inquiry item passed in through launch. onCreate reads
 * the serialized InquiryInfo from the launching intent. From it, onCreate builds a
 * RechargeAmountModel with the account source, sub-source, name and price, plus a
 * PayInfoBuyCoinModel for display, and hands both to the fragment. Payment results come back
 * through onActivityResult. There, the fragment's isPayStarted flag decides whether an OK result
 * counts as a completed purchase or only calls for refreshed pay info.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.PayInfoBuyCoinModel;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.coach.common.fragment.PayFragment;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import java.io.Serializable;

public class BuyCoinActivity
        extends BaseTitleActivity {
    /**
     * Intent extra key shared by launch and onCreate; if the two disagree, onCreate finds no extra
     * and finishes at once.
     */
    private static final String SELECT_OFFER_ITEM_INFO = "__select_offer_item_info__";

    private PayFragment payFragment;

    public static void launch(Context context, InquiryInfo offerHitListItemModel) {
        Intent intent = new Intent(context, BuyCoinActivity.class);
        intent.putExtra(SELECT_OFFER_ITEM_INFO, offerHitListItemModel);
        // Starting an activity from a non-Activity context, such as an application or service,
        // needs FLAG_ACTIVITY_NEW_TASK or startActivity fails; an Activity context keeps the new
        // screen in its current task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base title bar is hidden, so the PayFragment fills the whole screen.
        getTitleView().getView().setVisibility(View.GONE);

        InquiryInfo selectInquiryInfo;

        Serializable serializable = getIntent().getSerializableExtra(SELECT_OFFER_ITEM_INFO);
        // Without the extra there is nothing to pay for, so the activity closes before any
        // fragment is built; the return keeps onCreate from reaching the model code.
        if (serializable == null) {
            finish();
            return;
        } else {
            selectInquiryInfo = (InquiryInfo) serializable;
        }

        final String source = selectInquiryInfo.getAccountSource();
        String subSource = selectInquiryInfo.getAccountSubSource();
        String accountName = selectInquiryInfo.getAccountName();
        float price = selectInquiryInfo.getPrice();

        PayInfoBuyCoinModel payInfoBuyCoinModel = new PayInfoBuyCoinModel(
                selectInquiryInfo.getAvatar(),
                selectInquiryInfo.getUserCallName(),
                selectInquiryInfo.getPrice(),
                selectInquiryInfo.getOriginalPrice(),
                selectInquiryInfo.getDiscountDesc());
        // The price becomes the amount to charge, while the display model above carries price,
        // original price and discount text.
        RechargeAmountModel payInfoEntity = new RechargeAmountModel();
        payInfoEntity.setSource(source);
        payInfoEntity.setSubSource(subSource);
        payInfoEntity.setAccountName(accountName);
        payInfoEntity.setAmount(price);
        payFragment = PayFragment.Companion.newInstance(payInfoEntity, 1, payInfoBuyCoinModel);
        replaceFragment(payFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result after payment started counts as a paid purchase: toast, local pay-success
        // broadcast for other screens, analytics event, then close. An OK result before payment
        // started only refreshes the pay info and turns the pay action back on.
        if (resultCode == RESULT_OK) {
            if (payFragment.isPayStarted()) {
                ToastUtils.showToast("支付成功");
                Intent intent = new Intent("com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS");
                LocalBroadcastManager.getInstance(BuyCoinActivity.this).sendBroadcast(intent);
                MarsUtils.onEvent("支付成功-购买询价");
                finish();
            } else {
                payFragment.refreshPayInfo();
                payFragment.setPayEnabled(true);
            }
        } else {
            // Non-OK results log a failure event only when a payment had begun; otherwise nothing
            // happens.
            if (payFragment.isPayStarted()) {
                MarsUtils.onEvent("支付失败-购买询价");
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "购买询价";
    }
}
