/*
 * Parses API responses into the class given at construction, for use by the submit path in
 * Request. When that class is a BaseErrorModel type, the whole JSON object is mapped with
 * fastjson; otherwise the result is read through ApiResponse.getData. Any exception during parsing
 * is logged and null is returned. Request then reports that null as a parse failure, through the
 * callback or as a thrown RequestException.
 */
package cn.callalin.android.ui.framework.http.request;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 该类：
 * <ol>
 * <li>处理Json格式的API.</li>
 * </ol>
 *
 * @param <T> 也就是data的类型
 */
public class JsonRequest<T> extends Request<T> {

    public final Class<T> responseClass;

    public JsonRequest(int method, String host, String path, String signKey,
                       Map<String, String> params,
                       Map<String, String> exposedParams, RequestCallback<T> requestCallback,
                       Class<T> clazz) {
        super(method, host, path, signKey, params, exposedParams, requestCallback);
        this.responseClass = clazz;
    }

    /**
     * 对Json形式的Response进行解析.
     *
     * @param apiResponse
     * @return 解析结果, 失败时为null
     */
    @Override
    public T parseResponse(ApiResponse apiResponse) {
        try {
            // isAssignableFrom matches BaseErrorModel itself and any of its subclasses.
            if (BaseErrorModel.class.isAssignableFrom(responseClass)) {
                return JSON.toJavaObject(apiResponse.getJsonObject(), responseClass);
            } else {
                return apiResponse.getData(responseClass);
            }
        } catch (Exception e) {
            Logger.exception("Exception", e);
            return null;
        }
    }
}
