/*
 * Handles taps on the brand strip. The "more" cell (brand id zero or below) logs two statistics
 * events and opens the filter screen with empty parameters. A real brand logs its own pair of
 * events and opens the filter screen preset to that brand's id and name. The adapter supplies the
 * Context for both the logging and the launch.
 */
package homepage;

import android.view.View;

import app.stat.OptimusStatistics;
import filter.FilterLauncher;
import cn.callalin.android.optimus.lib.views.HorizontalElementView;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import java.util.List;

public class BrandItemClickListener implements HorizontalElementView.OnItemClickListener<CarBrandInfo> {

	public final BrandRecommendAdapter adapter;

	public BrandItemClickListener(BrandRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(View view, List<CarBrandInfo> list, CarBrandInfo carBrandInfo, int position) {
		if (carBrandInfo == null) {
			return;
		}
		if (carBrandInfo.brand <= 0) {
			OptimusStatistics.onEvent(BrandRecommendAdapter.getContext(adapter), "ershouche-6",  "点击 品牌车系-更多品牌");
			OptimusStatistics.onEvent(BrandRecommendAdapter.getContext(adapter), "optimus", "首页-更多品牌");
			// The last argument differs between the two paths (1 here, -1 below) and is passed to
			// FilterLauncher unchanged.
			FilterLauncher.launch(BrandRecommendAdapter.getContext(adapter), new FilterParam(), 1);
		} else {
			OptimusStatistics.onEvent(BrandRecommendAdapter.getContext(adapter), "ershouche-6",  "点击 品牌车系-品牌推荐");
			OptimusStatistics.onEvent(BrandRecommendAdapter.getContext(adapter), "optimus", "首页-品牌");
			// A new FilterParam is built on each tap, so no earlier brand choice carries over into
			// the next launch.
			FilterParam filterParam = new FilterParam();
			filterParam.setBrandId(carBrandInfo.brand);
			filterParam.setBrandName(carBrandInfo.brandName);
			FilterLauncher.launch(BrandRecommendAdapter.getContext(adapter), filterParam, -1);
		}
	}
}
