/*
 * Builds the coin dialogs. showNoCoinsDialog inflates a custom layout telling the user they lack
 * coins. It offers a link to earn coins by doing tasks and, when the inquiry has a price, a button
 * to buy with the current and struck-through original price. showInfoDialog hands a title, text
 * and listener to the shared DialogHelper event dialog.
 */
package cn.callalin.android.mars.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.BuyCoinActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.InquiryListFragment;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;

import java.text.DecimalFormat;
import java.util.Locale;

public class ConsumeCoinsHelper {
    private ConsumeCoinsHelper() {
    }

    /**
     * A null inquiryInfo shows nothing, and nothing is reported back to the caller.
     */
    public static void showNoCoinsDialog(final Context context, String noMoneyHint, final InquiryInfo inquiryInfo) {
        if (inquiryInfo != null) {
            final Dialog dialog = new Dialog(context, R.style.core__dialog);
            View root = View.inflate(context, R.layout.mars__dialog_no_coins, null);
            root.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView contentView = (TextView) root.findViewById(R.id.content);
            contentView.setText(noMoneyHint);
            root.findViewById(R.id.coin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://app.nav.example/task/coin-task-list-activity");
                    // Leaving to earn coins clears the pending inquiry in the list fragment's
                    // shared state, then closes the dialog.
                    InquiryListFragment.sharedState.setPendingInquiry(null);
                    MarsUtils.onEvent("做任务赚金币按钮-招生-学员询价-新询价-兑换-购买弹窗");
                    dialog.dismiss();
                }
            });
            // Only a positive price shows the buy option. For example, a price of 12.5 renders as
            // "￥12.50" and 0.5 as "￥0.50", because the pattern keeps one integer digit and two
            // decimals. Otherwise only the buy button is hidden.
            if (inquiryInfo.getPrice() > 0) {
                TextView priceView = (TextView) root.findViewById(R.id.price);
                TextView originPriceView = (TextView) root.findViewById(R.id.origin_price);
                DecimalFormat df = new DecimalFormat("##0.00");
                priceView.setText(String.format(Locale.CHINA, "￥%s", df.format(inquiryInfo.getPrice())));
                originPriceView.setText(String.format(Locale.CHINA, "￥%s", df.format(inquiryInfo.getOriginalPrice())));
                originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                root.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The purchase screen receives the whole inquiry, and the dialog closes
                        // after launching it.
                        BuyCoinActivity.launch(context, inquiryInfo);
                        MarsUtils.onEvent("购买按钮-招生-学员询价-新询价-兑换-购买弹窗");
                        dialog.dismiss();
                    }
                });
            } else {
                root.findViewById(R.id.buy).setVisibility(View.GONE);
            }
            dialog.setContentView(root);
            dialog.show();
        }
    }

    public static void showInfoDialog(Context context, ConsumeCoinsInfoModel consumeCoinsInfoModel) {
        DialogHelper.INSTANCE.showEventDialog(context, consumeCoinsInfoModel.getListener(), consumeCoinsInfoModel.getTitle(), consumeCoinsInfoModel.getContent());
    }
}
