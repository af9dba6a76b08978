package util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Reads HTTP answers.
 */
public class HttpRequest2 {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String userAgent;

    private HttpRequest2(String userAgent) {
        this.userAgent = userAgent;
    }

    /** The whole body of the answer; it can be read once. */
    public static byte[] readBody(Response response) throws IOException {
        return response.body().bytes();
    }

    /** Fetches url at once; an answer other than 2xx throws. */
    public Resource fetch(String url) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        okhttp3.Response response = CLIENT.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + ": " + url);
        }
        // Keyed by the names as sent, which the callers look up as written.
        Map<String, List<String>> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, response.headers(name));
        }
        return new Resource(headers, response.body().byteStream());
    }

    /** A fetched answer: its headers by name and its body, to be read once and closed. */
    public static class Resource {

        private final Map<String, List<String>> headers;
        private final InputStream inputStream;

        Resource(Map<String, List<String>> headers, InputStream inputStream) {
            this.headers = headers;
            this.inputStream = inputStream;
        }

        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        public InputStream getInputStream() {
            return inputStream;
        }
    }

    public static class Builder {

        private String userAgent;

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(userAgent);
        }
    }
}
