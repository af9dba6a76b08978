package cn.callalin.android.core.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON envelope every API answers with:
 * <pre>
 * {
 *   "success":   true | false,        // isSuccess(); false makes the call throw ApiException
 *   "errorCode": 0,                   // getErrorCode(): 0 on success; e.g. -401 not logged in, 403 forbidden
 *   "message":   "...",               // getMessage(): shown to the user on failure
 *   "data":      {...} | [...] | 1 | true | "text",  // getData*, getDataArray*
 *   "paging":    {"page": 1, "total": 42, "cursor": "...", "hasMore": true}  // optional, list answers
 * }
 * </pre>
 * A path such as "data.itemList" is read from the envelope's root, one dotted key a step.
 * Cached answers may carry "cacheTime" and "checkTime" (seconds) at the root too.
 */
public class ApiResponse {
    private final JSONObject jsonObject;

    public ApiResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isSuccess() {
        return jsonObject.getBooleanValue("success");
    }

    public int getErrorCode() {
        return jsonObject.getIntValue("errorCode");
    }

    public String getMessage() {
        return jsonObject.getString("message");
    }

    /** The "data" object; null when data is absent or no object. */
    public JSONObject getData() {
        Object data = jsonObject.get("data");
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    public <T> T getData(Class<T> clazz) {
        return getData("data", clazz);
    }

    public <T> T getData(String path, Class<T> clazz) {
        Object value = valueAt(path);
        if (value == null) {
            return null;
        }
        // a Kotlin model is parsed from its text: toJavaObject hands its constructor its lists' items as JSONObjects
        if (value instanceof JSONObject && !clazz.isAnnotationPresent(kotlin.Metadata.class)) {
            return ((JSONObject) value).toJavaObject(clazz);
        }
        return JSON.parseObject(JSON.toJSONString(value), clazz);
    }

    /** "data" as a boolean, defaultValue when it is absent. */
    public boolean getData(boolean defaultValue) {
        Boolean value = jsonObject.getBoolean("data");
        return value == null ? defaultValue : value;
    }

    /** "data" as text (an object or array as its JSON), defaultValue when it is absent. */
    public String getData(String defaultValue) {
        String value = jsonObject.getString("data");
        return value == null ? defaultValue : value;
    }

    public <T> List<T> getDataArray(Class<T> clazz) {
        return getDataArray("data", clazz);
    }

    /** The array at path as a list; an empty list when the path holds no array. */
    public <T> List<T> getDataArray(String path, Class<T> clazz) {
        Object value = valueAt(path);
        if (!(value instanceof JSONArray)) {
            return new ArrayList<>();
        }
        return ((JSONArray) value).toJavaList(clazz);
    }

    /**
     * A page of a list answered as data {"itemList":[...], "cursor", "hasMore"}: its items, the
     * cursor of the next page and whether there is one.
     */
    public <T> fetch.FetchResult<T> parseFetchMoreResponse(Class<T> clazz) {
        fetch.FetchResult<T> result = new fetch.FetchResult<>();
        result.setList(getDataArray("data.itemList", clazz));
        result.setCursor(getData("data.cursor", String.class));
        result.setHasMore(Boolean.TRUE.equals(getData("data.hasMore", Boolean.class)));
        return result;
    }

    private Object valueAt(String path) {
        Object current = jsonObject;
        for (String key : path.split("\\.")) {
            if (!(current instanceof JSONObject)) {
                return null;
            }
            current = ((JSONObject) current).get(key);
        }
        return current;
    }
}
