/*
 * Opens the map screen for a car's seller location when the address is tapped, after logging a
 * statistics event. The binder, car and seller are fixed when SellerLocationBinder binds the row.
 */
package buycar.detail2;

import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.MapActivity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.SellerInfo;

import app.stat.OptimusStatistics;

public class MapClickListener implements View.OnClickListener {
    public final SellerLocationBinder binder;
    public final CarInfo carInfo;
    public final SellerInfo sellerInfo;

    public MapClickListener(SellerLocationBinder binder, CarInfo carInfo, SellerInfo sellerInfo) {
        this.binder = binder;
        this.carInfo = carInfo;
        this.sellerInfo = sellerInfo;
    }


    @Override
    public void onClick(View v) {
        OptimusStatistics.onEvent(v.getContext(), "ershouche-6", "点击 车源详情-车源位置-定位");
        // The title is the short name and a space, then the year followed by "款 " when the year is
        // set (otherwise a single space), then the model name. A missing year therefore leaves two
        // spaces before the model.
        MapActivity.launchMap(v.getContext(), carInfo, carInfo.getDisplayShortName() + " " +
                (carInfo.year != null ? carInfo.year + "款 " : " ") + carInfo.modelName,
                sellerInfo.address, sellerInfo.lat, sellerInfo.lng);
    }
}
