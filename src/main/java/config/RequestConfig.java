package config;

/**
 * Settings of one API's calls: the timeout of a call in milliseconds (0 keeps the client's 10 s).
 * CacheConfig adds the cache settings.
 */
public class RequestConfig {
    private long timeout;

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
