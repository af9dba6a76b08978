package cn.callalin.android.core.utils;

/**
 * Opens another installed app: see {@link ActivityUtils#killApp}.
 */
public class AppLauncher extends ActivityUtils {

    public static void launchApp(String packageName) {
        killApp(packageName);
    }
}
