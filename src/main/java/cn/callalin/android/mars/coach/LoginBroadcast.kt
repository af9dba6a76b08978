/*
 * Starts the login flow when a broadcast arrives and no user is logged in; when a user is logged
 * in it does nothing.
 */
package cn.callalin.android.mars.coach

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.callalin.android.mars.coach.common.user.MarsUserManager

class LoginBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (MarsUserManager.getInstance().isLoggedIn) {
            return
        } else {
            MarsUserManager.getInstance().login()
        }
    }
}
