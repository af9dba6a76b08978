package app.cache;

/**
 * Where cached responses are kept, by key.
 */
public interface CacheStorage {

    void clear();

    long getSize();

    CacheResponse get(String key);

    void put(String key, CacheResponse response);

    void remove(String key);
}
