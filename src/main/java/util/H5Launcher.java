package util;

import cn.callalin.android.core.utils.WebUtils;

/**
 * Opens a web page under this name too: see {@link WebUtils}.
 */
public class H5Launcher extends WebUtils {
}
