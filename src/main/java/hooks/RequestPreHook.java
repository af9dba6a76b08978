package hooks;

import http.HttpRequest2;

/**
 * Runs on a request of the old HTTP client before it is sent, to change its URL or headers.
 */
public interface RequestPreHook {
    void beforeRequest(HttpRequest2 request) throws Exception;
}
