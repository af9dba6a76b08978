package cn.callalin.android.core.utils;

import android.content.res.Resources;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The app's string resources: see {@link StringUtils#getString}.
 */
public class ResourceUtils extends StringUtils {

    public static Resources getResources() {
        return CallalinConfig.getContext().getResources();
    }

    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }
}
