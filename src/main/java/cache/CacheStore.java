package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page data kept in memory under a page key and a data key (tag).
 */
public class CacheStore<T> {

    private final Map<String, T> values = new ConcurrentHashMap<>();

    public T get(String key, String tag) {
        return values.get(CacheUtils.joinKeys(key, tag));
    }

    public void put(String key, String tag, T value) {
        values.put(CacheUtils.joinKeys(key, tag), value);
    }

    public void clearAll() {
        values.clear();
    }
}
