package utils;

import cn.callalin.android.core.utils.AppUtils;

/**
 * This app's name and version under this name too: see {@link AppUtils}.
 */
public class AppInfo2 extends AppUtils {
}
