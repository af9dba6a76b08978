package map;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether a map app that can navigate (Baidu map, Amap) is installed. */
public final class MapAppChecker {
    public static final String BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String AMAP = "com.autonavi.minimap";

    private MapAppChecker() {
    }

    public static boolean hasNavigationApp(Context context) {
        return isInstalled(context, BAIDU_MAP) || isInstalled(context, AMAP);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
