/*
 * Base for cached GET requests to the host from MarsApiManager: subclasses implement request()
 * with these helpers, and each helper forwards to the CacheApi variant that takes a CacheConfig
 * built afresh by createRequestConfig. loadPageData reuses the plain get and splits the JSON body
 * into a paging header and a typed list.
 */
package cn.callalin.android.mars.core.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.impl.DefaultCacheExpirePolicy;
import cn.callalin.android.core.api.cache.impl.DefaultCacheKeyGenerator;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public abstract class MarsBaseCacheRequestApi<T> extends CacheApi {

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Because this override supplies the config, the request made by loadPageData also uses the
     * cached configuration.
     */
    @Override
    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        return httpGet(createRequestConfig(), url);
    }

    /**
     * Works like httpGet but takes any CharSequence, such as a StringBuilder; a null url throws
     * NullPointerException from toString.
     */
    protected ApiResponse fetchResponse(CharSequence url) throws ApiException, HttpException, InternalException {
        return httpGet(createRequestConfig(), url.toString());
    }

    @Override
    protected <T> T httpGetData(String url, Class<T> tClass) throws InternalException, ApiException, HttpException {
        return httpGetData(createRequestConfig(), url, tClass);
    }

    @Override
    protected <T> List<T> httpGetDataList(String url, Class<T> aClass) throws InternalException, ApiException, HttpException {
        return httpGetDataList(createRequestConfig(), url, aClass);
    }

    /**
     * A missing "paging" object leaves paging null rather than zeroed, while missing "page" or
     * "total" fields read as 0; e.g. {"paging":{"page":2,"total":40},"data":[...]} gives Paging(2,
     * 40) plus the decoded tClass list.
     */
    protected <T> PageModuleData<T> loadPageData(CharSequence url, Class<T> tClass) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = httpGet(url.toString());
        JSONObject pageJson = apiResponse.getJsonObject().getJSONObject("paging");
        PageModuleData<T> pageData = new PageModuleData<>();
        pageData.setPaging(pageJson != null ? new Paging(pageJson.getIntValue("page"), pageJson.getIntValue("total")) : null);
        pageData.setData(apiResponse.getDataArray("data", tClass));
        return pageData;
    }

    public abstract T request()
            throws InternalException, ApiException, HttpException;

    /**
     * Each call creates a new store, key generator and expiry policy; override to change the
     * remote-first mode, the 5000 timeout or whether caching is on.
     */
    protected CacheConfig createRequestConfig() {
        return new CacheConfig.Builder()
                .setCacheMode(CacheMode.REMOTE_FIRST)
                .setCacheStore(new DefaultCacheStore())
                .setKeyGenerator(new DefaultCacheKeyGenerator())
                .setCacheTimeParser(new DefaultCacheExpirePolicy())
                .setTimeout(5000L)
                .setCacheEnabled(true)
                .build();
    }

}
