package util;

import cn.callalin.android.core.utils.AppUtils;

/**
 * The app's name, version and resources under this name too: see {@link AppUtils}.
 */
public class AppInfo extends AppUtils {
}
