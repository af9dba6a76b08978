package cn.callalin.android.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Where the app keeps its files.
 */
public class StorageUtils {

    /** The app's cache folder; its parent holds the app's files folder. */
    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    /** The app's own folder on external storage, else its internal files folder. */
    public static String getStoragePath() {
        Context context = CallalinConfig.getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getStorageDir() {
        return getStoragePath();
    }

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
