/*
 * Toggles a car in or out of the shared compare list when its compare icon is tapped. Adding logs
 * an event. If CompareManager reports the list full, a toast refuses the add; otherwise the car is
 * added and the selected icon is shown. Removing drops the car by id and restores the plain icon,
 * tinted with the optimus__black_40 colour. Membership is checked at click time, so repeated taps
 * alternate between the two branches.
 */
package homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import car.compare.CompareManager;
import filter.FilterLauncher;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.Locale;

import app.stat.OptimusStatistics;
import cn.callalin.android.core.utils.ToastUtils;

public class CompareClickListener implements View.OnClickListener {

	public final CarListAdapter adapter;
	public final CarInfo carInfo;
	public final CarListAdapter.CarViewHolder holder;

	public CompareClickListener(CarListAdapter adapter, CarInfo carInfo, CarListAdapter.CarViewHolder holder) {
		this.adapter = adapter;
		this.carInfo = carInfo;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!CompareManager.getInstance().isInCompare(carInfo.getId())) {
			OptimusStatistics.onEvent(v.getContext(), "ershouche-6", "点击 买车列表-车源信息-添加对比");
			// On a full list, the toast is the only effect: nothing is added and the icon stays as
			// it was.
			if (CompareManager.getInstance().isFull()) {
				ToastUtils.show(String.format(Locale.getDefault(), "最多添加%1$d辆车", 25));
			} else {
				CompareManager.getInstance().add(carInfo);
				ToastUtils.show("添加对比成功");
				CarListAdapter.CarViewHolder.getCompareIcon(holder).setImageResource(R.drawable.optimus__bangwozhaoche_bi_selected);
			}
		} else {
			CompareManager.getInstance().removeByCarId(carInfo.getId());
			ToastUtils.show("取消对比成功");
			Context context = CarListAdapter.CarViewHolder.getCompareIcon(holder).getContext();
			// The unselected icon is tinted at runtime instead of using a pre-coloured drawable.
			Drawable drawable = FilterLauncher.tintDrawable(context, R.drawable.optimus__bangwozhaoche_bi, ContextCompat.getColor(context, R.color.optimus__black_40));
			CarListAdapter.CarViewHolder.getCompareIcon(holder).setImageDrawable(drawable);
		}
	}
}
