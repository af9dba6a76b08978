package http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the old HTTP client before it is sent: its URL (a path on the API host) and its
 * headers, which the pre-request hooks may change.
 */
public class HttpRequest2 {
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest2(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }
}
