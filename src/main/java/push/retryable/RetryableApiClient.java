/*
 * Base for API clients whose calls must survive failures. Each enqueue method builds an
 * HttpRetryRequest from the client's host, sign key and group, saves it, and then asks
 * RetryScheduler to flush the store. When saving leaves no id, the request is sent at once without
 * storage and -1 is returned.
 */
package push.retryable;

import util.NameValuePair;

import cn.callalin.android.push.retryable.model.HttpRetryRequest;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;

import push.retryable.db.RetryRequestDao;

public abstract class RetryableApiClient extends BaseApi {

    /**
     * The group orders delivery: after one request of a group fails, later ones in the same group
     * wait for the next pass.
     */
    public abstract String getGroup();

    /**
     * Returns the stored id on success; -1 means the request was handed straight to
     * executeImmediately and is not retried.
     */
    public long enqueuePostForm(String pathParams, List<NameValuePair> postBody) {
        HttpRetryRequest.HttpRetryRequestBuilder builder = new HttpRetryRequest.HttpRetryRequestBuilder();
        builder.setHost(getApiHost());
        builder.setSignKey(getSignKey());
        builder.setPathParams(pathParams);
        builder.setMethod("POST");
        builder.setBodyFromParams(postBody);
        builder.setGroup(getGroup());
        HttpRetryRequest request = builder.build();
        RetryRequestDao.getInstance().save(request);
        Long id = request.getId();
        if (id == null) {
            dispatch(request);
            return -1;
        } else {
            RetryScheduler.flushPending();
            return id;
        }
    }

    /**
     * Stores the body through encryptBody instead of as form pairs; otherwise it follows the same
     * save, flush or dispatch path as enqueuePostForm.
     */
    public long enqueuePostBody(String pathParams, String postBody) {
        HttpRetryRequest.HttpRetryRequestBuilder builder = new HttpRetryRequest.HttpRetryRequestBuilder();
        builder.setHost(getApiHost());
        builder.setSignKey(getSignKey());
        builder.setPathParams(pathParams);
        builder.setMethod("POST");
        builder.encryptBody(postBody);
        builder.setGroup(getGroup());
        HttpRetryRequest request = builder.build();
        RetryRequestDao.getInstance().save(request);
        Long id = request.getId();
        if (id == null) {
            dispatch(request);
            return -1;
        } else {
            RetryScheduler.flushPending();
            return id;
        }
    }

    /**
     * A GET carries no body; everything goes in pathParams.
     */
    public long enqueueGet(String pathParams) {
        HttpRetryRequest.HttpRetryRequestBuilder builder = new HttpRetryRequest.HttpRetryRequestBuilder();
        builder.setHost(getApiHost());
        builder.setSignKey(getSignKey());
        builder.setPathParams(pathParams);
        builder.setMethod("GET");
        builder.setGroup(getGroup());
        HttpRetryRequest request = builder.build();
        RetryRequestDao.getInstance().save(request);
        Long id = request.getId();
        if (id == null) {
            dispatch(request);
            return -1;
        } else {
            RetryScheduler.flushPending();
            return id;
        }
    }

    /**
     * Fallback for an unsaved request: one attempt, and only if the network is connected.
     */
    private void dispatch(HttpRetryRequest request) {
        RetryScheduler.executeImmediately(request);
    }
}
