/*
 * Handles the "more" tap on the same-price recommendation bar: it logs a statistics event, then
 * opens SameCarPriceActivity with the binder's context and the item's car info.
 */
package buycar.detail2;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.ui.buycar.SameCarPriceActivity;

import app.stat.OptimusStatistics;

import items.SamePriceRecommendItem;

public class SamePriceClickListener implements View.OnClickListener {
    /**
     * Used only for its context.
     */
    public final SamePriceRecommendBinder binder;
    public final SamePriceRecommendItem item;

    public SamePriceClickListener(SamePriceRecommendBinder binder, SamePriceRecommendItem item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        OptimusStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击 同价位推荐-更多");
        SameCarPriceActivity.launch(binder.context, item.getCarInfo());
    }
}
