/*
 * Handles the "more" tap on the same-series recommendation bar. It logs a statistics event and,
 * when the item has car info, opens SameCarSeriesActivity for that car's id using the binder's
 * context.
 */
package buycar.detail2;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.ui.buycar.SameCarSeriesActivity;

import app.stat.OptimusStatistics;

import items.SameSeriesRecommendItem;

public class SameSeriesClickListener implements View.OnClickListener {
    public final SameSeriesRecommendBinder binder;
    public final SameSeriesRecommendItem item;

    public SameSeriesClickListener(SameSeriesRecommendBinder binder, SameSeriesRecommendItem item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        OptimusStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击 同车系推荐-更多");
        // Without car info the tap is logged but no screen opens.
        if (item.getCarInfo() != null) {
            SameCarSeriesActivity.launch(binder.context, item.getCarInfo().getId());
        }
    }
}
