package cn.callalin.android.framework.video.lib.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters, kept in the order they were put.
 */
public class UrlParamMap extends LinkedHashMap<String, String> {

    /**
     * Appends each parameter, URL-encoded, to url: after "?" when it has no query yet, else after
     * "&". Parameters with an empty name are skipped; a null value is sent empty.
     */
    public static String addUrlParamMap(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            builder.append(hasQuery ? '&' : '?');
            hasQuery = true;
            builder.append(Uri.encode(entry.getKey())).append('=');
            if (entry.getValue() != null) {
                builder.append(Uri.encode(entry.getValue()));
            }
        }
        return builder.toString();
    }
}
