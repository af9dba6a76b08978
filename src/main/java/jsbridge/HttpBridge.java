/*
 * Serves HTTP GET and POST requests made from web page JavaScript and answers each with a JSON
 * envelope built by fillResult. The two registered handlers reach doRequest through requestFrom.
 * doRequest first tries a fake-host body from AsteroidHelper, then builds the final URL, may
 * answer a GET from CacheConfig, sends the request with a per-call timeout and hands the outcome
 * to buildResult. Each cache entry carries two timestamps: an expiry after which the entry is
 * dropped, and a check time after which the network is asked again even though the entry is still
 * valid.
 */
package jsbridge;

import urlparams.UrlBuilder;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import utils.NumberParser;
import cn.callalin.android.core.utils.StringUtils;
import common.UrlSigner;

import cn.callalin.android.core.webview.core.JsBridge;

import okhttp3.HttpUrl;

import util.NameValuePair;

import webcache.AsteroidHelper;

import android.support.annotation.Nullable;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.client.CallalinProtocolHttpClient;
import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.core.webview.protocol.InvalidUrlException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheResponse;

/**
 * <pre>
 * 支持接口提供通用http请求的jsbridge
 */
public class HttpBridge extends BaseJsBridge {

    public final static String TAG = "HttpJsBridge";

    public final static String HTTP_GET = "/http/get";
    public final static String HTTP_POST = "/http/post";

    public HttpBridge(CallalinWebView callalinWebView, JsBridge jsBridge) {
        super(callalinWebView, jsBridge);
    }

    @Override
    public void registerHandlers() {
        // Each path is bound to a handler that gets this bridge and reaches doRequest through the
        // static requestFrom.
        handlerRegistry.register(HTTP_GET, new HttpGetHandler(this));
        handlerRegistry.register(HTTP_POST, new HttpPostHandler(this));
    }

    /**
     * 发起请求（支持虚假URL请求和真实URL请求），返回json结果
     */
    public static String requestFrom(HttpBridge bridge, Map<String, String> params, CallalinProtocolHttpClient.HttpMethod method) throws InvalidUrlException {
        // Static entry that lets the handler classes reach the private doRequest of a given
        // bridge. InvalidUrlException, raised when a GET URL with query params cannot be parsed by
        // HttpUrl, is passed on to the caller.
        return bridge.doRequest(params, method);
    }

    private String doRequest(Map<String, String> params, final CallalinProtocolHttpClient.HttpMethod httpMethod) throws InvalidUrlException {
        final String url = params.get("url");
        // A URL on the fake host that has a stored body is answered at once, with no URL building,
        // cache or network. A null result means the real request goes ahead.
        final String asteroidContent = resolveAsteroidUrl(url);
        if (asteroidContent != null) {
            return asteroidContent;
        }

        // Request options come from the JS params map as strings; header and params are handed to
        // the HTTP client unchanged.
        String header = params.get("header");
        String postParams = params.get("params");
        String sign = params.get("sign");
        boolean noBasicParams = toBoolean(params.get("noBasicParams"));
        boolean base64 = toBoolean(params.get("base64"));
        boolean originalData = toBoolean(params.get("originalData"));

        boolean cache = toBoolean(params.get("cache"));

        // The timeout is given in seconds, with 5 as the default passed to NumberParser; for
        // example "8" becomes 8000 ms for the client below.
        int timeout = NumberParser.parseInt(params.get("timeout"), 5); // 默认是5秒
        long timeoutLong = timeout * 1000;

        // The request URL gets basic params and a signature as asked. The cache key is built with
        // no signature and no basic params, so it depends only on the URL and the request params.
        String finalUrl = resolveFinalUrl(httpMethod, url, postParams, sign, noBasicParams);
        // 缓存按带请求参数的url区分
        String cacheUrl = resolveFinalUrl(httpMethod, url, postParams, null, true);
        // 请求
        final String[] error = {""};
        // Single-slot arrays hold the outcome so it can be set inside the try block and read after
        // it. error stays empty unless the request throws.
        final CallalinProtocolHttpClient.HttpResult[] result = new CallalinProtocolHttpClient.HttpResult[1];
        CacheConfig cacheConfig = CacheConfig.getDefault();
        try {
            if (httpMethod == CallalinProtocolHttpClient.HttpMethod.Get) {
                if (cache) {
                    CacheResponse cacheResponse = cacheConfig.getCache(cacheUrl);
                    ApiResponse cachedApiResponse = null;
                    // An entry still before its expiry keeps its stored response. An expired or
                    // absent entry is removed and set to null, which makes needRefresh true below.
                    if (isCacheAvailable(cacheResponse, System.currentTimeMillis())) {
                        cachedApiResponse = cacheResponse.getApiResponse();
                    } else {
                        cacheConfig.removeCache(cacheUrl);
                        cacheResponse = null;
                    }
                    // A valid entry whose check time has passed is ignored and the network is
                    // asked; the stored JSON is used only while the check time is still ahead.
                    // Example: expiry in 10 minutes and check 1 minute ago gives a network call,
                    // while check in 1 minute gives the cached body.
                    if (needRefresh(cacheResponse, System.currentTimeMillis())) {
                        // 真正发起请求
                        result[0] = CallalinProtocolHttpClient.withTimeout(timeoutLong).get(finalUrl, header, base64);
                    } else {
                        result[0] = new CallalinProtocolHttpClient.HttpResult();
                        result[0].content = cachedApiResponse.getJsonObject().toJSONString();
                    }
                } else {
                    // 真正发起请求
                    result[0] = CallalinProtocolHttpClient.withTimeout(timeoutLong).get(finalUrl, header, base64);
                }
            } else if (httpMethod == CallalinProtocolHttpClient.HttpMethod.Post) {
                // POST is never looked up in the cache; its params go to the client as the body,
                // while the URL carries only basic params and the signature.
                result[0] = CallalinProtocolHttpClient.withTimeout(timeoutLong).post(finalUrl, header, postParams, base64);
            }
        } catch (Exception e) {
            // Any exception from the cache or the client is logged and its message kept for
            // buildResult, which still returns a JSON envelope.
            Logger.e("", e);
            // 静默记录错误日志，json串格式放入空返回
            error[0] = e.getMessage();
        }

        // The cache key is passed rather than the signed URL, so a stored response is filed under
        // the same key the lookup used.
        return buildResult(cacheUrl, cache, error, result[0], cacheConfig, originalData);
    }

    /**
     * With originalData the whole body string becomes the data with success true; otherwise data,
     * success, errorCode and message are taken from the parsed body. Any failure, including a null
     * result after a request exception, falls to the catch. The catch returns success false with
     * the saved error message when nothing was parsed, or the parsed status fields with empty
     * data.
     */
    private String buildResult(String url, boolean cache, String[] error, CallalinProtocolHttpClient.HttpResult httpResult, CacheConfig cacheConfig, boolean originalData) {
        JSONObject returnJO = new JSONObject();
        JSONObject resultContentJO = null;
        try {
            Logger.i(TAG, "result content: " + httpResult.content);
            resultContentJO = JSON.parseObject(httpResult.content);
            if (originalData) {
                fillResult(returnJO, httpResult.content, true, 0, "");
            } else {
                fillResult(returnJO, resultContentJO.getJSONObject("data"), resultContentJO.getBooleanValue("success"),
                        resultContentJO.getIntValue("errorCode"),
                        resultContentJO.getString("message"));
            }

            // Runs only after parsing worked. A response served from the cache is stored again
            // here too, with timestamps taken from the current time.
            if (cache) {
                cacheResponse(cacheConfig, url, resultContentJO);
            }

            return returnJO.toString();
        } catch (Exception e) {
            Logger.e("", e);

            if (resultContentJO == null) {
                // 静默记录错误日志，json串格式放入空返回
                fillResult(returnJO, "", false, 0, error[0]);
            } else {
                fillResult(returnJO, "", resultContentJO.getBooleanValue("success"), resultContentJO.getIntValue("errorCode"), resultContentJO.getString("message"));
            }
            return returnJO.toString();
        }
    }

    /**
     * GET params are parsed and added to the query through OkHttp's HttpUrl builder, which encodes
     * them; POST URLs are left as given. Basic params are then appended unless noBasicParams is
     * set. Last, the whole string is signed with sign when sign is not empty, so the signature
     * covers the query and the basic params.
     */
    private String resolveFinalUrl(CallalinProtocolHttpClient.HttpMethod httpMethod, String url, String postParams, String sign, boolean noBasicParams) throws InvalidUrlException {
        if (httpMethod == CallalinProtocolHttpClient.HttpMethod.Get) {
            List<NameValuePair> pairList = CallalinProtocolHttpClient.parseParams(postParams);
            if (CollectionUtils.isNotEmpty(pairList)) {
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl == null) {
                    throw new InvalidUrlException("invalid url");
                }
                HttpUrl.Builder builder = httpUrl.newBuilder();
                for (NameValuePair pair : pairList) {
                    builder.addQueryParameter(pair.getName(), pair.getValue());
                }
                url = builder.build().toString();
            }
        }

        StringBuilder urlWithSystem = new StringBuilder(url);
        if (!noBasicParams) {
            UrlBuilder.appendParams(urlWithSystem);
        }
        Logger.d(TAG, "url with system info : " + urlWithSystem.toString());
        // 添加签名参数
        String finalUrl = urlWithSystem.toString();
        if (StringUtils.isNotEmpty(sign)) {
            finalUrl = UrlSigner.sign(urlWithSystem.toString(), sign);
        }
        return finalUrl;
    }

    /**
     * An entry is usable while its expiry timestamp is at or after now; a null entry is never
     * usable.
     */
    public static boolean isCacheAvailable(CacheResponse cacheResponse, long currentTimestampInMils) {
        return cacheResponse != null && cacheResponse.getCacheTimestampMs() >= currentTimestampInMils;
    }

    /**
     * A null entry always needs the network; otherwise a refresh is due once the check timestamp
     * is strictly before now.
     */
    public static boolean needRefresh(CacheResponse cacheResponse, long currentTimestampInMils) {
        return cacheResponse == null || cacheResponse.getCheckTimestampMs() < currentTimestampInMils;
    }

    /**
     * Only responses whose ApiResponse reports success are stored. The store runs through
     * CallalinConfig.execute as a CacheStoreTask, so the entry may not be written yet when this
     * returns.
     */
    private void cacheResponse(CacheConfig cacheConfig, String url, JSONObject resultJO) throws InternalException {
        ApiResponse apiResponse = new ApiResponse(resultJO);
        if (!apiResponse.isSuccess()) {
            return;
        }
        CacheResponse cacheResponse = createCacheApiResponse(cacheConfig, apiResponse);

        CallalinConfig.execute(new CacheStoreTask(this, cacheConfig, url, cacheResponse));
    }

    /**
     * Both lifetimes come from parsers on CacheConfig that read the response. For example, keep
     * 600 and check 60 seconds give an expiry of now+600000 ms and a check time of now+60000 ms;
     * the 1000L factor keeps the product in long arithmetic.
     */
    private CacheResponse createCacheApiResponse(CacheConfig cacheConfig, ApiResponse apiResponse) {
        int keepSeconds = cacheConfig.getCacheTimeParser().getCacheTime(apiResponse);
        int checkUpdateSeconds = cacheConfig.getCheckTimeParser().getCheckTime(apiResponse);
        long now = System.currentTimeMillis();
        CacheResponse cacheResponse = new CacheResponse();
        cacheResponse.setApiResponse(apiResponse);
        cacheResponse.setCacheTimestampMs(now + keepSeconds * 1000L);
        cacheResponse.setCheckTimestampMs(now + checkUpdateSeconds * 1000L);
        return cacheResponse;
    }

    /**
     * 判断是否为虚假url，是则对虚假数据进行解析并返回
     */
    @Nullable
    private String resolveAsteroidUrl(String url) {
        // Only URLs containing the fake host marker are looked up. No stored body, or a body that
        // cannot be wrapped, returns null so the real request goes ahead.
        if (url.contains(".fake.example")) {
            String fakeBody = AsteroidHelper.getFakeBody(url);
            if (fakeBody != null) {
                String jsonContent = toJsonResult(fakeBody);
                if (jsonContent != null) {
                    return jsonContent;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the fake body as data with success true; a failure in fillResult is logged and gives
     * null.
     */
    private String toJsonResult(String fakeBody) {
        JSONObject returnJO = new JSONObject();
        try {
            fillResult(returnJO, fakeBody, true, 0, "");
            return returnJO.toString();
        } catch (Exception e) {
            Logger.e("", e);
        }
        return null;
    }

}
