/*
 * Receives the query config requested by PriceDetailClickListener, logs the bargain-details
 * statistics event, and shows the details BargainDialogFragment for the listener's car. The event
 * is logged when the config arrives, not at the tap.
 */
package buycar.detail2;

import buycar.detail.BargainDialogFragment;
import buycar.detail.QueryConfigLoader;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

import app.stat.OptimusStatistics;

public class PriceDetailCallback implements QueryConfigLoader.Callback {

    public final PriceDetailClickListener listener;

    public PriceDetailCallback(PriceDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(QueryConfig queryConfig) {
        OptimusStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击车主自述-查看砍价详情");
        // When the car or the binder's FragmentManager is null, the dialog is skipped but the
        // event is still logged.
        if (listener.carInfo != null && listener.binder.fragmentManager != null) {
            BargainDialogFragment.newDetailInstance(7, listener.carInfo, true, queryConfig).show(listener.binder.fragmentManager, null);
        }
    }
}
