package buycar.detail;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.ApiSubscriber;
import app.base.BaseApi;

import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

/**
 * Loads the query config of one car for one kind of query (5 bargain, 6 bargain details, ...),
 * then hands it to the callback; when the server has none or can't be reached the callback gets
 * null, and the dialog that waits on it opens with its own texts.
 */
public class QueryConfigLoader {

    public interface Callback {
        void onLoaded(QueryConfig queryConfig);
    }

    public static void load(final String carId, final int type, final Callback callback) {
        new BaseApi<QueryConfig>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/query-config/view.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("carId", carId);
                params.put("type", String.valueOf(type));
            }
        }.requestAsync().subscribe(new ApiSubscriber<QueryConfig>() {
            @Override
            public void onSuccess(QueryConfig queryConfig) {
                callback.onLoaded(queryConfig);
            }

            @Override
            public void onHttpError(String e) {
                callback.onLoaded(null);
            }

            @Override
            public void onError(int code, String message) {
                callback.onLoaded(null);
            }
        });
    }
}
