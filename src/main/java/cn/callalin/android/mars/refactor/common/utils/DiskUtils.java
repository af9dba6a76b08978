/*
 * Resolves the app's cache root and creates it if absent, then publishes the path and a readiness
 * flag in static fields filled by ensureAppDir. The root is a jiaxiaozhijia folder on external
 * storage when that storage is mounted or not removable, and the app cache dir otherwise.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.content.Context;
import android.os.Environment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;

import java.io.File;

public class DiskUtils {
    public static String appDirPath;
    public static boolean appDirReady;
    /**
     * The context argument is unused; the path lookup reads CallalinConfig's context instead.
     */
    public static void init(Context context) {
        ensureAppDir();
    }
    static {
        appDirPath = "";
        appDirReady = false;
    }

    public static String getCacheRootPath() {
        String path = "";
        try {
            Context context = CallalinConfig.getContext();
            // 外部存储未挂载且可移除时退回到应用缓存目录
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                path = Environment.getExternalStorageDirectory().getPath() + "/jiaxiaozhijia";
            } else {
                path = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            Logger.w("", null, e);
        }
        return path;
    }

    /**
     * mkdir creates only the last path level, and appDirReady is only ever set to true here. A
     * later failed call therefore keeps an earlier true, and an empty path from a failed lookup
     * leaves the flag false.
     */
    public static void ensureAppDir() {
        appDirPath = getCacheRootPath();
        File file = new File(appDirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.exists()) {
            appDirReady = true;
        }
    }
}
