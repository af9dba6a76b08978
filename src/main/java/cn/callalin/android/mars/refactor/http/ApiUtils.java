/*
 * Turns a serializable object's fields into name/value pairs for HTTP requests by reflection. Each
 * field's value is converted to text by toStringValue.
 */
package cn.callalin.android.mars.refactor.http;

import util.NameValuePair;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Http请求api工具类
 */
public class ApiUtils {

    private ApiUtils() {
    }

    /**
     * 对象字段转化为参数列表，读取字段失败时返回null
     */
    public static List<NameValuePair> toNameValuePairs(Serializable obj) {
        List<NameValuePair> nvps = null;

        if (obj != null) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();

            Class<?> cz = obj.getClass();
            // getDeclaredFields returns only the fields declared on the runtime class, static ones
            // included. Inherited fields are not returned, and the JVM does not guarantee their
            // order.
            Field[] fields = cz.getDeclaredFields();
            try {
                for (Field field : fields) {
                    // Lets private fields be read, so that field.get does not fail on them.
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    String stringValue = toStringValue(value);

                    pairs.add(new NameValuePair(field.getName(), stringValue));
                }
                // nvps is set only after every field has been read, so a failure on any field
                // returns null and never a partial list. A null obj also returns null.
                nvps = pairs;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return nvps;
    }

    private static String toStringValue(Object value) {
        if (value == null) {
            // A null field value becomes an empty string, so the field still appears in the list.
            return "";
        } else if (value instanceof Integer) {
            return ((Integer) value).toString();
        } else if (value instanceof Long) {
            return ((Long) value).toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            return (String) value;
        }
    }
}
