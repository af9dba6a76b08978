package common;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding and decoding in a named charset, and a URL's host.
 */
public class EncodeUtils {

    public static String urlEncode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Like {@link #urlEncode}, with "" for null. */
    public static String safeUrlEncode(String text, String charset) {
        return text == null ? "" : urlEncode(text, charset);
    }

    public static String decode(String text, String charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
