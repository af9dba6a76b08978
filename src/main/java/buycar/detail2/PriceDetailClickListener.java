/*
 * Handles a tap on the bargain-history area by requesting the car's query config from
 * QueryConfigLoader. PriceDetailCallback then logs the event and opens the details dialog.
 */
package buycar.detail2;

import buycar.detail.QueryConfigLoader;
import buycar.detail.SingleClickListener;

import android.view.View;

import cn.callalin.drunkremind.android.model.CarInfo;

public class PriceDetailClickListener extends SingleClickListener {
    public final SellerDescriptionBinder binder;
    public final CarInfo carInfo;

    public PriceDetailClickListener(SellerDescriptionBinder binder, CarInfo carInfo) {
        this.binder = binder;
        this.carInfo = carInfo;
    }

    @Override
    public void onSingleClick(View v) {
        // 查看砍价详情
        QueryConfigLoader.load(carInfo.getId(), 6, new PriceDetailCallback(this));
    }
}
