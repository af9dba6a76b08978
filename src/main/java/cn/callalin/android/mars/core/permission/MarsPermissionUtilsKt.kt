/*
 * Runs an action only once a runtime permission is granted, and stores a remind flag in
 * preferences. If the permission is missing, MarsPermissionsManager asks for it from the current
 * activity. A granted result runs the action from the callback, and a denied one shows
 * OpenSettingDialog with the caller's message.
 */
@file:JvmName("MarsPermissionUtilsKt")

package cn.callalin.android.mars.core.permission

import util.PermissionHelper
import cn.callalin.android.core.utils.PreferenceUtils
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.permission.model.PermissionsResult
import permission.PermissionsCallback

const val PREFS_NAME = "_mars_permission_"

fun runIfPermissionGranted(pms: String, message: String, action: Runnable): Boolean {
    // 判断是否有某一个权限
    if (PermissionHelper.hasPermission(pms)) {
        action.run()
        return true
    } else {
        MarsPermissionsManager.requestPermissions(CallalinConfig.getCurrentActivity(),
                object : PermissionsCallback {
                    override fun permissionsResult(result: PermissionsResult?) {
                        // A null result does nothing, so the action never runs and no dialog
                        // appears.
                        result?.run {
                            if (grantedAll) {
                                action.run()
                            } else {
                                OpenSettingDialog(CallalinConfig.getCurrentActivity(), message).show()
                            }
                        }
                    }
                }, pms)
    }
    // Returns false whenever a request was started, even if the action later runs from the
    // callback.
    return false
}

/**
 * Reads true until disablePermissionRemind stores false under the same file and key.
 */
val isPermissionRemindEnabled: Boolean
    get() = PreferenceUtils.getBoolean(PREFS_NAME, "permission_remind", true)

fun disablePermissionRemind() =
        PreferenceUtils.putBoolean(PREFS_NAME, "permission_remind", false)
