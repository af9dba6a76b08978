/*
 * Static helpers read page behaviour flags and share parameters from URLs. Query values come from
 * getQueryParam, which returns an empty string for a null URI, an empty key or an opaque URI.
 * Share data comes from key=value pairs in the URL fragment and is decoded as UTF-8. Boolean flags
 * have defaults: launching apps is allowed unless disabled, and the page finishes only when asked.
 */
package app.webview;

import cn.callalin.android.core.utils.StringUtils;
import common.EncodeUtils;
import cn.callalin.android.core.utils.Logger;

import clipboard.BooleanUtils;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * 从URL中提取相应参数的工具类
 */
public class UrlParamUtils {

    public static final String CALL_APP_PARAM = "mc-web-call-app";
    public static final String FINISH_PARAM = "mc-web-finish";
    public static final String TEL_PARAM = "mc-web-tel";
    public static final String SHARE_KEY_PARAM = "shareKey";
    public static final String SHARE_TYPE_PARAM = "shareType";
    public static final String PLACE_CHANNEL_PARAM = "placeChannel";
    public static final String SHARE_DATA_PARAM = "shareData";

    /**
     * 判断链接中的电话参数是否不为呼出模式
     *
     * @param uri 链接
     * @return 参数值不为"call"时返回true
     */
    public static boolean isNotCallMode(@NonNull Uri uri) {
        // An absent parameter gives null, which is not "call", so the result is true.
        return !"call".equals(getQueryParam(uri, TEL_PARAM));
    }


    /**
     * 判断当前页面是否允许启动应用
     * <p>
     * 参数 {@link #CALL_APP_PARAM} 为空时默认允许
     *
     * @param uri 链接uri
     * @return 是否允许启动应用
     */
    public static boolean isCallAppEnabled(@NonNull Uri uri) {
        String param = getQueryParam(uri, CALL_APP_PARAM);
        // An empty value allows launching. Otherwise only "true" in any case allows it, so "yes"
        // or "1" disable it.
        return StringUtils.isEmpty(param) || Boolean.parseBoolean(param);
    }

    /**
     * 链接的主机为点击链接域名时，获取去掉开头"/"的路径
     *
     * @param uri 链接uri
     * @return 路径，不匹配时返回空串
     */
    public static String getClickPath(@NonNull Uri uri) {
        String host = EncodeUtils.getHost(uri.toString());
        try {
            if ("123.click.example".equals(host)) {
                return uri.getPath().substring(1);
            }
        } catch (Exception e) {
            Logger.error("e", e);
        }
        return "";
    }

    /**
     * 获取链接中的placeChannel参数
     *
     * @param uri 链接
     * @return placeChannel，链接为空时返回null
     */
    public static String getPlaceChannel(@NonNull String uri) {
        // An empty string gives null before parsing; a URL without the parameter also gives null
        // from getQueryParameter.
        if (StringUtils.isEmpty(uri)) {
            return null;
        }
        return getQueryParam(Uri.parse(uri), PLACE_CHANNEL_PARAM);
    }

    /**
     * 判断链接是否要求关闭当前页面
     * <p>
     * 默认不关闭，通过添加 {@link #FINISH_PARAM} 来关闭当前页面
     *
     * @param uri 链接uri
     * @return 是否需要关闭当前页面
     */
    public static boolean isFinishRequested(@NonNull Uri uri) {
        return BooleanUtils.parseBoolean(getQueryParam(uri, FINISH_PARAM), false);
    }

    /**
     * 获取链接中的目标查询参数的值
     *
     * @param uri      链接uri
     * @param paramKey 查询参数key
     * @return 查询参数值
     */
    public static String getQueryParam(Uri uri, String paramKey) {
        // An opaque URI such as "mailto:x" returns an empty string, because getQueryParameter
        // throws for non-hierarchical URIs. A hierarchical URI without the key returns null, so
        // callers may see either.
        if (uri == null || StringUtils.isEmpty(paramKey)) {
            return "";
        }
        if (!uri.isHierarchical()) {
            return "";
        }
        return uri.getQueryParameter(paramKey);
    }

    public static String getShareKey(Uri uri) {
        return getQueryParam(uri, SHARE_KEY_PARAM);
    }

    public static String getShareType(Uri uri) {
        return getQueryParam(uri, SHARE_TYPE_PARAM);
    }

    public static String getShareData(@NonNull String url) {
        return getFragmentParam(url, SHARE_DATA_PARAM);
    }

    /**
     * 从链接的fragment中获取指定key的参数。
     *
     * @param url 原链接
     * @param key fragment的键
     * @return fragment的值，如果没有则返回空串
     */
    public static String getFragmentParam(String url, String key) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(key)) {
            return "";
        }
        String value = "";
        try {
            Uri uri = Uri.parse(url);
            String fragment = uri.getEncodedFragment();
            // The contains check is only a quick filter; the exact key comparison below rejects
            // longer keys that end with the same text.
            if (StringUtils.isNotEmpty(fragment) && fragment.contains(key + "=")) {
                String[] segments = fragment.split("&");
                for (String segment : segments) {
                    String[] temp = segment.split("=");
                    // Pairs with no "=" or more than one "=" split into a length other than two
                    // and are skipped.
                    if (temp.length == 2 && temp[0].equals(key)) {
                        value = temp[1];
                        break;
                    }
                }
            }

        } catch (Exception e) {
            Logger.error("默认替换", e);
        }
        // When no pair matches or parsing fails, the empty starting value is what gets decoded.
        return EncodeUtils.decode(value, "UTF-8");
    }
}
