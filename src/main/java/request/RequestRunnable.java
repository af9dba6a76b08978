/*
 * Worker-thread body of an asynchronous BaseRequest. It may deliver a cached response first, then
 * always performs the network call and reports the result or error through the ResponseCallback.
 * The cache step swallows its own exceptions, so a cache problem never stops the real request. The
 * encrypted flag comes from execute's useRawPostBody and chooses the raw POST body over form
 * parameters.
 */
package request;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.api.cache.CacheResponse;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.HttpException;

public class RequestRunnable implements Runnable {
    public final BaseRequest request;
    public final String fullGetUrl;
    public final BaseRequest.ResponseCallback listener;
    public final boolean encrypted;
    public final String postUrl;

    public RequestRunnable(BaseRequest request, String fullGetUrl, BaseRequest.ResponseCallback listener, boolean encrypted, String postUrl) {
        this.request = request;
        this.fullGetUrl = fullGetUrl;
        this.listener = listener;
        this.encrypted = encrypted;
        this.postUrl = postUrl;
    }

    @Override
    public void run() {
        // 读取缓存
        try {
            // The cache is looked up by the full GET URL even for POST requests. A valid hit is
            // delivered as silent, so the caller can see onApiSuccess and onApiFinished twice:
            // once from the cache and once from the network.
            if (request.shouldReadCache()) {
                CacheResponse cache = request.getCachedResponse(fullGetUrl);
                long currentTimeMillis = System.currentTimeMillis();
                boolean valid = BaseRequest.checkCacheOf(request, cache, currentTimeMillis);
                if (valid) {
                    listener.onResponseFull(cache.getApiResponse(), true, request.isCallbackOnMainThread());
                }
            }
        } catch (Exception exception) {
            Logger.logException("默认替换", exception);
        }

        // 实际发起请求
        try {
            request.onPreRequest();
            ApiResponse response;
            if (request.getMethod() == BaseRequest.GET) {
                response = request.httpGet(fullGetUrl);
            } else {
                if (encrypted) {
                    response = BaseRequest.httpPostEncryptedOf(request, postUrl, request.getEncryptedBody());
                } else {
                    response = BaseRequest.httpPostOf(request, postUrl, BaseRequest.toParamListOf(request, request.getParamMap()));
                }
            }
            // A null response is turned into an HttpException so it follows the same error path.
            // With ApiCallback's default onApiFailure, that path ends in onFailureMessage.
            if (response == null) {
                throw new HttpException("response is null");
            } else {
                listener.onSuccessResponse(response, request.isCallbackOnMainThread());
            }
        } catch (Exception exception) {
            Logger.logException("默认替换", exception);
            if (request.isCallbackOnMainThread()) {
                ToastUtils.post(new ExceptionRunnable(this, exception));
            } else {
                listener.onError(exception);
            }
        }
    }
}
