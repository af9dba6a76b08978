package cn.callalin.android.mars.activity;

import android.content.Context;
import android.content.DialogInterface;

import cn.callalin.android.mars.coach.common.user.MarsUserManager;

/**
 * The confirm choice of the switch-account dialog: signs out; the screens' logout receivers then
 * close them.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {

    LogoutConfirmListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MarsUserManager.getInstance().logout();
    }
}
