package network;

/**
 * An HTTP request to send through an {@link OkHttpClientFactory}.
 */
public class Request {

    private final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }

    public okhttp3.Request getRequest() {
        return request;
    }
}
