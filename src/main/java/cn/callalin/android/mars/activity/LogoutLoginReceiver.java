package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.mars.coach.common.user.MarsUserManager;

/**
 * Hears the login that LogoutActivity asks for: the user is signed in again, so the main page
 * opens and the logout screen closes.
 */
public class LogoutLoginReceiver extends BroadcastReceiver {

    private final Activity activity;

    public LogoutLoginReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MarsUserManager.getInstance().enterMainPage();
        activity.finish();
    }
}
