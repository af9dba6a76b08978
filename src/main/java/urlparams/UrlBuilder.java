package urlparams;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.NameValuePair;

/**
 * The common parameters every request of the app carries (names starting with "_": platform, app
 * version, system version, device, and the user's city as the Application gives it), plus those
 * the app registers with addParam, read afresh each time; and the building of a URL from a path
 * and parameters.
 */
public final class UrlBuilder {
    private static final Map<String, ValueProvider> PARAMS = new LinkedHashMap<>();
    private static String defaultBaseUrl;
    private static ValueProvider baseUrl;

    /** Gives a parameter's value when a URL is built. */
    public interface ValueProvider {
        String getValue();
    }

    private UrlBuilder() {
    }

    public static synchronized void addParam(String name, ValueProvider provider) {
        PARAMS.put(name, provider);
    }

    /** The host that relative paths of buildUrl go to: provider's value, base when it gives none. */
    public static synchronized void setBaseUrl(String base, ValueProvider provider) {
        defaultBaseUrl = base;
        baseUrl = provider;
    }

    public static synchronized HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new LinkedHashMap<>();
        Context context = CallalinConfig.getContext();
        params.put("_platform", "android");
        try {
            params.put("_appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            params.put("_appVersion", "");
        }
        params.put("_systemVersion", Build.VERSION.RELEASE);
        params.put("_device", Build.MODEL);
        if (context instanceof CallalinApplication) {
            String cityCode = ((CallalinApplication) context).getCurrentCityCode();
            params.put("_cityCode", cityCode == null ? "" : cityCode);
        }
        for (Map.Entry<String, ValueProvider> param : PARAMS.entrySet()) {
            String value = param.getValue().getValue();
            params.put(param.getKey(), value == null ? "" : value);
        }
        return params;
    }

    /** Appends the common parameters to url's query. */
    public static void appendParams(StringBuilder url) {
        String built = buildUrl(url.toString(), getCommonParams());
        url.setLength(0);
        url.append(built);
    }

    /** The same, the parameters given as pairs. */
    public static String buildUrl(String path, List<NameValuePair> params) {
        Map<String, String> map = new LinkedHashMap<>();
        for (NameValuePair param : params) {
            map.put(param.getName(), param.getValue());
        }
        return buildUrl(path, map);
    }

    /** path with params added to its query; a relative path goes to the base URL when one is set. */
    public static synchronized String buildUrl(String path, Map<String, String> params) {
        String url = path;
        if (baseUrl != null && !path.contains("://")) {
            String base = baseUrl.getValue();
            url = (base == null || base.isEmpty() ? defaultBaseUrl : base) + path;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
