/*
 * Handles the favourite button on a car row. It logs a statistics event named after the car's own
 * stat name, or after the adapter's stat name when the car has none. It then reads the car's
 * current favourite state from FavoriteManager and passes it, with the row holder, to
 * CarListAdapter.updateFavorite.
 */
package homepage;

import android.view.View;

import app.stat.OptimusStatistics;
import buycar.detail.FavoriteManager;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.android.core.utils.StringUtils;

public class FavoriteToggleListener implements View.OnClickListener {
	public final CarListAdapter adapter;
	public final CarInfo carInfo;
	public final CarListAdapter.CarViewHolder holder;

	public FavoriteToggleListener(CarListAdapter adapter, CarInfo carInfo, CarListAdapter.CarViewHolder holder) {
		this.adapter = adapter;
		this.carInfo = carInfo;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isNotEmpty(carInfo.statName)) {
			OptimusStatistics.onEvent(CarListAdapter.getContext(adapter), "ershouche-6", "点击" + carInfo.statName + "-收藏");
		} else if (StringUtils.isNotEmpty(CarListAdapter.getStatName(adapter))) {
			OptimusStatistics.onEvent(CarListAdapter.getContext(adapter), "ershouche-6", "点击" + CarListAdapter.getStatName(adapter) + "-收藏");
		}
		// The state is read at the moment of the tap, so updateFavorite receives the value as it
		// stood before this click.
		boolean favorite = FavoriteManager.getInstance().isFavorite(carInfo.getId());
		CarListAdapter.updateFavorite(adapter, carInfo, favorite, holder);
	}
}
