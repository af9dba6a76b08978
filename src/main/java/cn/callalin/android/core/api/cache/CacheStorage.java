package cn.callalin.android.core.api.cache;

/**
 * Where stored answers live, by key.
 */
public interface CacheStorage {
    CacheResponse get(String key);

    void put(String key, CacheResponse response);

    void remove(String key);

    void clear();

    long getSize();
}
