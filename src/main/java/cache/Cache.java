package cache;

import java.util.List;
import java.util.Map;

/**
 * A cache of HTTP responses; http.cache.HttpCacheParser builds its entries from a response's headers.
 */
public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        /** The absolute time (ms) until which the entry is fresh; 0 when the response gives none. */
        public long ttl;
        public String lastModified;
        public Map<String, List<String>> responseHeaders;
    }
}
