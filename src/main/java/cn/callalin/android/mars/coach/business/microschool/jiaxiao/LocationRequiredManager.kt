/*
 * Guards a locating action behind two conditions, GPS being on and the fine location permission
 * being granted, then locates in the background and calls the success callback. requestLocation
 * either opens the system location settings and stores startLocating as pendingTask, or calls
 * startLocating at once. startLocating asks for the permission and, once it is granted, shows a
 * loading dialog and hands a locating runnable to CallalinConfig.execute. If the permission is
 * denied without a system prompt, a guide dialog sends the user to permission settings and stores
 * the loading-and-locate step as pendingTask. runPendingTask resumes whichever step was stored,
 * once the caller decides the user is back.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao

import cn.callalin.android.mars.R

import cn.callalin.android.core.location.LocationCache

import cn.callalin.android.core.utils.ActivityUtils
import util.PermissionHelper
import cn.callalin.android.core.utils.ToastUtils
import location.CoordinateUtils
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.support.v4.app.FragmentManager
import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.permission.model.PermissionGuideModel
import cn.callalin.android.core.permission.mvp.PermissionItemModel
import cn.callalin.android.mars.common.manager.LoadingDialogHelper
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import permission.PermissionsCallback
import permission.PermissionGuideCallback
import permissionguide.PermissionGuideDialog
import java.lang.ref.WeakReference

/**
 * 定位功能保护器
 */
class LocationRequiredManager(
        /**
         * Owner activity
         */
        private val ownerAct: CallalinActivity,

        /**
         * 定位成功回调
         */
        private val locatingSuccessCallback: Runnable?) {

    // 弱引用持有manager, 避免泄漏activity
    private class BaiduLocatingRunnable(locationRequired: LocationRequiredManager)
        : Runnable {

        /**
         * Only a weak reference is kept, so the manager and its activity can be collected while
         * the locate call blocks; the result is then dropped.
         */
        var locationRef: WeakReference<LocationRequiredManager>? = WeakReference(locationRequired)

        override fun run() {
            // Blocks this worker thread for up to 5000 ms, which is why the runnable is handed to
            // CallalinConfig.execute.
            val location = CoordinateUtils.locate(5000L)
            // Read after locate returns, so a manager collected during the wait means nothing is
            // posted.
            val locationRequiredManager = locationRef?.get()

            locationRequiredManager?.let {
                // The dialog and callback work is passed to ToastUtils.post instead of running on
                // the worker thread.
                ToastUtils.post {
                    // Dismissed before the validity check, so the loading dialog closes even when
                    // locating fails.
                    it.loadingHelper.dismissLoading()

                    // An invalid result ends here silently: no callback and no message.
                    if (MarsCoreUtils.isValidLocation(location)) {
                        // The activity may have been destroyed during the wait of up to five
                        // seconds, so this is checked again before the callback runs.
                        if (!ActivityUtils.isDestroyed(it.ownerAct)) {
                            it.locatingSuccessCallback?.run()
                        }
                    }
                }
            }
        }
    }

    /**
     * One loading dialog tied to the owner activity, shared by both locating paths.
     */
    private val loadingHelper = LoadingDialogHelper(ownerAct)

    /**
     * Set when GPS is off and when the user leaves for permission settings; a later assignment
     * replaces an earlier one.
     */
    private var pendingTask: Runnable? = null

    fun successCallbackOrNull(): Runnable? {
        return locatingSuccessCallback
    }

    /**
     * 判断是否具备定位条件
     */
    fun canLocate(): Boolean {
        if (ActivityUtils.isDestroyed(ownerAct))
            return false

        // Both are required; only the GPS provider counts, not network location.
        return isGpsEnabled(ownerAct) && PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")
    }

    /**
     * 判断是否具有有效定位
     */
    fun hasValidLocation(): Boolean {
        val currentLocation = LocationCache.getLocation()
        // Inspects the cached location only and never starts locating.
        return MarsCoreUtils.isValidLocation(currentLocation)
    }

    /**
     * 立刻执行定位后任务(如果有)
     */
    fun runPendingTask() {
        // On a destroyed activity the stored task is neither run nor cleared.
        if (ActivityUtils.isDestroyed(ownerAct))
            return

        pendingTask?.run()
        // Cleared after running, so calling again does nothing until a new task is stored.
        pendingTask = null
    }

    /**
     * 定位请求
     */
    fun requestLocation() {
        if (ActivityUtils.isDestroyed(ownerAct))
            return

        if (!isGpsEnabled(ownerAct)) {
            // 启动GPS设置页面
            openLocationSettings(ownerAct)
            // Example: GPS off, so settings open and this runnable waits; a later runPendingTask
            // call goes on to the permission check and locating.
            pendingTask = Runnable { startLocating() }
        } else {
            // 如果已打开GPS, 则进行自动定位
            startLocating()
        }
    }

    private fun isGpsEnabled(context: Context?): Boolean {
        if (context == null)
            return false

        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun openLocationSettings(context: Context?) {
        if (context == null)
            return

        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        ownerAct.startActivity(intent)
    }

    private fun checkLocationPermission(runnable: Runnable) {
        PermissionHelper.requestPermissions(ownerAct,
                PermissionsCallback {
                    // A null result is ignored and nothing runs.
                    if (it == null) return@PermissionsCallback

                    if (it.grantedAll) {
                        runnable.run()
                    } else {
                        // Only the last item decides; with the single permission requested here,
                        // that is the location item.
                        val lastItem = it.list.last()
                        if (lastItem.shouldShowRequest) {
                            // 没有权限，但是可以弹框，交给系统处理
                        } else {
                            // 把没有开启的权限提示出来
                            val permissionItemModels: ArrayList<PermissionItemModel> = ArrayList()
                            permissionItemModels.add(PermissionItemModel("定位权限",
                                    "开启定位权限,才能为您提供自动定位服务",
                                    R.drawable.mars__icon_permission_location))

                            val tips = PermissionGuideModel("温馨提示",
                                    "",
                                    "知道了",
                                    permissionItemModels,
                                    true,
                                    false)

                            // On confirm the user is sent to app permission settings, and the
                            // stored step skips the permission check and goes straight to loading
                            // and locating.
                            val dialogCallback = PermissionGuideCallback {
                                PermissionHelper.openPermissionSettings(ownerAct)
                                pendingTask = Runnable {
                                    loadingHelper.showLoading("定位中...", true)
                                    CallalinConfig.execute(BaiduLocatingRunnable(this@LocationRequiredManager))
                                }
                            }

                            val supportFragmentManager: FragmentManager? = ownerAct.supportFragmentManager
                            // Without a fragment manager no dialog appears and no pending task is
                            // stored.
                            if (supportFragmentManager != null) {
                                PermissionGuideDialog.show(supportFragmentManager, tips, dialogCallback)
                            }
                        }
                    }
                },
                "android.permission.ACCESS_FINE_LOCATION")
    }

    private fun startLocating() {
        if (ownerAct == null)
            return

        // Runs only from the permission callback, after every requested permission is granted.
        val runnable = Runnable {
            loadingHelper.showLoading("定位中...", true)
            CallalinConfig.execute(BaiduLocatingRunnable(this@LocationRequiredManager))
        }

        checkLocationPermission(runnable)
    }
}
