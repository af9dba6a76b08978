package cache;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The car budget that the user picked for the news search, kept in the news library's
 * preferences; null when none was picked.
 */
public class BudgetSettings {

    public static String getBudget() {
        return CallalinConfig.getContext().getSharedPreferences("toutiao__search", Context.MODE_PRIVATE).getString("budget", null);
    }
}
