/*
 * Builds two coin dialogs. One is a custom out-of-coins dialog that offers either earning coins
 * through tasks or buying coins for an offer. The other is a generic reminder dialog built from a
 * ConsumeCoinsInfoModel. In the out-of-coins dialog, each action button dismisses the dialog after
 * its action runs. The buy path is shown only when the offer has a positive price.
 */
package cn.callalin.android.mars.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.offer.activity.BuyCoinActivity;
import cn.callalin.android.mars.refactor.business.offer.fragment.AskPriceFragment;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;

import java.text.DecimalFormat;
import java.util.Locale;

public class ConsumeCoinsHelper {

    private ConsumeCoinsHelper() {
    }

    public static void showNoCoinsDialog(final Context context, String content, final OfferItemInfo offerItem) {
        // Without an offer there is no price to show or buy, so no dialog appears at all.
        if (offerItem == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.core__dialog);
        View view = View.inflate(context, R.layout.mars__dialog_no_coins, null);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvContent = (TextView) view.findViewById(R.id.content);
        tvContent.setText(content);
        view.findViewById(R.id.coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate("http://coach.nav.example/task/coin-task-list-activity");
                // Clears the pending item held on AskPriceFragment's companion when the user goes
                // to earn coins instead of buying.
                AskPriceFragment.Companion.setPendingItem(null);
                MarsUtils.onEvent("做任务赚金币按钮-招生-学员询价-新询价-兑换-购买弹窗");
                dialog.dismiss();
            }
        });

        if (offerItem.getPrice() > 0) {
            TextView tvPrice = (TextView) view.findViewById(R.id.price);
            TextView tvOriginalPrice = (TextView) view.findViewById(R.id.origin_price);

            // The pattern keeps two decimals and at least one integer digit, with no grouping: 9.9
            // gives ￥9.90, 0.5 gives ￥0.50, and 1234.5 gives ￥1234.50.
            DecimalFormat format = new DecimalFormat("##0.00");
            tvPrice.setText(String.format(Locale.CHINA, "￥%s", format.format(offerItem.getPrice())));
            tvOriginalPrice.setText(String.format(Locale.CHINA, "￥%s", format.format(offerItem.getOriginalPrice())));
            // ORs in the strike-through flag so that any paint flags already set on the text stay
            // set.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            view.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyCoinActivity.start(context, offerItem);
                    MarsUtils.onEvent("购买按钮-招生-学员询价-新询价-兑换-购买弹窗");
                    dialog.dismiss();
                }
            });
        } else {
            // A zero or negative price hides the buy button, leaving close and earn-coins as the
            // only actions.
            view.findViewById(R.id.buy).setVisibility(View.GONE);
        }
        dialog.setContentView(view);
        dialog.show();
    }

    public static void showConsumeCoinsDialog(Context context, ConsumeCoinsInfoModel model) {
        // The argument order here is listener, title, message, unlike the model constructor's
        // order of title, message, listener.
        DialogHelper.INSTANCE.showHtmlMessageDialog(context, model.getListener(), model.getTitle(), model.getMessage());
    }
}
