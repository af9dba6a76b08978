/*
 * Static helpers that check the current account and start the login flow, carrying caller
 * callbacks through to the login outcome. When a user exists, the requireLogin variants run the
 * success callback right away; otherwise they hand both callbacks to startLogin. One shared
 * LoginCallback is registered with AccountManager on first use. It holds the callbacks of the
 * latest login attempt until that attempt succeeds or is cancelled.
 */
package app.saturn;

import android.app.Activity;
import android.support.annotation.NonNull;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.CallalinConfig;

import cn.callalin.android.core.utils.StringUtils;
import login.AccountListener;

public class LoginHelper {
    public static LoginCallback loginCallback;

    public static void login(String fromTag) {
        startLogin(fromTag, null, null);
    }

    public static boolean requireLogin(String fromTag) {
        return requireLoginThen(fromTag, null);
    }

    public static boolean requireLoginThen(String fromTag, Runnable runnable) {
        return requireLoginOr(fromTag, runnable, null);
    }

    /**
     * Returns true when a login was started, which the user still has to finish. Returns false
     * when the user was already logged in and successCallback has run. The true result also holds
     * when startLogin returns early because there is no current activity.
     */
    public static boolean requireLoginOr(String fromTag, Runnable successCallback, Runnable failureCallback) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            startLogin(fromTag, successCallback, failureCallback);
            return true;
        } else {
            if (successCallback != null) {
                successCallback.run();
            }
            return false;
        }
    }

    /**
     * A blank id or a missing current user gives false; otherwise the id must exactly equal the
     * current user's id.
     */
    public static boolean isCurrentUser(String callalinId) {
        if (!StringUtils.isNotEmpty(callalinId)) {
            return false;
        }
        if (!isLoggedIn()) {
            return false;
        }
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return false;
        }
        return callalinId.equals(user.getCallalinId());
    }

    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public static void startLogin(String fromTag, Runnable successCallback, Runnable failureCallback) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // The listener is created and registered once and then reused, so each new login attempt
        // replaces any callbacks left from an earlier unfinished attempt.
        if (loginCallback == null) {
            loginCallback = new LoginCallback();
            AccountManager.getInstance().addAccountListener(loginCallback);
        }
        loginCallback.setSuccessCallback(successCallback);
        loginCallback.setFailureCallback(failureCallback);
        // Real-name verification is skipped only when a success callback was supplied.
        AccountManager.getInstance().login(activity, new LoginSmsModel(fromTag)
                .setSkipAuthRealName(successCallback != null));
    }

    private static class LoginCallback implements AccountListener {
        public Runnable successCallback;
        public Runnable failureCallback;

        @Override
        public void onAccountUpdated(@NonNull AuthUser authUser) {

        }

        @Override
        public void onAccountLogout(@NonNull AuthUser authUser) {

        }

        @Override
        public void onLoginCancelled() {
            if (failureCallback != null) {
                failureCallback.run();
            }
            release();
        }

        @Override
        public void onAccountVerified(@NonNull AuthUser authUser) {

        }

        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            if (successCallback != null) {
                successCallback.run();
            }
            release();
        }

        /**
         * Clearing both callbacks after success or cancellation keeps a later login event from
         * running them again.
         */
        private void release() {
            successCallback = null;
            failureCallback = null;
        }

        public void setFailureCallback(Runnable failureCallback) {
            this.failureCallback = failureCallback;
        }

        public void setSuccessCallback(Runnable successCallback) {
            this.successCallback = successCallback;
        }
    }
}
