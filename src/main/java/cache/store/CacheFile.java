package cache.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The event-key store (its own preferences file): each key is kept with the time it stops counting.
 */
public class CacheFile {
    private static final String PREFS = "event_key_store";

    /**
     * Marks the key for maxAgeMillis; the new entry, or null while an earlier mark of the key
     * still holds.
     */
    public static synchronized CacheEntry getFile(Context context, String key, long maxAgeMillis) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (prefs.getLong(key, 0L) > now) {
            return null;
        }
        long expiresAt = now + maxAgeMillis;
        prefs.edit().putLong(key, expiresAt).apply();
        return new CacheEntry(key, expiresAt);
    }
}
