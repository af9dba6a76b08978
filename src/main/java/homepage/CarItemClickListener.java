/*
 * Handles a tap on a car row. It logs a statistics event when the adapter has a stat name, turns
 * the title grey, and opens the detail screen for the captured CarInfo. Last, it notifies the
 * adapter's car click callback if one is set. The CarInfo is fixed at construction, so each bound
 * row needs its own listener.
 */
package homepage;

import android.view.View;

import app.stat.OptimusStatistics;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.android.core.utils.StringUtils;

public class CarItemClickListener implements View.OnClickListener {

	public final CarListAdapter adapter;
	public final CarListAdapter.CarViewHolder holder;
	public final CarInfo carInfo;

	public CarItemClickListener(CarListAdapter adapter, CarListAdapter.CarViewHolder holder, CarInfo carInfo) {
		this.adapter = adapter;
		this.holder = holder;
		this.carInfo = carInfo;
	}

	@Override
	public void onClick(View view) {
		if (StringUtils.isNotEmpty(CarListAdapter.getStatName(adapter))) {
			OptimusStatistics.onEvent(CarListAdapter.getContext(adapter), "ershouche-6", "点击 " + CarListAdapter.getStatName(adapter));
		}
		// The title is recoloured before the detail screen starts, so the row already shows the
		// grey title when the user returns.
		CarListAdapter.CarViewHolder.getTitleView(holder).setTextColor(CarListAdapter.getContext(adapter).getResources().getColor(R.color.optimus__black_40));//变灰色
		BuyCarDetailActivity.launchWithCarInfo(CarListAdapter.getContext(adapter), carInfo);
		// The callback is optional, and a null one is skipped.
		if (CarListAdapter.getCarClickListener(adapter) != null) {
			CarListAdapter.getCarClickListener(adapter).onCarClick(CarListAdapter.getContext(adapter), carInfo);
		}
	}
}
