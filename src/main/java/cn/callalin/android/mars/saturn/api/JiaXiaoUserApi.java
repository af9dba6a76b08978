/*
 * Fetches club home and course data from the business API. The host and sign key come from the
 * ApiConfig singleton. Each call does a GET through CacheApi's httpGet and parses the response
 * data into a model class. Internal, API and HTTP failures are thrown to the caller.
 */
package cn.callalin.android.mars.saturn.api;

import util.NameValuePair;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.saturn.model.CheyouQuanData;
import cn.callalin.android.mars.saturn.model.NewJoinUserJsonData;

import java.util.ArrayList;
import java.util.List;

import config.ApiConfig;

public class JiaXiaoUserApi extends CacheApi {

    @Override
    protected String getApiHost() {
        return ApiConfig.getInstance().getApiHost();
    }

    @Override
    protected String getSignKey() {
        return ApiConfig.getInstance().getSignKey();
    }

    public NewJoinUserJsonData getHomeData(String clubId) throws InternalException, ApiException, HttpException {
        // The path is fixed; getData parses the response data into NewJoinUserJsonData.
        return httpGet("/api/open/business/jiaolianbaodian/home.htm").getData(NewJoinUserJsonData.class);
    }

    public CheyouQuanData getCheyouQuanData(String clubId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new NameValuePair("clubId", clubId));
        // clubId is appended to the query string exactly as given, with no encoding.
        return httpGet("/api/open/business/jiakao/course-home4.htm?clubId=" + clubId).getData(CheyouQuanData.class);
    }
}
