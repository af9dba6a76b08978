/*
 * Reacts to any broadcast it receives and ignores the intent's contents; it starts
 * MarsUserManager's login only when no user is logged in.
 */
package cn.callalin.android.mars.refactor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.callalin.android.mars.refactor.common.manager.MarsUserManager

class LoginBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
        }
    }
}
