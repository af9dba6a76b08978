package network;

import okhttp3.OkHttpClient;

/**
 * An HTTP client: makes the calls of requests (see {@link OkHttpClient}).
 */
public class OkHttpClientFactory {

    private final OkHttpClient client = new OkHttpClient();

    public CallFactory newCall(Request request) {
        return new CallFactory(client.newCall(request.getRequest()));
    }
}
