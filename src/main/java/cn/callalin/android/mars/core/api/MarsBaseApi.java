/*
 * Base for the Mars JSON APIs: it supplies the host and sign key to BaseApi, and it registers a
 * response hook that reacts to the not-logged-in and forbidden error codes. It also reads paged
 * list responses into PageModuleData. Its reflection helpers turn an object's own non-null fields
 * into query parameters, and the URL helpers append those parameters with Uri.Builder.
 * MarsBaseRequestApi extends it for typed request objects.
 */
package cn.callalin.android.mars.core.api;

import hooks.ResponseHook;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import util.NameValuePair;

import android.net.Uri;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.request.CallalinRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.microschool.coach.register.RegisterActivity;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.BaseApi;

public abstract class MarsBaseApi extends BaseApi {

    public static final int ERROR_NOT_LOGGED_IN = -401;
    public static final int ERROR_FORBIDDEN = 403;

    /**
     * With an empty list the URL comes back unchanged; otherwise each pair is encoded and appended
     * in list order, and repeated names stay repeated, so "path?a=1" with (b, 2) gives
     * "path?a=1&b=2".
     */
    public static String appendQueryParams(String url, List<NameValuePair> params) {
        if (CollectionUtils.isEmpty(params)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (NameValuePair param : params) {
            builder.appendQueryParameter(param.getName(), param.getValue());
        }
        return builder.toString();
    }

    /**
     * Each instance registers its own hook, so the check runs after every response made through
     * that instance.
     */
    public MarsBaseApi() {
        // On -401 for a logged-in user the register page is opened; -401 and 403 are logged
        addResponseInterceptor(new ResponseHook() {
            @Override
            public void afterResponse(ApiResponse response, CallalinRequest request) throws Exception {
                // The register page opens only when the server says -401 while the local user
                // manager still thinks someone is logged in; a -401 for a logged-out user passes
                // untouched.
                if (response != null && response.getErrorCode() == ERROR_NOT_LOGGED_IN && MarsUserManager.getInstance().isLoggedIn()) {
                    RegisterActivity.start(CallalinConfig.getCurrentActivity());
                    MarsUser user = MarsUserManager.getInstance().getMarsUser();
                    MarsUtils.logEventWithArgs("服务端返回（-401）-打开入驻页面", user != null ? user.getName() : "lisi", request != null ? request.getUrl() : "url");
                }
                // A 403 is only logged, whatever the login state.
                if (response != null && response.getErrorCode() == ERROR_FORBIDDEN) {
                    MarsUtils.logEventWithArgs("用户退出-请求服务器API", request != null ? request.getUrl() : "url");
                }
            }
        });
    }

    /**
     * Reads the top-level "paging" object and the "data" array of a GET response into one
     * PageModuleData.
     */
    public <T> PageModuleData<T> getPagedData(CharSequence url, Class<T> clazz) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(url.toString());
        JSONObject jsonObject = response.getJsonObject();
        JSONObject pagingJsonObject = jsonObject.getJSONObject("paging");
        Paging paging = null;
        // A response without "paging" leaves paging null rather than a zeroed Paging, so callers
        // must check for null.
        if (pagingJsonObject != null) {
            // fastjson's getIntValue yields 0 for a missing or null key, so a partial paging
            // object gives page or total 0.
            int page = pagingJsonObject.getIntValue("page");
            int total = pagingJsonObject.getIntValue("total");
            paging = new Paging(page, total);
        }
        PageModuleData<T> pageModuleData = new PageModuleData<>();
        pageModuleData.setPaging(paging);
        // Each element of "data" is parsed into clazz.
        pageModuleData.setData(response.getDataArray("data", clazz));
        return pageModuleData;
    }

    @Override
    public String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    public String getSignKey() {
        return MarsApiManager.SIGN_KEY;
    }

    /**
     * Takes only the fields declared on the object's own class, static ones included and inherited
     * ones left out. Null values are skipped, and each value is written with toString.
     */
    public List<NameValuePair> convert(Object object) {
        List<NameValuePair> result = new ArrayList<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            // A field that cannot be read is logged and skipped, and the loop goes on to the next
            // field.
            try {
                Object value = field.get(object);
                if (value != null) {
                    result.add(new NameValuePair(field.getName(), value.toString()));
                }
            } catch (IllegalAccessException e) {
                Logger.e("默认替换", e);
            }
        }
        return result;
    }

    /**
     * Same field rule as convert, but into a map, which drops the field order and keeps one value
     * per name.
     */
    private Map<String, String> toFieldMap(Object object) {
        Map<String, String> fieldMap = new HashMap<>();

        Class<?> localClass = object.getClass();
        // Here one unreadable field ends the whole loop, and only the entries put before it are
        // returned.
        try {
            for (Field field : localClass.getDeclaredFields()) {
                field.setAccessible(true);

                Object value = field.get(object);

                if (value != null) {
                    fieldMap.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            Logger.e("默认替换", e);
        }
        return fieldMap;
    }

    /**
     * Unlike appendQueryParams there is no empty check; a null params object throws
     * NullPointerException from getClass inside toFieldMap.
     */
    public String appendObjectParams(String url, Object params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : toFieldMap(params).entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.toString();
    }
}
