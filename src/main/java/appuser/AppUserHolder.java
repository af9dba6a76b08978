package appuser;

import java.util.UUID;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;

/**
 * The app user: an id of this install, made once and kept in the preferences, that crash reports,
 * push tags and cached articles carry.
 */
public final class AppUserHolder {
    private static final String PREFS_NAME = "app_user";
    private static final String KEY_APP_USER = "appUser";

    private AppUserHolder() {
    }

    public static synchronized String getAppuser() {
        String appUser = PreferenceUtils.getString(PREFS_NAME, KEY_APP_USER, "");
        if (StringUtils.isEmpty(appUser)) {
            appUser = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.putString(PREFS_NAME, KEY_APP_USER, appUser);
        }
        return appUser;
    }
}
