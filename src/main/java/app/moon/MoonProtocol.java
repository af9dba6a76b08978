/*
 * Serves one set of app operations to two entry points: JS bridge calls that arrive as parameter
 * maps, and routed URLs whose query strings are parsed into the same kind of map. registerBridge
 * and registerSchemes bind the handler classes to their paths, and each handler forwards to a
 * static method here. Checking and installing both ask AppContext for a status per AppInfo2, and
 * installApp then opens, installs or opens by id depending on that status. checkApps, installApp,
 * reportStat and cacheUrl catch their own exceptions, log them under the tag Moon and return an
 * empty string in place of a result.
 */
package app.moon;

import common.EncodeUtils;
import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.core.webview.core.JsBridge;
import jsbridge.Router;

import moon.AppContext;

import cn.callalin.android.core.activity.UrlRouter;

import app.utils.StatsReporter;

import clipboard.BooleanUtils;

import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.entity.DownloadType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoonProtocol {
    /**
     * All four registrations share one try, so if one throws, the ones after it are skipped and
     * only the error is logged.
     */
    public static void registerBridge() {
        try {
            Router.getInstance().register("app/check", new AppCheckHandler());
            Router.getInstance().register("app/install", new AppInstallHandler());
            Router.getInstance().register("moon/stat", new StatHandler());
            Router.getInstance().register("moon/guide_protocol", new GuideProtocolHandler());
        } catch (Exception e) {
            Logger.error("Moon", e);
        }
    }

    /**
     * Install and stat are each bound under the custom scheme and under the http and https forms
     * of the same host. As in registerBridge, an exception stops the remaining registrations.
     */
    public static void registerSchemes() {
        try {
            UrlRouter.register("mc-moon://moon/install", new InstallSchemeHandler());
            UrlRouter.register("mc-moon://moon/stat", new StatSchemeHandler());

            UrlRouter.register("http://moon.nav.callalin.cn/install", new HttpInstallHandler());
            UrlRouter.register("http://moon.nav.callalin.cn/stat", new HttpStatHandler());
            UrlRouter.register("https://moon.nav.callalin.cn/install", new HttpsInstallHandler());
            UrlRouter.register("https://moon.nav.callalin.cn/stat", new HttpsStatHandler());
        } catch (Exception e) {
            Logger.error("Moon", e);
        }
    }

    // ############# /app/check ##############
    public static void parseApps(List<AppInfo2> list, String appsMapJsonStr) throws JSONException {
        // The input must be a JSON array of objects; a malformed array or a non-object element
        // throws JSONException to the caller. Missing fields fall back to optString and optLong
        // defaults.
        JSONArray arr = new JSONArray(appsMapJsonStr);
        int size = arr.length();
        for (int i = 0; i < size; i++) {
            JSONObject o = arr.getJSONObject(i);
            AppInfo2 appInfo = new AppInfo2();
            String key = "version";
            appInfo.version = o.optString(key);
            key = "pkg";
            appInfo.pkgName = o.optString(key);
            key = "appId";
            appInfo.appId = o.optLong(key);
            key = "";
            appInfo.valid = o.optBoolean(key);
            list.add(appInfo);
        }
    }

    /**
     * Returns a JSON bridge result holding one status per app, in input order, e.g. two apps give
     * an array of two ints.
     */
    public static String checkApps(String text) {
        try {
            List<AppInfo2> appsInfo2 = new ArrayList<>();
            // The text arrives encoded and is decoded as UTF-8 before JSON parsing.
            text = EncodeUtils.decode(text, "UTF-8");
            JSONArray arr = new JSONArray();
            // The inner catch keeps the call answering. A parse error leaves the array empty,
            // because every app is parsed before any status is added. A status error leaves the
            // statuses already added.
            try {
                parseApps(appsInfo2, text);

                for (int i = 0; i < appsInfo2.size(); i++) {
                    AppInfo2 appInfo2 = appsInfo2.get(i);
                    int appStatus = AppContext.getInstance().getStatus(appInfo2);
                    arr.put(appStatus);
                }
            } catch (Exception e) {
                Logger.error("Moon", e);
            }
            // The array is wrapped into the bridge's result format with an empty second argument.
            text = JsBridge.result(arr, "");
            Logger.debug("moon-protocol-support", text);

            return text;
        } catch (Exception e) {
            Logger.error("Moon", e);
            return "";
        }
    }

    // ############# /app/install ##############
    public static String installApp(Map<String, String> params) {
        // Reads the install parameters from the map, picks an action from the app's AppContext
        // status and returns whether that action succeeded as a bridge result.
        try {
            String key = "appId";
            String appIdStr = params.get(key);
            // A missing or non-numeric appId throws here, and the outer catch makes the whole call
            // return "".
            long appId = Long.parseLong(appIdStr);
            key = "pkg";
            String pkg = params.get(key);
            key = "version";
            String version = params.get(key);
            key = "url";
            String url = params.get(key);
            key = "appName";
            String appName = params.get(key);
            key = "apkUrl";
            String apkUrl = params.get(key);
            key = "action";
            String actionPkg = params.get(key);
            String protocol = "protocol";
            protocol = params.get(protocol);
            key = "supportVersion";
            String supportVersion = params.get(key);

            key = "downloadType";
            String dtStr = params.get(key);
            // An unknown or absent download type falls back to the default type rather than
            // failing.
            DownloadType dt = DownloadType.fromValue(dtStr);
            if (dt == null) {
                dt = DownloadType.getDefaultDownloadType();
            }

            // ruleId stays -1 when absent or unparsable; a bad value is logged but does not stop
            // the install.
            long ruleId = -1;
            String ruleIdStr = params.get("ruleId");
            if (!TextUtils.isEmpty(ruleIdStr)) {
                try {
                    ruleId = Long.parseLong(ruleIdStr);
                } catch (Exception e) {
                    Logger.error("Moon", e);
                }
            }

            // The protocol is stored under the package name only when both are non-empty.
            if (!TextUtils.isEmpty(protocol)) {
                if (!TextUtils.isEmpty(pkg))
                    AppContext.saveValue(CallalinConfig.getContext(), pkg, protocol);
            }

            AppInfo2 appInfo2 = new AppInfo2();
            appInfo2.appId = appId;
            appInfo2.pkgName = pkg;
            appInfo2.version = version;

            boolean success = false;

            // The status is looked up with appId, package and version only; the other parameters
            // feed the chosen action.
            int appStatus = AppContext.getInstance().getStatus(appInfo2);
            switch (appStatus) {
            case 0:
                // the app is present: open it
                success =
                        AppContext.getInstance().openApp(
                                appInfo2.pkgName, supportVersion,
                                actionPkg, protocol);
                break;

            case 1:
                // the app is missing: download and install it
                AppContext.getInstance().install(appId, ruleId, appName, apkUrl, pkg, url, dt);
                // Success here means the install was handed to AppContext, not that it finished.
                success = true;
                break;

            // Any status other than 0, 1 or 2 matches no case and leaves success false.
            case 2:
                success = AppContext.getInstance().openById(appInfo2.appId, ruleId);
                break;
            }

            String result = JsBridge.result(success, "");
            Logger.debug("moon-protocol-support", result);

            return result;
        } catch (Exception e) {
            Logger.error("Moon", e);
            return "";
        }
    }

    /**
     * The full URI string and an empty default are passed to parseQuery, and the resulting map
     * takes the same path as a bridge install call.
     */
    public static String installFromUri(Uri uri) {
        String defValue = "";
        Map<String, String> params = BooleanUtils.parseQuery(uri.toString(), defValue);
        return installApp(params);
    }

    // ############# /moon/stat ##############
    public static String statFromUri(Uri uri) {
        String defValue = "";
        Map<String, String> params = BooleanUtils.parseQuery(uri.toString(), defValue);
        return reportStat(params);
    }

    /**
     * Reports a stat event when the map holds a positive appId and returns whether it was
     * reported. Missing or bad numbers fall back to defaults: appId 0, ruleId -1, stats 1.
     */
    public static String reportStat(Map<String, String> params) {
        long appId = 0;
        String key = "appId";
        try {
            String appIdStr = params.get(key);
            // A null or non-numeric appId leaves 0, which blocks the report below.
            appId = Long.parseLong(appIdStr);
        } catch (Exception e) {
            //empty
        }

        long ruleId = -1;
        key = "ruleId";
        try {
            String ruleIdStr = params.get(key);
            ruleId = Long.parseLong(ruleIdStr);
        } catch (Exception e) {
            //empty
        }

        try {
            key = "action";
            String action = params.get(key);
            // e.g. appId "7" with no stats gives report(action, -1, 7, 1) and a true result.
            int stats = 1;
            key = "stats";
            String statsStr = params.get(key);
            try {
                stats = Integer.parseInt(statsStr);
            } catch (Exception e) {
                //empty
            }
            boolean success = false;
            // An appId of 0 or less returns a false result without reporting, which is not treated
            // as an error.
            if (appId > 0) {
                success = true;
                StatsReporter.report(action, ruleId, appId, stats);
            }
            String result = JsBridge.result(success, "");
            Logger.debug("moon-protocol-support", result);
            return result;
        } catch (Exception e) {
            Logger.error("Moon", e);
            return "";
        }
    }

    // ############# moon/guide_protocol ##############
    public static String cacheUrl(Map<String, String> params) {
        // Stores the url under the given key through AppContext when both are non-empty.
        try {
            String arg = "key";
            String key = params.get(arg);

            arg = "url";
            String url = params.get(arg);

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
                AppContext.saveValue(CallalinConfig.getContext(), key, url);
            }

            // The result is true even when nothing was stored because key or url was empty.
            String result = JsBridge.result(true, "");
            Logger.debug("moon-protocol-support", result);
            return result;
        } catch (Exception e) {
            Logger.error("Moon", e);
            return "";
        }
    }
}
