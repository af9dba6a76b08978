package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The pushed category configuration: its version (0 when none was pushed) and whether the
 * server's category list changed since the user last saw it.
 */
public class CategoryConfig {
    private static SharedPreferences preferences() {
        return CallalinConfig.getContext().getSharedPreferences("category_config", Context.MODE_PRIVATE);
    }

    public static int getVersion() {
        return preferences().getInt("version", 0);
    }

    public static void markCategoriesChanged() {
        preferences().edit().putBoolean("categories_changed", true).apply();
    }
}
