package cn.callalin.android.core.utils;

/**
 * This app's name, version and resources under this name too: see {@link AppUtils}.
 */
public class PackageUtils extends AppUtils {
}
