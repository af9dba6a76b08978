/*
 * Keeps a persisted flag for whether the permission guide should still appear. It also checks a
 * single permission before running an action, requesting the permission through
 * MarsPermissionsManager and falling back to a settings dialog when the request is refused.
 */
package cn.callalin.android.mars.core.permission

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.permission.model.PermissionsResult
import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.android.core.utils.PreferenceUtils

import permission.PermissionsCallback

object MarsPermissionUtils {

    private const val PREFS_NAME = "_mars_permission_"

    /**
     * 禁用引导提醒
     */
    fun disablePermissionRemind() {
        // Writes to the same preference file and key that isPermissionRemind reads.
        PreferenceUtils.putBoolean(PREFS_NAME, "permission_remind", false)
    }

    /**
     * 是否显示引导提醒
     */
    @JvmStatic
    fun isPermissionRemind(): Boolean {
        // Defaults to true, so reminders stay on until disablePermissionRemind has been called
        // once.
        return PreferenceUtils.getBoolean(PREFS_NAME, "permission_remind", true)
    }

    /**
     * 检测权限，判断当前用户是否已经授予指定权限
     *
     * @param pms     需要请求的权限，详见：{@link Manifest.permission}
     * @param message 权限说明，建议格式："您尚未允许${appName}在您的手机上访问相机、存储空间功能，前往系统设置进行授权"
     * @param action  检测通过后执行的业务
     *
     * @return true: 已允许后续操作; false: 未允许后续操作
     */
    fun checkPermission(pms: String, message: String, action: Runnable): Boolean {
        if (PermissionUtils.hasPermission(pms)) {
            action.run()
            return true
        }

        // The request is asynchronous: the action runs later from this callback, and only if every
        // requested permission was granted. A null result neither runs the action nor shows the
        // settings dialog.
        MarsPermissionsManager.requestPermissions(CallalinConfig.getCurrentActivity(), object : PermissionsCallback {
            override fun permissionsResult(result: PermissionsResult?) {
                if (result != null) {
                    if (result.getGrantedAll()) {
                        action.run()
                    } else {
                        OpenSettingDialog(CallalinConfig.getCurrentActivity(), message).show()
                    }
                }
            }
        }, pms)

        // False here means only that the action has not run yet, not that the permission was
        // denied.
        return false
    }

}
