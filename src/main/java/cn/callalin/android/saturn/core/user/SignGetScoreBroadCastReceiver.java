package cn.callalin.android.saturn.core.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.saturn.SaturnJifenManager;

/**
 * Hears the sign-in broadcast and posts the points event for a sign-in.
 */
public class SignGetScoreBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SaturnJifenManager.getInstance().postSecondEvent();
    }
}
