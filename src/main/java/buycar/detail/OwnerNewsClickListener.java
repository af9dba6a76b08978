package buycar.detail;

import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.CarOwnerNewsActivity;

/** The car-owner banner of the detail page: opens the page that asks the owner the price. */
public class OwnerNewsClickListener implements View.OnClickListener {
    public final BuyCarDetailFragment fragment;

    public OwnerNewsClickListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CarOwnerNewsActivity.launchOwnerNews(v.getContext(), fragment.carInfo, null);
    }
}
