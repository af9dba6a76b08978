/*
 * Works out a base storage directory, creates it if it is missing, and keeps its path and whether
 * it exists in static fields that other code reads after init or ensureDirectory has run.
 */
package cn.callalin.android.mars.coach.common.utils;

import cn.callalin.android.core.utils.Logger;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.File;

public class DiskUtils {
    public static boolean dirReady;
    public static String dirPath = "";

    public static void init(Context context) {
        ensureDirectory();
    }

    public static void ensureDirectory() {
        // dirReady is only ever set to true and never reset, so a later call that fails keeps an
        // earlier true; mkdir creates only the last path segment.
        dirPath = resolveBaseDir();
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.exists()) {
            dirReady = true;
        }
    }

    public static String resolveBaseDir() {
        try {
            ContextWrapper contextWrapper = CallalinConfig.getContext();
            // Uses external storage when it reports mounted or is not removable, and otherwise the
            // app cache directory; any exception is logged and yields an empty string.
            if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                return Environment.getExternalStorageDirectory().getPath() + "/jiaxiaozhijia";
            }
            return contextWrapper.getCacheDir().getPath();
        } catch (Exception e) {
            Logger.w("", null, e);
            return "";
        }
    }
}
