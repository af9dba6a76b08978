package network;

import okhttp3.ResponseBody;

/**
 * The answer to a {@link Request}.
 */
public class Response {

    private final okhttp3.Response response;

    public Response(okhttp3.Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public ResponseBody body() {
        return response.body();
    }
}
