/*
 * Base for one API call whose data is parsed into the type argument T that a subclass gives.
 * request() does the work on the calling thread. GET merges the subclass params with the cursor
 * and pageSize paging fields and goes through the cache config. Any other method takes a PostBody
 * and posts params, raw bytes or encrypted text. createObservable wraps request() in an RxJava
 * Single, and requestAsync or execute run it on the io scheduler and deliver the result on the
 * Android main thread.
 */
package app.base;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import urlparams.UrlBuilder;

import android.support.annotation.NonNull;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiManager;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基础 API 封装
 *
 * @param <T> API 返回的JSON对象。此对象应该与JSON格式的返回结果一致。<br/>
 */
abstract public class BaseApi<T> extends CacheApi {
    public static final String TAG = "OptimusBaseApi";

    public static final int GET = 0;
    /**
     * Any method value other than GET, not only POST, takes the POST path in request().
     */
    public static final int POST = 0x1;

    /**
     * Paging values set by setCursor and setPageSize; a null cursor or a pageSize of zero or less
     * is left out of GET requests.
     */
    public String cursor;
    public int pageSize;

    abstract public String getRequestUrl();

    /**
     * 获取请求类型，默认是 GET
     *
     * @return 请求类型
     */
    public int getRequestMethod() {
        return GET;
    }

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    abstract public void fillParams(@NonNull Map<String, String> params);

    /**
     * 缓存设置，子类可以重写改变缓存策略
     *
     * @return 缓存设置
     */
    public CacheConfig getCacheConfig() {
        return defaultCacheConfig;
    }

    public T parseResponse(ApiResponse apiResponse) throws InternalException {
        // The class handed to fastjson comes from getResultType; if that is null, the parse has no
        // target type.
        return JSON.parseObject(apiResponse.getData(""), getResultType());
    }

    /**
     * 请求网络数据并交付返回数据结果
     *
     * @return 返回API请求结果
     */
    public T request() throws InternalException, ApiException, HttpException {
        if (getRequestMethod() == GET) {
            Map<String, String> params = new HashMap<>();
            fillParams(params);
            // 设置翻页
            if (cursor != null && !params.containsKey("cursor")) {
                params.put("cursor", cursor);
            }
            if (pageSize > 0 && !params.containsKey("pageSize")) {
                params.put("pageSize", String.valueOf(pageSize));
            }
            return parseResponse(httpGet(getCacheConfig(), UrlBuilder.buildUrl(getRequestUrl(), params)));
        } else {
            ApiResponse apiResponse = null;
            PostBody body = getPostBody();
            if (body == null) {
                throw new InternalException("Empty post body");
            }
            // Non-empty params take priority over a raw body; if params are empty and the body is
            // null, apiResponse stays null and the check below throws.
            if (CollectionUtils.isNotEmpty(body.getParams())) {
                // 带参数直接 POST 提交的
                apiResponse = httpPost(getRequestUrl(), body.getParams());
            } else if (body.getBody() != null) {
                if (body.isEncrypted()) {
                    try {
                        // The bytes become a String with the platform default charset; any failure
                        // here is logged and rethrown as InternalException.
                        apiResponse = httpPostEncrypted(getRequestUrl(), new String(body.getBody()));
                    } catch (Exception e) {
                        Logger.e(TAG, "Request encrypted failed", e);
                        throw new InternalException(e);
                    }
                } else {
                    apiResponse = httpPost(getRequestUrl(), body.getBody(), body.isCompressed());
                }
            }

            if (apiResponse == null) {
                throw new InternalException("Empty response");
            }

            return parseResponse(apiResponse);
        }
    }

    /**
     * 异步获取数据
     *
     * @return 返回 API 数据的可观察者
     */
    public Single<T> requestAsync() {
        return createObservable(true);
    }

    /** Sends the request off the main thread; the subscriber hears the answer on the main thread. */
    public Subscription execute(SingleSubscriber<? super T> subscriber) {
        return requestAsync().subscribe(subscriber);
    }

    public PostBody getPostBody() {
        return null;
    }

    /**
     * 获取返回数据的类型，即子类在继承链上为泛型 T 指定的类型
     *
     * @return 当前类型中的泛型 T 的类
     */
    private Type getResultType() {
        // Walks up from the runtime class to the first superclass written with type arguments and
        // takes its first argument, so FooApi extends BaseApi<Foo> gives Foo; if no such
        // superclass exists it logs and returns null.
        Type ans, type;
        Class c = getClass();
        type = c.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            c = c.getSuperclass();
            if (c == null) {
                type = null;
                break;
            }
            type = (c.getGenericSuperclass());
        }
        if (type != null) {
            ans = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            Logger.e(TAG, "基类是泛型，应该不会发生");
            ans = null;
        }
        return ans;
    }

    public Single<T> createObservable(boolean async) {
        Single<T> observable = Single.fromCallable(new ApiRequestCallable(this));
        // With async false no schedulers are set, so request() runs on whichever thread
        // subscribes.
        if (async) {
            observable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
