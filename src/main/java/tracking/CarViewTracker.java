package tracking;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.ApiSubscriber;
import app.base.BaseApi;

/** Tells the API host that a car's page was seen; a failure is only logged. */
public class CarViewTracker {

    public static void trackCarView(final String carId) {
        new BaseApi<Boolean>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car-view/create.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("carId", carId);
            }
        }.execute(new ApiSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onHttpError(String e) {
                optimus.OptimusConstants.logDebug("car view not sent: " + e);
            }

            @Override
            public void onError(int code, String message) {
                optimus.OptimusConstants.logDebug("car view not sent: " + message);
            }
        });
    }
}
