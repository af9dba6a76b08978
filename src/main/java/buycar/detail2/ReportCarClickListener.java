package buycar.detail2;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.Map;

import app.base.ApiSubscriber;
import app.base.BaseApi;

import cn.callalin.android.core.utils.ToastUtils;

import items.ReportCarItem;

/**
 * The report row's tap: reports the row's car to the server and tells the user how it went.
 */
public class ReportCarClickListener implements View.OnClickListener {
    public final ReportCarBinder binder;
    public final ReportCarItem item;

    public ReportCarClickListener(ReportCarBinder binder, ReportCarItem item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        new BaseApi<Boolean>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car-report/create.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("carId", item.getCarId());
            }
        }.execute(new ApiSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean reported) {
                ToastUtils.showToast("举报成功");
            }

            @Override
            public void onHttpError(String e) {
                ToastUtils.showToast("请检查网络连接!");
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }
}
