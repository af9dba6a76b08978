package cn.callalin.android.core.utils;

/**
 * Screen metrics ({@link DisplayUtils}) and asset text ({@link AssetUtils}).
 */
public class SystemUtils extends DisplayUtils {

    public static String readAssetFile(String path) {
        return AssetUtils.readText(path);
    }
}
