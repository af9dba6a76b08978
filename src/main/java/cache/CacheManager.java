package cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Remembers when something was last done, across launches, so that it is done again only once
 * its time has expired: a popup at most once a day, an upload at most once a week. Each record
 * keeps the time it was done and how long that holds ("time,expire" in milliseconds).
 */
public final class CacheManager {

    private static final String PREFS_NAME = "cache_manager";

    private static SharedPreferences preferences;
    private static boolean loaded;
    private static final List<Runnable> PENDING = new ArrayList<>();

    private CacheManager() {
    }

    public static synchronized void enableCache(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Reads the records in (this may block, so it runs off the main thread), then runs what
     * waited for them on the main thread.
     */
    public static void initCache(Context context) {
        enableCache(context);
        preferences.getAll();
        List<Runnable> waiting;
        synchronized (CacheManager.class) {
            loaded = true;
            waiting = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        for (Runnable runnable : waiting) {
            mainThread.post(runnable);
        }
    }

    /**
     * Drops the records whose time has expired.
     */
    public static synchronized void trimCache() {
        if (preferences == null) {
            return;
        }
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> record : preferences.getAll().entrySet()) {
            if (!(record.getValue() instanceof String) || isExpired((String) record.getValue(), now)) {
                editor.remove(record.getKey());
            }
        }
        editor.apply();
    }

    /**
     * The record of key, holding for a day; null before the cache is enabled.
     */
    public static Entry get(Context context, String key) {
        synchronized (CacheManager.class) {
            if (preferences == null) {
                return null;
            }
        }
        return new Entry(key, CacheFile.EXPIRE_UNIT);
    }

    private static boolean isExpired(String record, long now) {
        String[] parts = record.split(",");
        try {
            return now - Long.parseLong(parts[0]) >= Long.parseLong(parts[1]);
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static final class Finder {

        private Finder() {
        }

        public static Entry find(Context context, String key) {
            return get(context, key);
        }
    }

    public static class Entry {
        public final String key;
        public final long expire;

        Entry(String key, long expire) {
            this.key = key;
            this.expire = expire;
        }

        /**
         * Runs the action, and records it, unless it was done and its time has not expired.
         */
        public void execute(Runnable action) {
            synchronized (CacheManager.class) {
                String record = preferences.getString(key, null);
                if (record != null && !isExpired(record, System.currentTimeMillis())) {
                    return;
                }
                commit();
            }
            action.run();
        }

        /**
         * Runs the action once the records are read in: now, or on the main thread when
         * initCache is done.
         */
        public void whenLoaded(Runnable action) {
            synchronized (CacheManager.class) {
                if (!loaded) {
                    PENDING.add(action);
                    return;
                }
            }
            action.run();
        }

        /**
         * Runs the action once each expiry period, as execute does.
         */
        public void runWhenRegistered(Runnable action) {
            execute(action);
        }

        /**
         * Records that it was done now.
         */
        public void commit() {
            preferences.edit().putString(key, System.currentTimeMillis() + "," + expire).apply();
        }
    }

    public static class CacheFile extends Entry {
        public static final long EXPIRE_UNIT = 24L * 60 * 60 * 1000;

        CacheFile(String key, long expire) {
            super(key, expire);
        }

        public static CacheFile openCache(Context context, String name) {
            return openCache(context, name, EXPIRE_UNIT);
        }

        public static CacheFile openCache(Context context, String name, long expire) {
            enableCache(context);
            return new CacheFile(name, expire);
        }
    }
}
