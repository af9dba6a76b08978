/*
 * Static helpers for an app that downloads, verifies and launches other app packages: they query
 * PackageManager and ActivityManager, compare version strings, parse and write JSON, and edit,
 * save and load bitmaps. initStoragePath stores the download directory in the shared
 * MoonConstants.appChannel, which getAppFilePath later reads, so storage must be initialised
 * before default file paths are built. isAppFileValid and isAppReady pass a stored path and
 * checksum to verifyFileChecksum or fileExists, and isVersionAtLeast passes the installed
 * versionName to compareVersion. Most methods catch and log exceptions and return false, null or
 * an empty list instead of throwing.
 */
package app.utils;

import downloadlistener.Callback;
import codec.HexUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import moon.AppContext;
import moon.MoonConstants;
import processes.ProcessUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.db.entity.AppEntity;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * Returns true only when the provider gives a directory that already exists or that mkdirs
     * creates; a null directory or any exception gives false.
     */
    public static boolean initStoragePath(Context context) {
        try {
            File channelDir = StoragePathProvider.getStorageDir(context);
            if(channelDir != null) {
                // The global is assigned before the directory is checked, so it keeps the path
                // even when mkdirs then fails.
                MoonConstants.appChannel = channelDir.getAbsolutePath();
                File appChannelFile = new File(MoonConstants.appChannel);
                return appChannelFile.exists() ? true : appChannelFile.mkdirs();
            }
        } catch (Exception err) {
            Logger.d("Moon", "initStoragePath error!", err);
        }
        return false;
    }

    // 判断两个以分隔符分隔的字符串内容是否相同，与顺序无关
    public static boolean isSameSplitSet(String str1, String str2, String splitter) {
        // A null string and an empty string count as equal, since TextUtils.isEmpty treats both as
        // empty.
        if(TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return true;
        }
        if(TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }
        if(str1.equalsIgnoreCase(str2)) {
            return true;
        }
        // The splitter is a regular expression, and split drops trailing empty tokens, so "a,b,"
        // yields two tokens.
        String[] a1 = str1.split(splitter);
        String[] a2 = str2.split(splitter);
        // Tokens are counted, not deduplicated: "a,a,b" and "a,b,b" both give three tokens, each
        // token finds a match in the other list, and the method returns true.
        if(a1.length != a2.length) {
            return false;
        }
        // Both arrays are empty only when each string holds nothing but separators, for example
        // ",," against "," with splitter ",".
        if(a1.length == 0 && a2.length == 0) {
            return true;
        }
        // The first pass requires every token of str1 to appear in str2, after trimming and
        // ignoring case; the second pass checks the reverse.
        for(String i : a1) {
            boolean duplicate = false;
            for(String j : a2) {
                if(j.trim().equalsIgnoreCase(i.trim())) {
                    duplicate = true;
                    break;
                }
            }
            if(!duplicate) {
                return false;
            }
        }
        for(String j : a2) {
            boolean duplicate = false;
            for(String i : a1) {
                if(j.trim().equalsIgnoreCase(i.trim())) {
                    duplicate = true;
                    break;
                }
            }
            if(!duplicate) {
                return false;
            }
        }
        return true;
    }

    public static String getPackageName(Context ctx) {
        return ctx != null ? ctx.getPackageName() : "";
    }

    /**
     * Matches by reference (==), not equals, so an equal but separate App instance is not found.
     */
    public static boolean containsApp(List<App> list, App obj) {
        if(CollectionUtils.isEmpty(list) || obj == null) {
            return false;
        }
        for(App item : list) {
            if(item == obj) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the callback on the caller's thread; an exception it throws is logged and swallowed, so
     * the caller continues.
     */
    public static <T> void notifyCallbackSafely(Callback<T> callback, T data) {
        if(callback != null) {
            try {
                callback.onResult(data);
            } catch (Exception err) {
                Logger.logException("Exception", err);
            }
        }
    }

    /**
     * Returns a negative, zero or positive int in the manner of compareTo; an empty or null
     * version sorts below any non-empty one.
     */
    public static int compareVersion(String v1, String v2) {
        if(TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) {
            return 0;
        }
        if(TextUtils.isEmpty(v1)) {
            return -1;
        }
        if(TextUtils.isEmpty(v2)) {
            return 1;
        }

        try {
            // Runs of characters other than letters and digits split the string, so "1.2-beta"
            // gives ["1", "2", "beta"].
            String[] a1 = v1.split("[^a-zA-Z0-9]+");
            String[] a2 = v2.split("[^a-zA-Z0-9]+");
            int n = Math.min(a1.length, a2.length);
            // The loop runs up to n inclusive, so at index n one array has run out and the length
            // checks return; "1.2" against "1.2.0" returns -1 at index 2.
            for(int i = 0; i <= n; i++) {
                if(i == a1.length) {
                    return i == a2.length ? 0 : -1;
                }
                if(i == a2.length) {
                    return 1;
                }
                // A token that does not parse as an int keeps MAX_VALUE, so it sorts above any
                // numeric token, and two non-numeric tokens fall through to string comparison.
                int ia = Integer.MAX_VALUE;
                int ib = Integer.MAX_VALUE;
                try {
                    ia = Integer.parseInt(a1[i]);
                } catch (Exception e) {}
                try {
                    ib = Integer.parseInt(a2[i]);
                } catch (Exception e) {}
                if(ia != ib) {
                    // The numeric difference decides: for "1.10" against "1.9" the second tokens
                    // give 10 - 9 = 1, so 1.10 is the greater version.
                    return ia - ib;
                } else {
                    // Equal numbers written differently still differ here: "01" against "1"
                    // compares '0' with '1' and returns a negative value.
                    int comp = a1[i].compareTo(a2[i]);
                    if (comp != 0) {
                        return comp;
                    }
                }
            }
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }

        // Reached only after an exception is logged, because the loop always returns once i
        // reaches the shorter length.
        return 0;
    }

    /**
     * Reads the package name from an APK file on disk without installing it; returns null if the
     * archive cannot be parsed or any exception occurs.
     */
    public static String getArchivePackageName(Context ctx, String packagePath) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(packagePath, PackageManager.GET_ACTIVITIES);
            if(packageInfo != null) {
                return packageInfo.applicationInfo.packageName;
            }
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }
        return null;
    }

    /**
     * If the launcher icon is not a BitmapDrawable, the cast throws, the exception is caught, and
     * null is returned.
     */
    public static Bitmap getAppIcon(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), 0);
            return ((BitmapDrawable) info.loadIcon(pm)).getBitmap();
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }
        return null;
    }

    /**
     * A null callback means nothing is posted; otherwise the callback and result are wrapped in a
     * MainThreadTask and handed to MainThreadUtils.post.
     */
    public static <T> void postToMainThread(Callback<T> callback, T result) {
        if (callback != null) {
            MainThreadUtils.post(new MainThreadTask(callback, result));
        }
    }

    /**
     * Returns false for a null app or an empty package name without touching ctx; otherwise
     * NameNotFoundException from getPackageInfo means not installed.
     */
    public static boolean isAppInstalled(Context ctx, App app) {
        boolean exists = false;
        if(app != null) {
            String appPackageName = app.getPackageName();
            if(!TextUtils.isEmpty(appPackageName)) {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo appInfo = null;
                try {
                    appInfo = pm.getPackageInfo(app.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.d("Moon", app.getPackageName() + " not installed");
                }
                exists = (appInfo != null);
            }
        }
        return exists;
    }

    /**
     * Unlike containsApp, compares with equals, and a null obj matches a null element in the list.
     */
    public static <T> boolean containsElement(List<T> list, T obj) {
        if(CollectionUtils.isEmpty(list)) {
            return false;
        }
        for(T item : list) {
            if(item != null && obj != null) {
                if(item.equals(obj)) {
                    return true;
                }
            } else if(item == null && obj == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null callback is ignored; otherwise the pair is wrapped in an AsyncTask2 and passed to the
     * config's execute method.
     */
    public static <T> void executeAsync(Callback<T> callback, T result) {
        if (callback != null) {
            CallalinConfig.execute(new AsyncTask2(callback, result));
        }
    }

    // 获取移动设备中正在运行的PACKAGE的名字
    public static List<String> getRunningProcessPackages() {
        // Adds one entry per process, so a package running several processes appears several
        // times; on failure it logs, sends an analytics event and returns an empty list.
        try {
            List<String> ans = new ArrayList<>();
            List<AndroidAppProcess> processes = ProcessUtils.getRunningAppProcesses();
            if (CollectionUtils.isNotEmpty(processes)) {
                for(AndroidAppProcess process : processes) {
                    if (process != null) {
                        ans.add(process.getPackageName());
                    }
                }
            }
            return ans;
        } catch (Exception err) {
            Logger.logException("Exception", err);
            Analytics.onEvent(CallalinConfig.getContext(), "AndroidProcesses.getRunningAppProcesses error!");
            return new ArrayList<>();
        }
    }

    /**
     * Scans at most 100 tasks from getRunningTasks and counts a package as running if it owns
     * either the top or the base activity of any of them.
     */
    public static boolean isPackageRunning(Context ctx, String packageName) {
        boolean running = false;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for(ActivityManager.RunningTaskInfo task : tasks) {
            if(task.topActivity.getPackageName().equals(packageName) ||
                    task.baseActivity.getPackageName().equals(packageName)) {
                running = true;
                break;
            }
        }
        return running;
    }

    /**
     * Same check as isAppInstalled but takes a bare package name; an empty name returns false
     * before PackageManager is queried.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if(TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo appInfo = null;
        try {
            appInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d("Moon", packageName + " not installed");
        }
        return appInfo != null;
    }

    /**
     * Taking a Type rather than a Class allows generic targets; empty input or a parse failure
     * returns null.
     */
    public static <T> T parseJsonObject(String json, Type type) {
        if(!TextUtils.isEmpty(json)) {
            try {
                return JSON.parseObject(json, type);
            } catch (Exception err) {
                Logger.logException("Moon", err);
            }
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> klass) {
        return parseJsonObject(json, klass);
    }

    // 优先使用应用记录的路径，否则使用按应用ID生成的默认路径
    public static boolean isAppFileValid(App app) {
        // Passes false for deleteOnError, so a file whose checksum does not match is left on disk.
        return app != null && verifyFileChecksum(
                TextUtils.isEmpty(app.getAppPath()) ? getAppFilePath(app.getAppId()) : app.getAppPath(),
                app.getChecksum(), false);
    }

    /**
     * Returns true only when the file exists and FileUtils.getFileChecksum matches the expected
     * value, ignoring case; a null expected checksum never matches.
     */
    public static boolean verifyFileChecksum(String appFilePath, String checksum, boolean deleteOnError) {
        try {
            if(TextUtils.isEmpty(appFilePath)) {
                return false;
            }
            File apkFile = new File(appFilePath);
            if(!apkFile.exists()) {
                return false;
            }
            String fileMd5 = FileUtils.getFileChecksum(apkFile);
            if(!TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(checksum)) {
                return true;
            }
            // Deletion happens only for an existing file whose checksum is empty or wrong, and the
            // result of delete is not checked.
            if(deleteOnError) {
                apkFile.delete();
            }
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }
        return false;
    }

    // 将应用程序的包名和它的ID共同作为文件名
    public static String getAppFilePath(long appId) {
        // For package "com.example.app" and appId 42, the name "com.example.app42" goes through
        // toFileName and is placed under appChannel, which initStoragePath must have set.
        String name = getPackageName(AppContext.getContext()) + String.valueOf(appId);
        return MoonConstants.appChannel + File.separator + FileUtils.toFileName(name);
    }

    /**
     * True only for an app that is not installed, is not recorded as uninstalled unless flagged
     * for reinstall, is marked downloaded, and has a valid file at its stored path.
     */
    public static boolean isAppReady(App app, boolean checkCheckSum, boolean matchResourceDependence) {
        try {
            if(app == null) {
                return false;
            }
            if(app.isInstalled()) {
                return false;
            }
            // An app that the entity records as uninstalled counts as ready again only if
            // isInstallAgain is set.
            if(!app.isInstalled()
                    && AppEntity.isAppUninstalled(app) && !app.isInstallAgain()) {
                return false;
            }
            if(app.isDownloaded()) {
                // checkCheckSum chooses between a full checksum check and a bare existence check;
                // unlike isAppFileValid, there is no fallback to getAppFilePath when the path is
                // empty.
                boolean validFile = (checkCheckSum ?
                        verifyFileChecksum(app.getAppPath(), app.getChecksum(), false)
                        : fileExists(app.getAppPath()));
                if(validFile) {
                    if(!matchResourceDependence) {
                        return true;
                    }
                    // When resource dependence is required, a null or empty resource list makes
                    // the app not ready even though its file is valid.
                    return (app.getResources() != null && app.getResources().size() != 0);
                }
            }
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }
        return false;
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if(info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // An archive's ApplicationInfo has no source paths, and loadIcon needs them to
                // read resources from the APK file.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                try {
                    icon = appInfo.loadIcon(pm);
                } catch (OutOfMemoryError err) {
                    Logger.logException("Moon", err);
                }
            }
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }
        return icon;
    }

    /**
     * Empty or null paths give false; a path that names a directory also returns true, since only
     * exists is checked.
     */
    public static boolean fileExists(String path) {
        try {
            if(TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if(!file.exists()) {
                return false;
            }
            return true;
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }
        return false;
    }

    // 通过permission来找本机所有的安装应用中对应的authority
    public static String findProviderAuthority(Context context, String permission) {
        // Returns the authority of the first provider found, in getInstalledPackages order; within
        // each provider the read permission is checked before the write permission.
        if (permission == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos =
                    pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packageInfos != null) {
                for (PackageInfo packageInfo : packageInfos) {
                    ProviderInfo[] providerInfos = packageInfo.providers;
                    if (providerInfos != null) {
                        for (ProviderInfo providerInfo : providerInfos) {
                            if (permission.equals(providerInfo.readPermission)) {
                                return providerInfo.authority;
                            }
                            if (permission.equals(providerInfo.writePermission)) {
                                return providerInfo.authority;
                            }
                        }
                    }
                }
            }
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }
        return null;
    }

    /**
     * A null context, an empty name or any lookup failure returns null; failures are logged only
     * at debug level.
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        if(TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageInfo info = null;
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                info = pm.getPackageInfo(packageName, 0);
            } catch (Exception err) {
                Logger.d("Moon", "can not get " + packageName + " packageInfo");
            }
        }
        return info;
    }

    /**
     * All work, including any system-app filtering, is delegated to AppInfoLoader.
     */
    public static List<AppInfo> getAppInfoList(Context ctx, boolean filterSystemApp) {
        return new AppInfoLoader(ctx).load(filterSystemApp);
    }

    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int height = bmpOriginal.getHeight();
        int width = bmpOriginal.getWidth();

        // RGB_565 has no alpha channel, so the result is always opaque.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0.1 rather than 0 keeps a tenth of the original colour saturation.
        cm.setSaturation(0.1f);

        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * The features are passed through to fastjson unchanged; a serialisation failure is logged and
     * returns null.
     */
    public static String toJsonString(Object obj, SerializerFeature ...features) {
        String json = null;
        try {
            json = JSON.toJSONString(obj, features);
        } catch (Exception e) {
            Logger.logException("Moon", e);
        }
        return json;
    }

    public static String encryptString(String str) {
        // The text is encrypted with CipherUtils under a fixed key string and hex-encoded;
        // decryptString reverses these steps using the same key.
        return HexUtils.encodeHex(CipherUtils.encrypt(str, "CIPHER_KEY_PLACEHOLDER"));
    }

    public static String decryptString(String str) {
        byte[] data = HexUtils.decodeHex(str);
        byte[] decrypt = CipherUtils.decrypt(data, "CIPHER_KEY_PLACEHOLDER");
        // The bytes are decoded with the platform default charset.
        return new String(decrypt);
    }

    public static boolean saveBitmap(String filePath, String type, Bitmap bitmap) {
        boolean status = false;
        if(bitmap == null) {
            return status;
        }

        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        // Only "jpg" in any case selects JPEG; every other type, including "jpeg" or null, saves
        // as PNG.
        if("jpg".equalsIgnoreCase(type)) {
            format = Bitmap.CompressFormat.JPEG;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            // Quality 100 matters only for JPEG, since PNG compression is lossless; the stream is
            // closed in finally whether or not compress succeeds.
            status = bitmap.compress(format, 100, out);
        } catch (FileNotFoundException err) {
            Logger.logException("Exception", err);
        } finally {
            if(out != null) {
                try {
                    out.close();
                } catch (IOException err) {
                    Logger.logException("Exception", err);
                }
            }
        }

        return status;
    }

    /**
     * Returns false when the package has no launcher intent or startActivity throws.
     */
    public static boolean launchPackage(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
                // starting an activity from a non-Activity context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception err) {
            Logger.logException("Moon", err);
        }
        return false;
    }

    public static boolean isVersionAtLeast(Context context, String packageName, String targetVersion) {
        if(TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo appInfo = null;
        try {
            appInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d("moon", packageName + " not installed");
            return false;
        }
        if(appInfo == null) {
            return false;
        }

        // Installed "2.10.1" against target "2.9" gives 10 - 9 > 0, so the check passes; a null
        // versionName returns -1 unless the target is also empty.
        return (compareVersion(appInfo.versionName, targetVersion) >= 0);
    }
}
