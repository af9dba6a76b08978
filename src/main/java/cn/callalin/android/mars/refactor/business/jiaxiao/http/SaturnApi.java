/*
 * Posts two requests to the Saturn service: the newest topics for a user, and the wenda home data
 * for a jiaxiao. Each method builds a one-entry parameter list, posts it through the inherited
 * httpPost, and parses the response data. Topics are read as an array of TopicListJsonData, and
 * wenda home as a single WendaJsonData object.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.http;

import util.NameValuePair;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.WendaJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.saturn.bridge.SaturnFacade;

/**
 * Host, sign key and the extra _saturnVersion parameter are read from SaturnFacade.getInstance() in
 * each override. None of them is cached here.
 */
public class SaturnApi extends CacheApi {
    private static final String NEWEST_TOPIC_PATH = "/api/open/business/jiaolianbaodian/newest-topic.htm";
    private static final String USER_ID_KEY = "userId";

    private static final String JIAXIAO_CODE_KEY = "jiaxiaoCode";

    /**
     * The userId is posted as given, with no check for null or empty here.
     */
    public List<TopicListJsonData> getNewestTopics(String userId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(USER_ID_KEY, userId));
        // getDataArray reads the response data as a JSON array, one TopicListJsonData per element.
        return httpPost(NEWEST_TOPIC_PATH, params)
                .getDataArray(TopicListJsonData.class);
    }

    /**
     * Loads the wenda home data for a jiaxiao.
     *
     * @param jiaxiaoCode the jiaxiao code sent with the request
     * @return the wenda home data
     */
    public WendaJsonData getWendaHome(String jiaxiaoCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(JIAXIAO_CODE_KEY, jiaxiaoCode));
        // This path is written inline rather than as a constant; getData reads the response data
        // as a single object.
        return httpPost("/api/open/business/jiaxiao-wenda/home.htm", params)
                .getData(WendaJsonData.class);
    }

    @Override
    protected String getApiHost() {
        return SaturnFacade.getInstance().getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnFacade.getInstance().getSignKey();
    }

    @Override
    protected Map<String, String> getExtraParams() {
        // A new map is built on every call and holds only the _saturnVersion key.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("_saturnVersion", SaturnFacade.getInstance().getSaturnVersion());
        return extraParams;
    }
}
