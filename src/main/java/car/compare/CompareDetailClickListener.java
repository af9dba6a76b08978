/*
 * Handles a tap on a compare row's title. It records a statistics event, then opens the car detail
 * screen with the CarInfo captured when the row was bound.
 */
package car.compare;

import android.view.View;

import app.stat.OptimusStatistics;

import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

public class CompareDetailClickListener implements View.OnClickListener {
    public final CompareViewHolder holder;
    public final CarInfo carInfo;

    public CompareDetailClickListener(CompareViewHolder holder, CarInfo carInfo) {
        this.holder = holder;
        this.carInfo = carInfo;
    }

    @Override
    public void onClick(View v) {
        // The event is logged with the tapped view's context before the detail screen is launched.
        OptimusStatistics.onEvent(v.getContext(), "ershouche-6", "点击 对比列表-车辆详情");
        BuyCarDetailActivity.launchWithCarInfo(v.getContext(), carInfo);
    }
}
