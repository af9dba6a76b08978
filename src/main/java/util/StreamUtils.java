package util;

import android.util.DisplayMetrics;

import java.io.File;

import cn.callalin.android.core.utils.AssetUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.FileUtils;

/**
 * Streams and files ({@link FileUtils}), asset text and storage folders.
 */
public class StreamUtils extends FileUtils {

    public static String readAsset(String path) {
        return AssetUtils.readText(path);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return DisplayUtils.getDisplayMetrics();
    }

    public static String getSdCardPath() {
        return getExternalStoragePath();
    }

    public static String getStorageRoot() {
        return getExternalStoragePath();
    }

    public static String getRootDirPath() {
        return getExternalStoragePath();
    }

    /** The folder, made with its parents where missing. */
    public static File createDir(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    public static boolean deleteDir(File dir) {
        return delete(dir);
    }
}
