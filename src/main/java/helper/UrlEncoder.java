package helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes a value for a request's query; null becomes the empty text.
 */
public class UrlEncoder {

    public static String encode(String value, String charset) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, charset);
    }
}
