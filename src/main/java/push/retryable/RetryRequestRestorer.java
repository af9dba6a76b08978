/*
 * Rebuilds a stored HttpRetryRequest into a callable API client and sends it once, reporting
 * whether the scheduler may drop it. restore wraps the record, and RestoredRetryRequest takes its
 * host and sign key from the record. execute picks GET, encrypted POST or form POST from the
 * stored method and flag.
 */
package push.retryable;

import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.push.retryable.model.HttpRetryRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;

public class RetryRequestRestorer {
    public static final String TAG = "RestoredRetryableRequest";

    /**
     * Builds a fresh wrapper on each call; nothing is cached, so each retry pass re-reads the
     * record's current fields.
     */
    public static RestoredRetryRequest restore(HttpRetryRequest request) {
        return new RestoredRetryRequest(request);
    }

    /**
     * Adapts one stored record to BaseApi so the inherited httpGet/httpPost helpers can send it.
     */
    public static class RestoredRetryRequest extends BaseApi {

        public HttpRetryRequest request;

        public RestoredRetryRequest(HttpRetryRequest request) {
            this.request = request;
        }

        /**
         * Turns the stored JSON body into form pairs, one per top-level key, using String.valueOf
         * of each value. For example, {"a":1,"b":true} becomes a=1, b=true. When parsing yields
         * null, an empty list is sent.
         */
        private List<NameValuePair> getPostBody() {
            List<NameValuePair> postParams = new LinkedList<>();
            JSONObject paramJSON = JSON.parseObject(request.getBody());
            if (paramJSON == null) {
                return postParams;
            }
            for (String key : paramJSON.keySet()) {
                postParams.add(new NameValuePair(key, String.valueOf(paramJSON.get(key))));
            }
            return postParams;
        }

        @Override
        public String getApiHost() {
            return request.getHost();
        }

        @Override
        public String getSignKey() {
            return request.getSignKey();
        }

        /**
         * Returns true when the record is finished and can be deleted, and false when it should
         * stay for a later pass.
         */
        public boolean execute() {
            if (request == null) {
                // With no record there is nothing to resend, so it counts as done.
                return true;
            }
            try {
                ApiResponse response = null;
                // The method is compared case-insensitively, so "post" and "POST" take the same
                // branch.
                if ("GET".equalsIgnoreCase(request.getMethod())) {
                    response = httpGet(request.getPathParams());
                } else if ("POST".equalsIgnoreCase(request.getMethod())) {
                    // An encrypted body is sent as the raw stored string; only plain bodies go
                    // through getPostBody.
                    if (request.isNeedEncrypt()) {
                        response = httpPostEncrypted(request.getPathParams(), request.getBody());
                    } else {
                        response = httpPost(request.getPathParams(), getPostBody());
                    }
                }
                // Whether the response reports success is only logged; any response that arrives
                // counts as delivered.
                Logger.d(TAG, request.getHost() + request.getMethod() + "=>" + response.isSuccess());
                return true;
            } catch (ApiException e) {
                Logger.e("Exception", e);
                return true;
            } catch (HttpException e) {
                Logger.e("Exception", e);
            } catch (InternalException e) {
                Logger.e("Exception", e);
            }
            return false;
        }

        /**
         * True while the expiry time is at or after now; a record whose expiry equals the current
         * millisecond still runs.
         */
        public boolean isUnexpired() {
            return request.getExpiredTime() >= System.currentTimeMillis();
        }
    }
}
