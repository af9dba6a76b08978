package app.cache;

/**
 * Turns a request URL into the key that its cached response is stored under.
 */
public interface KeyGenerator {

    String toKey(String key);
}
