package buycar.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.detail.CarOwnerNewsActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

/** The call button of the detail page: dials the dealer's number, or asks the owner the price when the car has none. */
public class CallClickListener extends SingleClickListener {
    public final BuyCarDetailFragment fragment;

    public CallClickListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        CarInfo carInfo = fragment.carInfo;
        if (carInfo.merchantInfo != null && StringUtils.isNotEmpty(carInfo.merchantInfo.getMerchantMobile())) {
            v.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carInfo.merchantInfo.getMerchantMobile())));
        } else {
            CarOwnerNewsActivity.launchOwnerNews(v.getContext(), carInfo, null);
        }
    }
}
