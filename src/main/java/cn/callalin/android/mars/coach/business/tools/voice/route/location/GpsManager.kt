/*
 * Wraps Baidu's LocationClient as one shared location source, plus a check of the Android GPS
 * provider and a shortcut to the settings screen. Adding the first location listener creates and
 * starts a client that asks for a high-accuracy fix every 1000 ms, and removing the last one stops
 * the client and drops it. Each fix goes through BDLocationListener, which tells every GPS status
 * listener whether the fix passes the accuracy test, stores that result in gpsLocked, then passes
 * position, radius and direction to every location listener. The listener lists are plain
 * ArrayLists, and the methods that change the location list are marked @MainThread.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.location

import cn.callalin.android.core.utils.Logger
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.support.annotation.MainThread
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.GpsStatusListener
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.LocationListener
import cn.callalin.android.mars.common.util.showDialog
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil

/**
 * 封装GPS探测
 */
object GpsManager {

    /**
     * Read only by isGpsProviderEnabled, which reports whether the system GPS provider is switched
     * on; this is separate from whether the Baidu client has a fix.
     */
    private val locationManager: LocationManager = CallalinConfig.getContext().applicationContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val locationListeners = ArrayList<LocationListener>()
    private val gpsStatusListeners = ArrayList<GpsStatusListener>()


    @SuppressLint("StaticFieldLeak")
    private var locationClient: LocationClient? = null

    /**
     * Set on every fix by BDLocationListener and reset by stop, so it reads false whenever no
     * client is running.
     */
    private var gpsLocked: Boolean = false

    /**
     * Guards addLocationListener so that adding a second listener does not create another client.
     */
    private var start = false

    private fun initLocationClient() {
        // A new client is built on each start because stop sets locationClient to null.
        locationClient = LocationClient(CallalinConfig.getContext().applicationContext)
        locationClient!!.registerLocationListener(BDLocationListener())
        locationClient!!.setLocOption(createLocationOption())
    }

    private fun createLocationOption(): LocationClientOption {
        val option = LocationClientOption()
        option.openGps = true
        option.setIsNeedAddress(false)
        option.setLocationNotify(false)
        option.setCoorType("gcj02")
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        // This span sets how often onReceiveLocation fires, and so how often the status listeners
        // are called.
        option.setScanSpan(1000)//1000毫秒定位一次
        option.disableCache(false)
        return option
    }

    private fun start() {
        initLocationClient()
        locationClient!!.start()
        start = true
    }

    private fun stop() {
        start = false
        gpsLocked = false
        if (locationClient != null) {
            locationClient!!.stop()
        }
        // Status listeners are dropped along with the client, so a caller must add its status
        // listener again after the last location listener is removed and a new one is added.
        gpsStatusListeners.clear()
        locationClient = null
    }

    val isGpsProviderEnabled: Boolean
        get() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    val isGpsLocked: Boolean
        get() = gpsLocked

    fun openLocationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // NEW_TASK is required when startActivity is called from a context that is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            CallalinConfig.getContext().startActivity(intent)
        } catch (e: Exception) {
            Logger.error("e", e)
            // Falls back to the general settings screen when the location settings screen cannot be
            // started.
            intent.action = Settings.ACTION_SETTINGS
            try {
                CallalinConfig.getContext().startActivity(intent)
            } catch (ex: Exception) {
                Logger.error("e", ex)
            }
        }

    }

    fun checkGps(context: Context): Boolean {
        if (!isGpsProviderEnabled) {
            // Only shows the dialog and returns false; the positive button opens location
            // settings, and no result comes back, so the caller has to check again later.
            showDialog(context, "温馨提示", "GPS定位服务已关闭，请先开启定位服务",
                    "取消", "去开启", true, DialogInterface.OnClickListener { dialog, which ->
                openLocationSettings()
                dialog.dismiss()
            })
            return false
        }
        return true
    }

    /**
     * 添加位置变化的监听器
     */
    @MainThread
    fun addLocationListener(locationListener: LocationListener?) {
        if (locationListener != null) {
            locationListeners.add(locationListener)
        }
        // A null argument adds nothing, and the start flag keeps repeated adds from starting the
        // client twice.
        if (!locationListeners.isEmpty() && !start) {
            start()
        }
    }

    /**
     * 添加Gps状态变化的监听器
     */
    fun addGpsStatusListener(gpsStatusListener: GpsStatusListener) {
        gpsStatusListeners.add(gpsStatusListener)
    }

    /**
     * 移除Gps状态变化的监听器
     */
    fun removeGpsStatusListener(gpsStatusListener: GpsStatusListener) {
        gpsStatusListeners.remove(gpsStatusListener)
    }

    /**
     * 移除位置变化的监听器
     */
    @MainThread
    fun removeLocationListener(locationListener: LocationListener?) {
        if (locationListener != null) {
            locationListeners.remove(locationListener)
        }
        // Stops whenever the list is empty, even if the argument was null or was never registered.
        if (locationListeners.isEmpty()) {
            stop()
        }
    }

    /**
     * 计算两个经纬度之间的距离
     */
    fun getDistance(latLngStart: LatLng, latLngEnd: LatLng): Double {
        return DistanceUtil.getDistance(latLngStart, latLngEnd)
    }

    fun calculateDistance(startLat: Double, startLng: Double, endLat: Double, endLng: Double): Double {
        return getDistance(LatLng(startLat, startLng), LatLng(endLat, endLng))
    }

    /**
     * 百度定位回调
     */
    class BDLocationListener : BDAbstractLocationListener() {

        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null) {
                return
            }
            // A fix counts as locked only when locType is 61 and radius is 15 or less; for
            // example, locType 61 with radius 20 sends onGpsDisabled.
            val accuracyLower = location.locType == 61 && location.radius <= 15

            if (accuracyLower) {
                // Status callbacks fire on every fix, not only on a change, and they run before
                // gpsLocked is updated, so isGpsLocked read inside them still gives the previous
                // value.
                for (listener in gpsStatusListeners) {
                    listener.onGpsEnabled()
                }
            } else {
                for (listener in gpsStatusListeners) {
                    listener.onGpsDisabled()
                }
            }

            gpsLocked = accuracyLower

            // Location listeners receive every fix, whatever its accuracy.
            for (listener in locationListeners) {
                listener.onLocationChanged(
                        LatLng(location.latitude, location.longitude),
                        location.radius,
                        location.direction
                )
            }
        }
    }

}
