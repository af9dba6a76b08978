package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Runtime permissions of this app.
 */
public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(CallalinConfig.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's page in the system settings, where permissions are granted. */
    public static void startPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
