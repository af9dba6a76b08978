/*
 * Small helpers for the Jupiter code: a wall-clock timestamp in milliseconds and the current
 * user's auth token.
 */
package jupiter.feature;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

public class JupiterUtils {
    public static final String TAG = "jupiter";
    public static long now() {
        return System.currentTimeMillis();
    }

    public static String getAuthToken() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // Returns null when AccountManager has no current user, so callers must check before
        // sending the token.
        return user == null ? null : user.getAuthToken();
    }
}
