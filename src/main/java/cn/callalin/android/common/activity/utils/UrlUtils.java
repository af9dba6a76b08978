package cn.callalin.android.common.activity.utils;

import android.os.Build;

import cn.callalin.android.common.config.CommonConfig;

/** The common query parameters every page of the maker's web apps is opened with. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** Appends to the query, or after the "#" part when the url has one and hashParams is false. */
    public static void appendCommonParams(StringBuilder url, String version, boolean hashParams) {
        boolean hasQuery = url.indexOf("?") >= 0 && (url.indexOf("#") < 0 || url.indexOf("?") < url.indexOf("#"));
        StringBuilder params = new StringBuilder();
        params.append("_version=").append(version)
                .append("&_platform=android&_system=").append(Build.VERSION.RELEASE)
                .append("&_appName=").append(CommonConfig.getContext().getPackageName());
        int hash = url.indexOf("#");
        if (hash >= 0 && !hashParams) {
            url.insert(hash, (hasQuery ? "&" : "?") + params);
        } else {
            url.append((hash >= 0 ? url.indexOf("?", hash) >= 0 : hasQuery) ? "&" : "?").append(params);
        }
    }
}
