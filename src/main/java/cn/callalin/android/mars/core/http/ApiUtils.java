/*
 * Turns request objects into lists of name-value pairs, either by reflecting over an object's own
 * declared fields or by converting it with fastjson and flattening the resulting JSON object. Both
 * paths turn scalar values into strings through toStringValue.
 */
package cn.callalin.android.mars.core.http;

import util.NameValuePair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ApiUtils {

    private ApiUtils() {
    }

    /**
     * Reads only the fields declared on the runtime class, static ones included and inherited ones
     * excluded; null input or an IllegalAccessException returns null, not an empty list.
     */
    public static List<NameValuePair> getFieldParams(Serializable params) {
        List<NameValuePair> paramList = null;
        if (params != null) {
            List<NameValuePair> fieldList = new ArrayList<>();
            Field[] fields = params.getClass().getDeclaredFields();
            try {
                for (Field field : fields) {
                    field.setAccessible(true);
                    fieldList.add(new NameValuePair(field.getName(),
                            toStringValue(field.get(params))));
                }
                paramList = fieldList;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return paramList;
    }

    /**
     * 将对象转换为参数列表
     *
     * @param params
     * @param hasEs 是否展开嵌套的对象
     * @return
     */
    public static <D> List<NameValuePair> toParamList(D params, boolean hasEs) {
        List<NameValuePair> paramList = new ArrayList<>();
        // The cast requires params to serialize to a JSON object; a collection or a plain value
        // fails with ClassCastException.
        collectJsonParams(paramList, (JSONObject) JSON.toJSON(params), hasEs);
        return paramList;
    }

    private static void collectJsonParams(List<NameValuePair> paramList, JSONObject json, boolean hasEs) {
        if (json == null || paramList == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            // Null values are dropped, and nested objects are flattened without a key prefix only
            // when hasEs is true, so {id:5,user:{name:"a"},tags:[1,2]} gives id=5, name=a,
            // tags=[1,2], or leaves out name when hasEs is false; an inner key equal to an outer
            // one yields two pairs.
            if (entry.getValue() != null) {
                if (entry.getValue() instanceof JSONObject) {
                    if (hasEs) {
                        collectJsonParams(paramList, (JSONObject) entry.getValue(), true);
                    }
                } else if (entry.getValue() instanceof JSONArray) {
                    paramList.add(new NameValuePair(entry.getKey(), ((JSONArray) entry.getValue()).toJSONString()));
                } else {
                    paramList.add(new NameValuePair(entry.getKey(), toStringValue(entry.getValue())));
                }
            }
        }

    }

    private static String toStringValue(Object value) {
        // A Date becomes its epoch milliseconds, e.g. getTime() 1500 gives "1500"; any type not
        // listed must be a String, or the cast throws ClassCastException.
        return (value == null ? "" :
                value instanceof Integer ? ((Integer) value).toString() :
                        value instanceof Long ? ((Long) value).toString() :
                                value instanceof Boolean ? ((Boolean) value).toString() :
                                        value instanceof Double ? ((Double) value).toString() :
                                                value instanceof Date ? String.valueOf(((Date) value).getTime()) :
                                                        (String) value);
    }
}
