package delegate

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import cn.callalin.android.mars.core.permission.MarsPermissionsManager

/**
 * The start work a main page shares: once the page is created, the permissions it still lacks
 * are asked for, with a guide, on the dialogs of [host].
 */
class MarsActivityDelegate(private val activity: FragmentActivity, private val host: FragmentActivity) {

    fun onCreate(savedInstanceState: Bundle?) {
        MarsPermissionsManager.checkAndRequestPermissions(activity, host.supportFragmentManager)
    }
}
