/*
 * Model of an HTTP request kept for a later retry. It is an IdEntity and Serializable, and holds
 * the target, method, body, signing key, an encryption flag, the expiry and creation times, and a
 * group name. HttpRetryRequestBuilder collects the fields, and build() copies them, fills in a
 * default group and expiry, and stamps the creation time. After that, plain getters and setters
 * read and change the instance.
 */
package cn.callalin.android.push.retryable.model;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import util.NameValuePair;

import cn.callalin.android.core.db.IdEntity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRetryRequest extends IdEntity implements Serializable {

    public String host;
    public String pathParams;
    public String method;
    public String body;

    public String signKey;
    public boolean needEncrypt;
    /**
     * Absolute time in epoch milliseconds; build() compares it with System.currentTimeMillis().
     */
    public long expiredTime;
    /**
     * Taken from the clock when build() runs, never from a builder field.
     */
    public long createTimestamp;
    /**
     * Never null or empty on a built request, because build() substitutes "default".
     */
    public String requestGroup;


    public static class HttpRetryRequestBuilder {

        public String host;
        public String pathParams;
        public String method;
        public String body;
        public long expiredTime;
        public String group;
        public boolean needEncrypt;
        public String signKey;

        /**
         * Stores the raw body and flags it for encryption. A later setBodyFromParams or
         * setNeedEncrypt(false) clears the flag again, so the last call wins.
         */
        public HttpRetryRequestBuilder encryptBody(String body) {
            this.body = body;
            this.needEncrypt = true;
            return this;
        }

        public HttpRetryRequestBuilder setPathParams(String pathParams) {
            this.pathParams = pathParams;
            return this;
        }

        public HttpRetryRequest build() {
            HttpRetryRequest retryRequest = new HttpRetryRequest();
            retryRequest.host = host;
            retryRequest.pathParams = pathParams;
            retryRequest.signKey = signKey;
            retryRequest.method = method;
            retryRequest.body = body;
            retryRequest.needEncrypt = needEncrypt;
            // A null or empty group becomes "default", so requests built without a group all share
            // that one name.
            if (StringUtils.isNotEmpty(group)) {
                retryRequest.requestGroup = group;
            } else {
                retryRequest.requestGroup = "default";
            }
            // An expiry that is unset or already past is replaced by now plus a fixed offset. For
            // example, if setExpiredTime is never called, expiredTime is 0, which is below the
            // current time, so the default is used. An expiry equal to the current time is kept.
            if (expiredTime >= System.currentTimeMillis()) {
                retryRequest.expiredTime = expiredTime;
            } else {//默认过期时间
                retryRequest.expiredTime = System.currentTimeMillis() + 889032704L;
            }
            // A separate clock read from the one in the expiry check, taken as the request is
            // built.
            retryRequest.createTimestamp = System.currentTimeMillis();
            return retryRequest;
        }


        public HttpRetryRequestBuilder setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
            return this;
        }

        public HttpRetryRequestBuilder setGroup(String group) {
            this.group = group;
            return this;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public HttpRetryRequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        public HttpRetryRequestBuilder setNeedEncrypt(boolean needEncrypt) {
            this.needEncrypt = needEncrypt;
            return this;
        }

        public void setSignKey(String signKey) {
            this.signKey = signKey;
        }

        /**
         * Puts every pair into one JSON object keyed by name, so a repeated name keeps its last
         * value. A pair that makes put throw is logged and skipped, and the remaining pairs still
         * go in. The resulting body is never flagged for encryption, even after an earlier
         * encryptBody call.
         */
        public HttpRetryRequestBuilder setBodyFromParams(List<NameValuePair> params) {
            JSONObject paramJSON = new JSONObject();
            for (NameValuePair param : params) {
                try {
                    paramJSON.put(param.getName(), param.getValue());
                } catch (JSONException e) {
                    Logger.e("Exception", e);
                }
            }
            this.body = paramJSON.toString();
            needEncrypt = false;
            return this;
        }
    }


    /**
     * Source-retention annotation with no members; it is dropped at compile time and adds no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MethodType {
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPathParams() {
        return pathParams;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getRequestGroup() {
        return requestGroup;
    }

    public void setRequestGroup(String requestGroup) {
        this.requestGroup = requestGroup;
    }

    public void setPathParams(String pathParams) {
        this.pathParams = pathParams;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }
}
