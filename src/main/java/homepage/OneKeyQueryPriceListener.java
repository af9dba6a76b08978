/*
 * Handles the one-tap price query button on a car row. A car whose id is already in the adapter's
 * queried set is ignored. With no network, a toast is shown and nothing is recorded. Otherwise the
 * id is recorded, the button is restyled to its queried look with the text 已询价, and the adapter's
 * price query manager sends the query.
 */
package homepage;

import android.view.View;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;
import utils.MessageUtils;
import cn.callalin.android.core.utils.NetworkUtils;

public class OneKeyQueryPriceListener implements View.OnClickListener {

	public final CarListAdapter adapter;
	public final CarInfo carInfo;
	public final CarListAdapter.CarViewHolder holder;

	public OneKeyQueryPriceListener(CarListAdapter adapter, CarInfo carInfo, CarListAdapter.CarViewHolder holder) {
		this.adapter = adapter;
		this.carInfo = carInfo;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (CarListAdapter.getQueriedCarIds(adapter).contains(carInfo.id)) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable()) {
			MessageUtils.showToast("请检查网络连接!");
			return;
		}
		// The id is recorded before the query is sent, so a second tap returns at the first check.
		CarListAdapter.getQueriedCarIds(adapter).add(carInfo.id);

		// The background and text colour come from the button's own context resources, which keeps
		// the queried style matching the view's theme.
		CarListAdapter.CarViewHolder.getPriceQueryButton(holder).setBackground(CarListAdapter.CarViewHolder.getPriceQueryButton(holder).getContext().getResources().getDrawable(R.drawable.optimus__bg_one_key_quiry_price));
		CarListAdapter.CarViewHolder.getPriceQueryButton(holder).setTextColor(CarListAdapter.CarViewHolder.getPriceQueryButton(holder).getContext().getResources().getColor(R.color.optimus__black_alpha_40));
		CarListAdapter.CarViewHolder.getPriceQueryButton(holder).setText("已询价");

		CarListAdapter.getPriceQueryManager(adapter).query(carInfo);
	}
}
