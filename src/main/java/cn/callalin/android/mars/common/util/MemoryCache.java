/*
 * Holds arbitrary objects in one process-wide ConcurrentHashMap keyed by string and shared through
 * INSTANCE. An absent key gives false, -1 or an empty string from the typed getters, so a stored
 * -1 looks the same as no entry. Entries never expire; they stay until remove or removeAll.
 */
package cn.callalin.android.mars.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {

    public static final MemoryCache INSTANCE = new MemoryCache();

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> map = new ConcurrentHashMap<>();

    private boolean isNull(String key) {
        return get(key) == null;
    }

    public boolean getBoolean(String key) {
        if (isNull(key)) {
            return false;
        }
        try {
            // A stored value of another type fails the cast and also gives the default.
            return (Boolean) map.get(key);
        } catch (Exception e) {
            return false;
        }
    }

    public Object get(String key) {
        return map.get(key);
    }

    public int getInt(String key) {
        if (isNull(key)) {
            return -1;
        }
        try {
            return (Integer) map.get(key);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getString(String phone) {
        if (isNull(phone)) {
            return "";
        }
        // Unlike getBoolean and getInt, a value that is not a String throws ClassCastException
        // here.
        return (String) get(phone);
    }

    public void put(String key, Object obj) {
        // ConcurrentHashMap rejects null keys and values, so both are dropped without an error.
        if (key == null) {
            return;
        }
        if (obj == null) {
            return;
        }
        map.put(key, obj);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        if (isNull(key)) {
            return;
        }
        map.remove(key);
    }

    public void removeAll() {
        map.clear();
    }
}
