package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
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
}
