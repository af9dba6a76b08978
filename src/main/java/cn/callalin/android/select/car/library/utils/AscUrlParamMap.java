package cn.callalin.android.select.car.library.utils;

import java.util.Map;
import java.util.TreeMap;

import cn.callalin.android.framework.video.lib.utils.UrlParamMap;

/**
 * Query parameters in ascending name order, so equal parameter sets give equal URLs (and cache
 * keys) whatever order they were put in.
 */
public class AscUrlParamMap extends TreeMap<String, String> {

    public static String addUrlParamMap(String url, Map<String, String> params) {
        return UrlParamMap.addUrlParamMap(url, params);
    }
}
