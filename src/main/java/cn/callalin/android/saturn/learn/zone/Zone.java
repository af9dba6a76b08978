package cn.callalin.android.saturn.learn.zone;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.learn.zone.mvp.model.ZoneDynamicModel;
import cn.callalin.android.saturn.sdk.learn.zone.AddToZoneFrom;

/**
 * The learning zone: whether the user has joined it, and from where, kept in preferences.
 */
public class Zone {
    public static final Zone INSTANCE = new Zone();
    public static final String PREF_NAME = "saturn__zone";
    public static final String KEY_FROM = "joined_from";

    public boolean initialized;

    public void init() {
        initialized = true;
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return prefs().contains(KEY_FROM);
    }

    public static void add(AddToZoneFrom from) {
        prefs().edit().putString(KEY_FROM, from.name()).apply();
    }

    public static ZoneDynamicModel loadDynamic() throws Exception {
        String from = prefs().getString(KEY_FROM, null);
        return new ZoneDynamicModel(from != null, from == null ? null : AddToZoneFrom.valueOf(from));
    }
}
