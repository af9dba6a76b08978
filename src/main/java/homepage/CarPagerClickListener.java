/*
 * Handles a tap on any page of a car's auto-scrolling image pager, with the same steps as a row
 * tap. It logs an optional statistics event, greys the title, launches the detail screen, then
 * calls the adapter's optional callback. The clicked page position is not used, so every page
 * opens the same car captured at construction.
 */
package homepage;

import app.stat.OptimusStatistics;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.android.core.utils.StringUtils;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

public class CarPagerClickListener implements AutoScrollViewPager.OnPageClickListener {

	public final CarListAdapter adapter;
	public final CarListAdapter.CarViewHolder holder;
	public final CarInfo carInfo;

	public CarPagerClickListener(CarListAdapter adapter, CarListAdapter.CarViewHolder holder, CarInfo carInfo) {
		this.adapter = adapter;
		this.holder = holder;
		this.carInfo = carInfo;
	}

	@Override
	public void onPageClick(AutoScrollViewPager autoScrollViewPager, int position) {
		// The event is skipped when the adapter has no stat name.
		if (StringUtils.isNotEmpty(CarListAdapter.getStatName(adapter))) {
			OptimusStatistics.onEvent(CarListAdapter.getContext(adapter), "ershouche-6", "点击 " + CarListAdapter.getStatName(adapter));
		}
		CarListAdapter.CarViewHolder.getTitleView(holder).setTextColor(CarListAdapter.getContext(adapter).getResources().getColor(R.color.optimus__black_40));//变灰色
		BuyCarDetailActivity.launchWithCarInfo(CarListAdapter.getContext(adapter), carInfo);
		// The getter is called again inside the branch, so it must return the same callback it
		// returned for the null check.
		if (CarListAdapter.getCarClickListener(adapter) != null) {
			CarListAdapter.getCarClickListener(adapter).onCarClick(CarListAdapter.getContext(adapter), carInfo);
		}
	}

}
