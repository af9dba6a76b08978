package collection;

import java.util.LinkedHashMap;

/**
 * A map that keeps its keys in the order they were put.
 */
public class OrderedMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * The key put just before the given one, or null when it is the first or not in the map.
     */
    public K before(K key) {
        K previous = null;
        for (K k : keySet()) {
            if (k == null ? key == null : k.equals(key)) {
                return previous;
            }
            previous = k;
        }
        return null;
    }
}
