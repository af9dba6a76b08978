/*
 * Relays account login and logout broadcasts to the push tag client obtained from the PushManager
 * given at construction. On login it reads the current user from AccountManager; on logout it
 * reads the user carried in the intent; in both cases it passes that user's Callalin id on.
 */
package app.push;

import cn.callalin.android.core.utils.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

public class AccountStateReceiver extends BroadcastReceiver {
    private final PushManager pushManager;

    public AccountStateReceiver(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any exception from either branch is logged under PushManager.TAG and not rethrown, so it
        // does not propagate out of onReceive.
        try {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                if (authUser != null) {
                    Logger.d(PushManager.TAG, authUser.getCallalinId());
                    PushManager.getTagClient(pushManager).onLogin(authUser.getCallalinId());
                }
            } else if ("cn.callalin.android.account.ACTION_LOGOUT".equals(action)) {
                // The logout branch takes the user from the "__user__" extra rather than from
                // AccountManager; if the extra is missing the result is null and nothing is
                // forwarded.
                AuthUser authUser = (AuthUser) intent.getSerializableExtra("__user__");
                if (authUser != null) {
                    PushManager.getTagClient(pushManager).onLogout(authUser.getCallalinId());
                }
            }
        } catch (Exception e) {
            Logger.logException(PushManager.TAG, e);
        }
    }
}
