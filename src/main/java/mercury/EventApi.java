/*
 * Sends one event string as a POST form parameter named event to a URL given at construction.
 */
package mercury;

import util.NameValuePair;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;

public class EventApi extends BaseApi {
    public final String host;
    public final String path;

    public EventApi(String eventUrl) {
        // The URL is split for BaseApi: scheme and host form the API host, and the path, a
        // question mark and the query form the path that postEvent posts to.
        Uri uri = Uri.parse(eventUrl);
        this.host = uri.getScheme() + "://" + uri.getHost();
        this.path = uri.getPath() + "?" + uri.getQuery();
    }

    @Override
    public String getApiHost() {
        return host;
    }

    @Override
    public String getSignKey() {
        return "";
    }

    public void postEvent(String event) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("event", event));
        httpPost(path, params);
    }
}
