package app.cache;

import cache.CacheUtils;

/**
 * The news library's small saved values (the chosen city and the like), kept across starts.
 */
public class CacheUtil {
    private static final String NAME = "toutiao__values";

    public static String getValue(String key) {
        return CacheUtils.get(NAME, key, null);
    }

    public static void setValue(String key, String value) {
        CacheUtils.put(NAME, key, value);
    }
}
