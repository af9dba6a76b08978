/*
 * Sends posts to the Saturn service through CacheApi. The host, sign key and extra params come
 * from the SaturnFacade singleton on each call. The version param is added to the requests of both
 * methods. Each public method posts one form parameter and parses the response data, as an array
 * for topics and as one object for the wenda home.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.http;

import util.NameValuePair;

import app.saturn.bridge.SaturnFacade;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.WendaJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.cache.CacheApi;

public class SaturnApi extends CacheApi {

    // 获取用户关注内容的最新动态
    public static final String NEWEST_TOPIC_PATH = "/api/open/business/jiaolianbaodian/newest-topic.htm";
    public static final String USER_ID_KEY = "userId";
    public static final String JIAXIAO_CODE_KEY = "jiaxiaoCode";

    @Override
    public String getApiHost() {
        return SaturnFacade.getInstance().getApiHost();
    }

    @Override
    public Map<String, String> getExtraParams() {
        // Makes a new map on each call, so a changed Saturn version is picked up by the next
        // request.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("_saturnVersion", SaturnFacade.getInstance().getSaturnVersion());
        return extraParams;
    }

    @Override
    public String getSignKey() {
        return SaturnFacade.getInstance().getSignKey();
    }

    /**
     * 获取关注内容的最新动态信息
     *
     * @return List<TopicListJsonData>
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public List<TopicListJsonData> getNewestTopics(String userId) throws InternalException, ApiException, HttpException {
        // userId is the only form parameter; a null userId is still added as a pair.
        List<NameValuePair> extraParams = new ArrayList<>();
        extraParams.add(new NameValuePair(USER_ID_KEY, userId));
        // getDataArray parses the data field as a list of TopicListJsonData.
        return httpPost(NEWEST_TOPIC_PATH, extraParams).getDataArray(TopicListJsonData.class);
    }

    /**
     * 获取问答首页的信息
     * @param jiaxiaoCode 驾校Code
     * @return WendaJsonData
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public WendaJsonData getWendaHome(String jiaxiaoCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> extraParams = new ArrayList<>();
        // jiaxiaoCode is the only form parameter, and getData parses the data field as one
        // WendaJsonData object.
        extraParams.add(new NameValuePair(JIAXIAO_CODE_KEY, jiaxiaoCode));
        return httpPost("/api/open/business/jiaxiao-wenda/home.htm", extraParams).getData(WendaJsonData.class);
    }
}
