package buycar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.drunkremind.android.lib.detail.MapActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

/** Books a viewing of the car on the map page: dials its merchant's number. */
public class OrderClickListener implements View.OnClickListener {
    public final MapActivity activity;

    public OrderClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CarInfo carInfo = MapActivity.getCarInfo(activity);
        String mobile = carInfo == null || carInfo.merchantInfo == null ? null : carInfo.merchantInfo.getMerchantMobile();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showToast("暂无商家电话");
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }
}
