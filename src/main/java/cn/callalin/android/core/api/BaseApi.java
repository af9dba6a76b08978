package cn.callalin.android.core.api;

import android.util.Base64;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.request.CallalinRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import api.ApiUrlBuilder;
import config.RequestConfig;
import hooks.ResponseHook;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import urlparams.UrlBuilder;
import util.NameValuePair;

/**
 * The HTTP layer the API classes extend. Each call goes to getApiHost() + path, with the common
 * parameters (UrlBuilder), getExtraParams() and the sign (ApiUrlBuilder), and parses the answer as
 * an ApiResponse:
 * an answer with success false throws ApiException, no answer or no JSON throws HttpException.
 * The response interceptors see every parsed answer first.
 */
public abstract class BaseApi {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static OkHttpClient httpClient;

    private final List<ResponseHook> responseInterceptors = new ArrayList<>();

    protected abstract String getApiHost();

    protected abstract String getSignKey();

    /** Parameters every call of this API carries; none by default. */
    protected Map<String, String> getExtraParams() {
        return null;
    }

    /** Settings of this API's calls (its timeout); none by default. */
    public RequestConfig getRequestConfig() {
        return null;
    }

    public void addResponseInterceptor(ResponseHook interceptor) {
        responseInterceptors.add(interceptor);
    }

    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        return executeGet(url, getRequestConfig());
    }

    /** A GET under config's timeout, past any cache. */
    protected ApiResponse executeGet(String url, RequestConfig config) throws ApiException, HttpException, InternalException {
        return execute(new CallalinRequest(buildUrl(url), null), config);
    }

    /** A form POST; pairs with a null value are left out. */
    protected ApiResponse httpPost(String url, List<NameValuePair> params) throws ApiException, HttpException, InternalException {
        FormBody.Builder form = new FormBody.Builder(UTF_8);
        if (params != null) {
            for (NameValuePair param : params) {
                if (param.getValue() != null) {
                    form.add(param.getName(), param.getValue());
                }
            }
        }
        return execute(new CallalinRequest(buildUrl(url), form.build()));
    }

    protected ApiResponse httpPost(String url, byte[] data) throws ApiException, HttpException, InternalException {
        return execute(new CallalinRequest(buildUrl(url), RequestBody.create(MediaType.parse("application/octet-stream"), data)));
    }

    /** Posts data, gzipped (Content-Encoding: gzip) when compressed. */
    protected ApiResponse httpPost(String url, byte[] data, boolean compressed) throws ApiException, HttpException, InternalException {
        if (!compressed) {
            return httpPost(url, data);
        }
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
            out.write(data);
        } catch (IOException e) {
            throw new InternalException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), gzipped.toByteArray());
        return execute(new CallalinRequest(buildUrl(url), body, "gzip"));
    }

    /**
     * POSTs body encrypted: AES/ECB/PKCS5Padding under the MD5 of the sign key, sent as Base64
     * text (text/plain).
     */
    protected ApiResponse httpPostEncrypted(String url, String body) throws ApiException, HttpException, InternalException {
        String encrypted;
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(getSignKey().getBytes(UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            encrypted = Base64.encodeToString(cipher.doFinal(body.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new InternalException(e);
        }
        return execute(new CallalinRequest(buildUrl(url), RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), encrypted)));
    }

    protected <T> T httpGetData(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGet(url).getData(clazz);
    }

    protected <T> List<T> httpGetDataList(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGet(url).getDataArray(clazz);
    }

    /** host + url with the common parameters (UrlBuilder), then the extra ones, then the sign. */
    protected String buildUrl(String url) {
        Map<String, String> params = UrlBuilder.getCommonParams();
        Map<String, String> extraParams = getExtraParams();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return ApiUrlBuilder.buildFullUrl(getApiHost(), url, getSignKey(), params);
    }

    protected ApiResponse execute(CallalinRequest request) throws ApiException, HttpException, InternalException {
        return execute(request, getRequestConfig());
    }

    protected ApiResponse execute(CallalinRequest request, RequestConfig config) throws ApiException, HttpException, InternalException {
        String text;
        OkHttpClient client = client();
        if (config != null && config.getTimeout() > 0) {
            client = client.newBuilder().callTimeout(config.getTimeout(), TimeUnit.MILLISECONDS).build();
        }
        try (Response response = client.newCall(request.toHttpRequest()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code(), response.code());
            }
            text = response.body().string();
        } catch (IOException e) {
            throw new HttpException(e);
        }
        JSONObject json;
        try {
            json = JSON.parseObject(text);
        } catch (RuntimeException e) {
            throw new HttpException(e);
        }
        if (json == null) {
            throw new HttpException("empty response");
        }
        ApiResponse apiResponse = new ApiResponse(json);
        for (ResponseHook interceptor : responseInterceptors) {
            try {
                interceptor.afterResponse(apiResponse, request);
            } catch (Exception e) {
                throw new InternalException(e);
            }
        }
        if (!apiResponse.isSuccess()) {
            throw new ApiException(apiResponse);
        }
        return apiResponse;
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }
}
