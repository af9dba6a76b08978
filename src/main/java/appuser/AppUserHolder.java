package appuser;

import cn.callalin.android.core.utils.PreferenceUtils;

import java.util.UUID;

/**
 * The app user: an id made once for this install and kept, which stands for the user before and
 * apart from any sign-in.
 */
public class AppUserHolder {

    public static synchronized String getAppuser() {
        String appUser = PreferenceUtils.getString("app_user", "app_user", null);
        if (appUser == null) {
            appUser = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.putString("app_user", "app_user", appUser);
        }
        return appUser;
    }
}
