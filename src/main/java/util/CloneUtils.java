package util;

import com.alibaba.fastjson.JSON;

/**
 * Deep copies through JSON.
 */
public class CloneUtils {

    /** A new object of the type with the same JSON fields; null for null. */
    public static <T> T clone(Object source, Class<T> type) {
        return source == null ? null : JSON.parseObject(JSON.toJSONString(source), type);
    }
}
