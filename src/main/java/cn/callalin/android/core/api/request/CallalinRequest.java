package cn.callalin.android.core.api.request;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One HTTP call of an API: its full, signed URL and, for a POST, its body.
 */
public class CallalinRequest {
    private final String url;
    private final RequestBody body;
    private final String contentEncoding;

    public CallalinRequest(String url, RequestBody body) {
        this(url, body, null);
    }

    public CallalinRequest(String url, RequestBody body, String contentEncoding) {
        this.url = url;
        this.body = body;
        this.contentEncoding = contentEncoding;
    }

    public String getUrl() {
        return url;
    }

    public Request toHttpRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        if (contentEncoding != null) {
            builder.header("Content-Encoding", contentEncoding);
        }
        return (body == null ? builder.get() : builder.post(body)).build();
    }
}
