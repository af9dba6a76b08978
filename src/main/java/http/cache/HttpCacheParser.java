/*
 * Turns an HTTP response's header map and body into a cache entry using a simplified form of the
 * standard HTTP caching rules. Only the first value of each header is read. Date and Expires are
 * parsed with one shared formatter, Cache-Control tokens decide whether to cache and for how long,
 * and ETag and Last-Modified are copied into the entry. The stored ttl is an absolute wall-clock
 * time, at least twelve hours from now whenever a lifetime applies.
 */
package http.cache;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Description: 提供基于HTTP机制的缓存解析方法
 *
 */
public class HttpCacheParser {
    /**
     * ISO-8859-1 is the HTTP/1.1 default when Content-Type names no charset.
     */
    public static final String DEFAULT_CHARSET = "ISO-8859-1";

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * Twelve hours in milliseconds: 12 * 60 * 60 * 1000 = 43,200,000.
     */
    public static final long MIN_TTL_MS = 12 * 60 * 60 * 1000L;
    /**
     * SimpleDateFormat is not thread-safe, so parseDate locks on this shared instance.
     */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

    /**
     * 根据HTTP机制，返回一个缓存条目。
     */
    public static cache.Cache.Entry parseCacheEntry(Map<String, List<String>> headers,
                                                                          byte[] data)
    {
        // With no headers or no body there is nothing to cache, so null is returned instead of an
        // entry.
        if (CollectionUtils.isEmpty(headers) || data == null) {
            return null;
        }

        long now = System.currentTimeMillis();

        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        List<String> dateHeaderList = headers.get("Date");
        if (!CollectionUtils.isEmpty(dateHeaderList)) {
            headerValue = dateHeaderList.get(0);
            // An unparsable Date yields 0, which later rules out the Expires branch.
            serverDate = parseDate(headerValue);
        }

        List<String> serverLastModifiedList = headers.get("Last-Modified");
        String serverLastModified = null;
        if (!CollectionUtils.isEmpty(serverLastModifiedList)) {
            serverLastModified = serverLastModifiedList.get(0);
        }

        long clientExpire = 0;

        List<String> cacheControlHeaderList = headers.get("Cache-Control");
        boolean hasCacheControl = false;
        if (!CollectionUtils.isEmpty(cacheControlHeaderList)) {
            hasCacheControl = true;
            headerValue = cacheControlHeaderList.get(0);
            // Example: "public, max-age=600" splits into "public" and " max-age=600"; after
            // trimming, only the second sets clientExpire, to 600 seconds.
            String[] tokens = headerValue.split(",");

            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                // Either directive ends parsing at once and returns null, even when max-age came
                // earlier.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // substring(8) skips the eight characters of "max-age="; a non-numeric
                        // value leaves clientExpire as it was.
                        clientExpire = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // This zeroes the lifetime only if it comes after max-age, and a later max-age
                    // sets it again; either way, the clamp below still gives twelve hours.
                    clientExpire = 0;
                }
            }
        }

        long serverExpire = 0;
        List<String> expiresHeaderList = headers.get("Expires");
        if (!CollectionUtils.isEmpty(expiresHeaderList)) {
            headerValue = expiresHeaderList.get(0);
            serverExpire = parseDate(headerValue);
        }

        List<String> eTagHeaderList = headers.get("ETag");
        if (!CollectionUtils.isEmpty(eTagHeaderList)) {
            serverEtag = eTagHeaderList.get(0);
        }

        // 有 Cache-Control 时优先使用其中的 max-age，否则使用 Expires 与 Date 的差值
        long ttl;
        if (hasCacheControl) {
            // max-age is in seconds, hence the factor 1000. Example: max-age=600 gives 600,000 ms,
            // which is below the minimum, so ttl becomes now + 43,200,000; a missing or zero
            // max-age gives the same result.
            long ttlTotal = clampMinTtl(1000 * clientExpire);
            ttl = now + ttlTotal;
        } else if (serverDate > 0 && serverExpire >= serverDate) {
            long ttlTotal = clampMinTtl(serverExpire - serverDate);
            ttl = now + ttlTotal;
        } else {
            // With neither Cache-Control nor a usable Date/Expires pair, ttl stays 0.
            ttl = 0;
        }

        cache.Cache.Entry entry = new cache.Cache.Entry();
        entry.data = data;
        entry.etag = serverEtag;
        entry.ttl = ttl;
        entry.lastModified = serverLastModified;
        // The entry keeps a reference to the caller's header map itself.
        entry.responseHeaders = headers;

        return entry;
    }

    /**
     * 获取响应头中的文本编码，如果无，则默认返回{@link #DEFAULT_CHARSET}
     *
     * @param headers 响应头
     */
    public static String getCharset(Map<String, List<String>> headers) {
        // The headers map itself is not checked here, so a null map throws NullPointerException.
        if (CollectionUtils.isEmpty(headers.get(HEADER_CONTENT_TYPE))) {
            return DEFAULT_CHARSET;
        }

        String contentType = headers.get(HEADER_CONTENT_TYPE).get(0);
        if (StringUtils.isEmpty(contentType)) {
            return DEFAULT_CHARSET;
        }

        String[] params = contentType.split(";");
        // Index 0 is the media type, so parameters start at 1. Example: "text/html; charset=UTF-8"
        // yields "UTF-8"; the name match is case-sensitive and quotes are kept.
        for (int i = 1; i < params.length; i++) {
            String[] pair = params[i].trim().split("=");
            if (pair.length == 2 && pair[0].equals("charset")) {
                return pair[1];
            }
        }

        return DEFAULT_CHARSET;
    }

    public static long parseDate(String dateStr) {
        try {
            synchronized (FORMAT) {
                return FORMAT.parse(dateStr).getTime();
            }
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long clampMinTtl(long ttl) {
        // Raises any lifetime below twelve hours to exactly twelve hours; longer lifetimes pass
        // through unchanged.
        return ttl > MIN_TTL_MS ? ttl : MIN_TTL_MS;
    }
}
