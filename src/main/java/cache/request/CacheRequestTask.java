/*
 * Runs one asynchronous request on a TaskDispatcher worker thread. It first may deliver a usable
 * cached response, then always makes the network call and reports its success or failure. The
 * listener can therefore receive a cached onResponse followed by onSuccess or onError. Each
 * callback is either posted through ToastUtils.post or invoked directly, depending on the
 * requester's callbackOnMainThread flag.
 */
package cache.request;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.api.cache.CacheResponse;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.HttpException;

public class CacheRequestTask implements Runnable {

    final CacheRequester requester;
    /**
     * Full URL with the parameters appended: the cache key and GET target.
     */
    final String requestUrl;
    /**
     * Bare URL for POST; the parameters travel in the body.
     */
    final String postUrl;
    final CacheRequester.CallbackListener listener;
    /**
     * Selects the encrypted POST body from getPostBody() over form parameters.
     */
    final boolean encrypted;

    public CacheRequestTask(CacheRequester requester, String requestUrl,
                            CacheRequester.CallbackListener listener, boolean encrypted, String postUrl) {
        this.requester = requester;
        this.requestUrl = requestUrl;
        this.listener = listener;
        this.encrypted = encrypted;
        this.postUrl = postUrl;
    }

    @Override
    public void run() {
        // 1、检查是否有有效cache
        try {
            // shouldReadCache() is false unless a subclass overrides it, so by default this step
            // is skipped.
            if (requester.shouldReadCache()) {
                CacheResponse cache = requester.getCacheEntry(requestUrl);
                long now = System.currentTimeMillis();
                boolean isCacheUsable = CacheRequester.isCacheUsable(requester, cache, now);
                if (cache != null && isCacheUsable) {
                    if (requester.isCallbackOnMainThread()) {
                        ToastUtils.post(new CacheSuccessTask(this, cache));
                    } else {
                        listener.onResponse(cache.getApiResponse(), true);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while reading the cache is logged and swallowed so the network request
            // below still runs.
            Logger.logException("默认替换", e);
        }

        // 2、网络请求
        ApiResponse response;
        try {
            // prepare() runs here on the worker thread, after the cache step and before any HTTP
            // call.
            requester.prepare();
            if (requester.getMethod() == CacheRequester.GET) {
                response = requester.httpGet(requestUrl);
            } else {
                if (encrypted) {
                    response = CacheRequester.postEncrypted(requester, postUrl, requester.getPostBody());
                } else {
                    response = CacheRequester.post(requester, postUrl, CacheRequester.toParamList(requester, requester.getParamMap()));
                }
            }
            // Turns a null response into an HttpException, so the callback reaches onHttpError
            // instead of a NullPointerException.
            if (response == null) {
                throw new HttpException("response is null");
            }
            if (requester.isCallbackOnMainThread()) {
                ToastUtils.post(new SuccessTask(this, response));
            } else {
                listener.onSuccess(response);
            }
        } catch (Exception e) {
            Logger.logException("默认替换", e);
            if (requester.isCallbackOnMainThread()) {
                ToastUtils.post(new FailureTask(this, e));
            } else {
                listener.onError(e);
            }
        }
    }


}
