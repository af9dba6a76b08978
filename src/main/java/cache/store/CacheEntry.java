package cache.store;

/**
 * A key newly marked in the event-key store. Its listeners run once it is stored; a key still
 * marked gets no entry, so what they do happens once a period.
 */
public class CacheEntry {
    public final String key;
    public final long expiresAt;

    public CacheEntry(String key, long expiresAt) {
        this.key = key;
        this.expiresAt = expiresAt;
    }

    public void addListener(Runnable listener) {
        listener.run();
    }
}
