package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import app.cache.ArticleCacheDb;
import cn.callalin.android.qichetoutiao.lib.entity.SubscribeEntity;
import util.NameValuePair;

/**
 * The community's tag subscriptions of the signed-in user; blocking.
 */
public class SubscribeApi extends ApiBaseRequest {

    public void unsubscribe(long subscribeId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(subscribeId)));
        httpPost("/api/open/subscribe/delete.htm", params);
    }

    /**
     * Subscribes to (or leaves) the news object of this type, then keeps the article cache's
     * subscriptions in step so that the lists read the new state.
     */
    public void setSubscribe(boolean subscribe, String objectId, int type) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("objectId", objectId));
        params.add(new NameValuePair("type", String.valueOf(type)));
        httpPost(subscribe ? "/api/open/subscribe/create.htm" : "/api/open/subscribe/delete.htm", params);
        if (subscribe) {
            SubscribeEntity entity = new SubscribeEntity();
            entity.objectId = Long.valueOf(objectId);
            entity.type = type;
            ArticleCacheDb.getInstance().saveSubscribe(entity);
        } else {
            ArticleCacheDb.getInstance().deleteSubscribe(objectId, type);
        }
    }
}
