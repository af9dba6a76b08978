package util;

import java.io.IOException;

import network.Response;

/**
 * Reads HTTP answers.
 */
public class HttpRequest2 {

    /** The whole body of the answer; it can be read once. */
    public static byte[] readBody(Response response) throws IOException {
        return response.body().bytes();
    }
}
