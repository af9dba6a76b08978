package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of one type kept in memory under string keys, for as long as the cache lives.
 */
public class KeyValueCache<T> {
    private final Class<T> type;
    private final Map<String, T> values = new HashMap<>();

    private KeyValueCache(Class<T> type) {
        this.type = type;
    }

    public synchronized T get(String key) {
        return type.cast(values.get(key));
    }

    public synchronized void put(String key, T value) {
        values.put(key, value);
    }

    public static class Builder<T> {
        private final Class<T> type;

        public Builder(Class<T> type) {
            this.type = type;
        }

        public KeyValueCache<T> build() {
            return new KeyValueCache<>(type);
        }
    }
}
