/*
 * Handles a tap on the bargain button in the seller-description row. It records a statistics event
 * and reads the intended price from the holder's price field, and it stops with a toast when that
 * field is empty. Otherwise it asks QueryConfigLoader for the car's query config and passes a
 * BargainOfferCallback that carries the price text read at tap time.
 */
package buycar.detail2;

import buycar.detail.QueryConfigLoader;
import buycar.detail.SingleClickListener;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

import app.stat.OptimusStatistics;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;

public class BargainClickListener extends SingleClickListener {
    /**
     * BargainOfferCallback reads this binder's FragmentManager to show its dialog.
     */
    public final SellerDescriptionBinder binder;
    public final SellerDescriptionBinder.SellerDescriptionViewHolder holder;
    public final CarInfo carInfo;

    public BargainClickListener(SellerDescriptionBinder binder, SellerDescriptionBinder.SellerDescriptionViewHolder holder, CarInfo carInfo) {
        this.binder = binder;
        this.holder = holder;
        this.carInfo = carInfo;
    }

    @Override
    public void onSingleClick(View v) {
        OptimusStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击车主自述-砍价");
        String priceInput = holder.priceEdit.getText().toString();
        if (StringUtils.isEmpty(priceInput)) {
            ToastUtils.showToast("请输入您的意向价！");
            return;
        }
        // 查询配置后去意向砍价
        QueryConfigLoader.Callback callback = new BargainOfferCallback(this, priceInput);
        QueryConfigLoader.load(carInfo.getId(), 5, callback);

    }
}
