package api;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Builds the URL an API calls: host + path (a path that is a full URL keeps its own host), then
 * the extra parameters, then, when there is a sign key, "sign": the lowercase hex MD5 of the
 * URL's path and query (from the first '/' after the host) followed by the sign key.
 */
public final class ApiUrlBuilder {
    public static final String SIGN_PARAM = "sign";

    private ApiUrlBuilder() {
    }

    public static String buildFullUrl(String host, String path, String signKey, Map<String, String> extraParams) {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : (host == null ? "" : host) + path;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (extraParams != null) {
            for (Map.Entry<String, String> param : extraParams.entrySet()) {
                if (param.getValue() != null) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        url = builder.build().toString();
        if (signKey == null || signKey.isEmpty()) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(SIGN_PARAM, sign(pathAndQuery(url), signKey)).build().toString();
    }

    static String pathAndQuery(String url) {
        int schemeEnd = url.indexOf("://");
        int pathStart = url.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
        return pathStart < 0 ? "/" : url.substring(pathStart);
    }

    static String sign(String pathAndQuery, String signKey) {
        return md5Hex(pathAndQuery + signKey);
    }

    /** The lowercase hex MD5 of text's UTF-8 bytes. */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
