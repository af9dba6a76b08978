package util;

import android.content.Context;

import java.io.File;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.MarketUtils;

/**
 * Clears the app's caches, and sends the user to the app market for a newer version.
 */
public class CacheCleanHelper {

    /** Deletes what the app's cache folders hold, in the background. */
    public static void clean() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                Context context = CallalinConfig.getContext();
                deleteContent(context.getCacheDir());
                deleteContent(context.getExternalCacheDir());
            }
        });
    }

    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.delete(child);
            }
        }
    }

    public static void cleanCache() {
        clean();
    }

    /** Opens this app's page in the app market, where it is updated. */
    public static void startUpgrade() {
        MarketUtils.openRating();
    }
}
