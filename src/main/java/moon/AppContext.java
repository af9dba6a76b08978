package moon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import app.moon.AppInfo2;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.moon.entity.DownloadType;

/**
 * The app-promotion (moon) context: the application it was started with, whose resources the
 * screens read, and the apps it recommends: whether they are installed, opening them, fetching them.
 */
public class AppContext {
    public static final int STATUS_INSTALLED = 0;
    public static final int STATUS_MISSING = 1;
    private static final AppContext INSTANCE = new AppContext();
    public static Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public int getStatus(AppInfo2 app) {
        try {
            context.getPackageManager().getPackageInfo(app.pkgName, 0);
            return STATUS_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return STATUS_MISSING;
        }
    }

    /** Opens the app on protocol (a URL of the app), else on action, else at its launcher. */
    public boolean openApp(String pkg, String supportVersion, String action, String protocol) {
        Intent intent;
        if (!TextUtils.isEmpty(protocol)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(protocol)).setPackage(pkg);
        } else if (!TextUtils.isEmpty(action)) {
            intent = new Intent(action).setPackage(pkg);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        }
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** Fetches the app: its APK through the system, or its page when the type says so or there is no APK URL. */
    public void install(long appId, long ruleId, String appName, String apkUrl, String pkg, String url, DownloadType type) {
        if (type == DownloadType.DIRECT && !TextUtils.isEmpty(apkUrl)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            UrlRouter.navigate(url);
        }
    }

    /** No fetched app waits here for its install, so there is none to open by id. */
    public boolean openById(long appId, long ruleId) {
        return false;
    }

    public static void saveValue(Context context, String key, String value) {
        context.getSharedPreferences("moon", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
