package cache.store;

import android.content.Context;

/**
 * Daily marks in the event-key store: a key counts once a day.
 */
public class CacheStore {
    public static final long ONE_DAY_MILLIS = 24 * 3600 * 1000L;

    /** The key's new mark for one day, or null when it is already marked. */
    public static CacheEntry find(Context context, String key) {
        return CacheFile.getFile(context, key, ONE_DAY_MILLIS);
    }
}
