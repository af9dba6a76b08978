package util;

import android.content.Context;

import cn.callalin.android.core.utils.PermissionUtils;

/**
 * Runtime permissions: see {@link PermissionUtils}.
 */
public class PermissionHelper extends PermissionUtils {

    /** Whether all of them are granted. */
    public static boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public static void openPermissionSettings(Context context) {
        startPermissionSettings(context);
    }

    public static void openSettings(Context context) {
        startPermissionSettings(context);
    }
}
