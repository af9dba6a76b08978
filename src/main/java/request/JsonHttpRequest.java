package request;

import android.support.annotation.NonNull;

import java.util.Map;

import callback.DataCallback2;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.request.JsonRequest;
import config.RequestConfig;

/**
 * A community request whose JSON answer is parsed into the response class: it runs through the
 * app's JsonRequest and tells a DataCallback2.
 */
public class JsonHttpRequest<T> implements HttpRequest2<T> {
    public final JsonRequest<T> request;

    public JsonHttpRequest(int method, String host, String path, String signKey, Map<String, String> params,
                           Map<String, String> exposedParams, DataCallback2<T> callback, Class<T> responseClass) {
        request = new JsonRequest<>(method, host, path, signKey, params, exposedParams,
                callback == null ? null : new CallbackAdapter<>(callback), responseClass);
    }

    public void setNeedCache(boolean needCache) {
        request.setNeedCache(needCache);
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        request.setCacheConfig(cacheConfig);
    }

    public void setConfig(RequestConfig config) {
        request.setConfig(config);
    }

    @Override
    public void send() {
        request.executeAsync();
    }

    @Override
    public void execute() {
        request.executeAsync();
    }

    public static class CallbackAdapter<T> implements RequestCallback<T> {
        public final DataCallback2<T> callback;

        public CallbackAdapter(DataCallback2<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(@NonNull T data) {
            callback.onData(data);
        }

        @Override
        public void onFailure(RequestException e) {
            callback.onError(e);
        }
    }
}
