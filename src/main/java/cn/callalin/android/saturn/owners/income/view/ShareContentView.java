/*
 * Share card view that shows the user's income, two tip lines naming the app, a head image and a
 * QR code. Each static factory inflates a layout whose root must be this class. onFinishInflate
 * then binds the child views, so showIncome only works on an inflated instance. showIncome fills
 * in the texts and, when the facade config is a ShareContentConfig, swaps in its images.
 */
package cn.callalin.android.saturn.owners.income.view;

import util.ScreenUtil;
import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

import java.text.DecimalFormat;

import app.saturn.bridge.SaturnFacade;

import config.ShareContentConfig;

public class ShareContentView extends LinearLayout {

    public TextView income;
    public ImageView headImage;
    public ImageView qrCode;
    public TextView earnTipView;
    public ViewGroup rootView;
    public TextView downloadTipView;

    public ShareContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the big layout variant; the cast fails unless that layout's root element is
     * ShareContentView.
     */
    public static ShareContentView inflateBig(Context context) {
        return (ShareContentView) ViewInflater.inflate(context, R.layout.saturn__user_income_share_content_big);
    }

    public static ShareContentView inflate(Context context) {
        return (ShareContentView) ViewInflater.inflate(context, R.layout.saturn__user_income_share_content);
    }

    public void showIncome(double money) {
        String appName = ScreenUtil.getAppName();
        DecimalFormat df = new DecimalFormat("0.00");
        // The amount always has two decimals and the 元 suffix: 12.5 becomes "12.50元" and 0 becomes
        // "0.00元".
        income.setText(df.format(money) + "元");
        earnTipView.setText(getResources().getString(R.string.saturn__user_income_share_earn_tip, appName));
        downloadTipView.setText(getResources().getString(R.string.saturn__user_income_share_download_tip, appName));

        // 配置中提供了自定义头像和二维码图片时使用
        if (SaturnFacade.getInstance().getConfig() != null && SaturnFacade.getInstance().getConfig() instanceof ShareContentConfig) {
            ShareContentConfig shareContentConfig = (ShareContentConfig) SaturnFacade.getInstance().getConfig();
            // A resource id of zero or below leaves the image from the layout unchanged; qrCode
            // below follows the same rule.
            if (shareContentConfig.headImageRes > 0) {
                headImage.setImageResource(shareContentConfig.headImageRes);
            }
            if (shareContentConfig.qrCodeRes > 0) {
                qrCode.setImageResource(shareContentConfig.qrCodeRes);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Runs once the layout's children exist, so findViewById on this view can resolve them.
        rootView = this;
        headImage = (ImageView) rootView.findViewById(R.id.iv_head);
        income = (TextView) rootView.findViewById(R.id.tv_income);
        earnTipView = (TextView) rootView.findViewById(R.id.tv_earn_tip);
        qrCode = (ImageView) rootView.findViewById(R.id.iv_qr_code);
        downloadTipView = (TextView) rootView.findViewById(R.id.tv_download_tip);
    }
}
