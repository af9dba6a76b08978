package cn.callalin.android.saturn.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The driving school the user picked in the community, kept in preferences.
 */
public class SchoolManager {
    public static final String PREF_NAME = "saturn__school";
    public static long schoolCode;
    public static String schoolName;

    public static void init() {
        SharedPreferences preferences = CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        schoolCode = preferences.getLong("code", 0);
        schoolName = preferences.getString("name", null);
    }
}
