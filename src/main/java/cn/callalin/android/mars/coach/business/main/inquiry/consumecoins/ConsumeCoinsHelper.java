/*
 * Shows the coin dialogs of the student inquiry screens. requestRemindMessage fetches a reminder
 * for one sign-up record and shows it through showConsumeCoinsDialog. If the request fails, it
 * shows a fixed reminder instead through showRemindDialog. Both paths end in showInfoDialog, which
 * hands a ConsumeCoinsInfoModel's title, message and listener to DialogHelperKt.showEventDialog.
 * showInsufficientCoinsDialog and showBuyDialog inflate the same insufficient-coins layout. In the
 * first, the pay button checks that the inquiry is allowed and then pays. In the second, it opens
 * the coin purchase screen.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.consumecoins;

import cn.callalin.android.core.utils.ToastUtils;

import kotlin.Unit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.inquiry.HelperKt;
import cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.http.ConsumeCoinsRemindMessageApi;
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.InquiryListFragment;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.PayCaller;
import cn.callalin.android.mars.coach.business.main.offer.activity.BuyCoinActivity;
import cn.callalin.android.mars.coach.business.main.offer.fragment.AskPriceFragment;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.mars.common.dialog.EventDialogOnClickListener;
import cn.callalin.android.mars.common.util.DialogHelperKt;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

import java.text.DecimalFormat;
import java.util.Locale;

import cn.callalin.android.core.activity.UrlRouter;

import kotlin.jvm.functions.Function2;

public class ConsumeCoinsHelper {

    /**
     * Every reminder dialog uses this title, both the one built from the server's message and the
     * default one.
     */
    public static final String TITLE = "温馨提示";
    /**
     * The body of the default reminder, shown by showDefaultRemindDialog and used when the server
     * reminder cannot be fetched.
     */
    public static final String REMIND_MESSAGE = "给一名询价学员发消息或打电话，将消耗金币，支付金币成功后，再次联系该学员不再消耗金币";

    /**
     * Adds nothing of its own and forwards the model unchanged to showInfoDialog.
     */
    public static void showConsumeCoinsDialog(Context context, ConsumeCoinsInfoModel model) {
        showInfoDialog(context, model);
    }

    /**
     * All reminder dialogs end here. The model's listener is passed along, so its click handling
     * and event name come from whoever built the model.
     */
    public static void showInfoDialog(Context context, ConsumeCoinsInfoModel model) {
        DialogHelperKt.showEventDialog(
                context,
                model.getListener(),
                model.getTitleInfo(),
                model.getMessage()
        );
    }

    /**
     * Forwards to showDefaultRemindDialog. requestRemindMessage uses it as its fallback on both
     * exceptions and error responses.
     */
    public static void showRemindDialog(EventDialogOnClickListener clickListener, Context context) {
        showDefaultRemindDialog(clickListener, context);
    }

    /**
     * The from text fills the dialog's info line. The pay button uses info's price, sign-up id and
     * target mode, and payCaller is handed to the payment only if the check passes.
     */
    public static void showInsufficientCoinsDialog(final Context context,
                                                   final String from,
                                                   final InquiryInfo info,
                                                   final PayCaller payCaller) {
        // With no inquiry there is nothing to price or pay for, so no dialog appears.
        if (info == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.smsDialog);

        // Inflated with no parent and then set as the whole content of the dialog built just
        // above.
        final View contentView = View.inflate(context, R.layout.mars__inquiry_insufficient_dialog, null);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((TextView) contentView.findViewById(R.id.iv_popup_info)).setText(from);
        // Sends the coach to the coin task list and passes null to the list fragment's trace
        // caller before closing.
        contentView.findViewById(R.id.tv_to_earn_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/task/coin-task-list-activity");
                InquiryListFragment.Companion.setTraceCaller(null);
                MarsUtils.onEvent("学员询价页-金币不足弹窗-做任务赚金币-点击");
                dialog.dismiss();
            }
        });

        // A price of zero or less hides the pay button, leaving only the earn-coins path. A price
        // of 5 would read "￥5.00", since "##0.00" always keeps two decimals, and 0.5 would read
        // "￥0.50".
        if (info.getPrice() > 0) {
            ((TextView) contentView.findViewById(R.id.tv_pay_price)).setText(String.format(Locale.CHINA, "￥%s", new DecimalFormat("##0.00").format(info.getPrice())));
            TextView mTvOriginalPrice = (TextView) contentView.findViewById(R.id.tv_original_price);
            // The original price gets the same format and is then drawn struck through next to the
            // pay price.
            mTvOriginalPrice.setText(String.format(Locale.CHINA, "￥%s", new DecimalFormat("##0.00").format(info.getOriginalPrice())));
            //给textView添加中划线
            mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            contentView.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check's result arrives in the callback. If the inquiry is allowed,
                    // payForInquiry runs with the inquiry and payCaller; otherwise the returned
                    // message is shown as a toast.
                    HelperKt.checkInquiryAllowed(info.getBaomingId(), info.getTargetMode(), new Function2<Boolean, String, Unit>() {
                        @Override
                        public Unit invoke(Boolean isAllowed, String message) {
                            if (isAllowed) {
                                HelperKt.payForInquiry(info, payCaller);
                            } else {
                                ToastUtils.showToast(message);
                            }
                            return null;
                        }
                    });
                    // Logged on each tap, whatever the check later decides.
                    MarsUtils.onEvent("学员询价页-金币不足弹窗-现金购买-点击");

                    // The dialog closes right away and does not wait for the allowance check to
                    // answer.
                    dialog.dismiss();
                }
            });
        } else {
            contentView.findViewById(R.id.tv_pay).setVisibility(View.GONE);
        }
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * The same dialog for an ask-price row that has no coins left: its buy button pays the row's
     * price on the coin purchase screen. With a null row nothing is shown.
     */
    public static void showBuyDialog(final Context context, String message, final OfferItemInfo offerItem) {
        if (offerItem == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.smsDialog);
        View contentView = View.inflate(context, R.layout.mars__inquiry_insufficient_dialog, null);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.iv_popup_info)).setText(message);
        contentView.findViewById(R.id.tv_to_earn_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route as in showInsufficientCoinsDialog, but here the ask-price fragment's
                // pay presenter is the state that is reset.
                UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/task/coin-task-list-activity");
                // The row waits for no payment once its coach leaves to earn coins.
                AskPriceFragment.Companion.setPayPresenter(null);
                MarsUtils.onEvent("做任务赚金币按钮-招生-学员询价-新询价-兑换-购买弹窗");
                dialog.dismiss();
            }
        });
        // Same rule as the inquiry dialog: without a positive price, the buy button is hidden.
        if (offerItem.getPrice() > 0) {
            // One formatter serves both prices, which gives them the same two-decimal form.
            DecimalFormat format = new DecimalFormat("##0.00");
            ((TextView) contentView.findViewById(R.id.tv_pay_price)).setText(String.format(Locale.CHINA, "￥%s", format.format(offerItem.getPrice())));
            TextView originalPrice = (TextView) contentView.findViewById(R.id.tv_original_price);
            originalPrice.setText(String.format(Locale.CHINA, "￥%s", format.format(offerItem.getOriginalPrice())));
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            contentView.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payment itself happens on the purchase screen, which is started with the
                    // whole row.
                    BuyCoinActivity.start(context, offerItem);
                    MarsUtils.onEvent("购买按钮-招生-学员询价-新询价-兑换-购买弹窗");
                    dialog.dismiss();
                }
            });
        } else {
            contentView.findViewById(R.id.tv_pay).setVisibility(View.GONE);
        }
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Builds the model from the fixed TITLE and REMIND_MESSAGE, so only the listener varies
     * between calls.
     */
    public static void showDefaultRemindDialog(EventDialogOnClickListener clickListener, Context context) {
        showInfoDialog(context, new ConsumeCoinsInfoModel(TITLE, REMIND_MESSAGE, clickListener));
    }


    /**
     * Returns at once; the dialog appears later, from the callback. Success, exception and error
     * response each show one dialog, and all three carry the same clickListener.
     */
    public static void requestRemindMessage(final Context context,
                                            final long baomingId,
                                            final int targetMode,
                                            final EventDialogOnClickListener clickListener) {
        HttpApiHelper.executeAsync(new HttpCallback<ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel>() {
            @Override
            public ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel request() throws Exception {
                return new ConsumeCoinsRemindMessageApi().fetchRemindMessage(baomingId,targetMode);
            }

            @Override
            public void onSuccess(ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel model) {
                // Only remindType 2 logs this event and renames the listener's event. Other values
                // keep the event that clickListener already has.
                if (model.getRemindType() == 2) {
                    MarsUtils.onEvent("学员询价-限制询价弹窗呼出");
                    clickListener.setEvent("学员询价-确定-限制询价弹窗");
                }
                // The title stays the fixed TITLE; only the message body comes from the response.
                ConsumeCoinsInfoModel infoModel = new ConsumeCoinsInfoModel(TITLE, model.getRemindMessage(), clickListener);
                showConsumeCoinsDialog(context, infoModel);
            }

            // After the superclass's handling, the default reminder is shown, so a request that
            // throws still shows a dialog.
            @Override
            public void onRequestException(Exception e) {
                super.onRequestException(e);
                showRemindDialog(clickListener, context);
            }

            // An error response also falls back to the default reminder, after the superclass's
            // handling.
            @Override
            public void onRequestError(int errorCode, String message, ApiResponse rawDataResponse) {
                super.onRequestError(errorCode, message, rawDataResponse);
                showRemindDialog(clickListener, context);
            }
        });
    }

    /**
     * Carries the three values that showInfoDialog passes on. The fields are public and also have
     * getters, and showInfoDialog reads them through the getters.
     */
    public static class ConsumeCoinsInfoModel {

        public String titleInfo;
        public String message;
        public EventDialogOnClickListener listener;

        public ConsumeCoinsInfoModel(String titleInfo, String message, EventDialogOnClickListener listener) {
            this.titleInfo = titleInfo;
            this.message = message;
            this.listener = listener;
        }

        public String getTitleInfo() {
            return titleInfo;
        }

        public EventDialogOnClickListener getListener() {
            return listener;
        }

        public String getMessage() {
            return message;
        }
    }
}
