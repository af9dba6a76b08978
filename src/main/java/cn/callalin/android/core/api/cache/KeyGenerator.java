package cn.callalin.android.core.api.cache;

/**
 * Turns a request URL into the key its answer is stored under.
 */
public interface KeyGenerator {
    String toKey(String key);
}
