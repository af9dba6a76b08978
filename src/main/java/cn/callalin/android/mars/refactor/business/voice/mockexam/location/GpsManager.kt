/*
 * Tracks the device position through a Baidu LocationClient that runs only while at least one
 * location listener is registered, and fans each fix out to registered listeners. Adding the first
 * location listener builds and starts a new client; emptying the list stops it, clears the fix
 * flag and drops every GPS status listener. Each received location updates the fix flag, notifies
 * the status listeners and then passes the coordinates, radius and direction to every location
 * listener. A single proximity listener slot, GPS-provider checks, a settings launcher and
 * distance helpers round out the singleton.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.location

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.support.annotation.MainThread

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.GpsStatusListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.LocationNotifyListener
import cn.callalin.android.mars.util.DialogHelper

import com.baidu.location.BDLocation
import com.baidu.location.BDNotifyListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil

class GpsManager private constructor() {

    /**
     * Used only to ask the system whether the GPS provider is enabled; position data comes from
     * the Baidu client instead.
     */
    private val locationManager: LocationManager
    /**
     * Stays null until the first start, and each start replaces it with a freshly built client.
     */
    private var locationClient: LocationClient? = null
    private var locationNotifyListener: LocationNotifyListener? = null
    /**
     * Guards against starting a second client while one is running; stop resets it so the next
     * added listener starts again.
     */
    private var started: Boolean = false
    /**
     * Set by each received location and reset to false on stop.
     */
    private var gpsFixed: Boolean = false
    /**
     * ArrayList keeps duplicates, so a listener added twice gets two callbacks and one remove
     * drops only one copy.
     */
    private val locationListeners: ArrayList<LocationListener>
    /**
     * Cleared on every stop, so status listeners must be added again after the last location
     * listener is removed.
     */
    private val gpsStatusListeners: ArrayList<GpsStatusListener>

    val isGpsFixed: Boolean
        get() = gpsFixed

    init {
        locationListeners = ArrayList()
        gpsStatusListeners = ArrayList()
        // The application context keeps the system service from holding on to a shorter-lived
        // context.
        locationManager = CallalinConfig.getContext().applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Builds a new client with its own location callback on every call; the previous client object
     * is not reused.
     */
    private fun initLocationClient() {
        locationClient = LocationClient(CallalinConfig.getContext())
        locationClient!!.registerLocationListener(BDLocationListener())
        locationClient!!.locOption = createLocationOption()
    }

    private fun createLocationOption(): LocationClientOption {
        val option = LocationClientOption()
        option.setOpenGps(true)
        option.setIsNeedAddress(false)
        option.setLocationNotify(false)
        // Asks for gcj02 coordinates in high-accuracy mode with a scan span of 2000 between
        // periodic requests.
        option.setCoorType("gcj02")
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        option.setScanSpan(2000)
        option.disableCache(false)
        return option
    }

    /**
     * A null listener is ignored but still runs the start check, so it can start the client when
     * listeners already exist.
     */
    @MainThread
    fun addLocationListener(listener: LocationListener?) {
        if (listener != null) {
            locationListeners.add(listener)
        }
        if (locationListeners.isNotEmpty() && !started) {
            start()
        }
    }

    /**
     * Calls stop whenever the list ends up empty, even if the client never started; stop tolerates
     * a null client.
     */
    @MainThread
    fun removeLocationListener(listener: LocationListener?) {
        if (listener != null) {
            locationListeners.remove(listener)
        }
        if (locationListeners.isEmpty()) {
            stop()
        }
    }

    /**
     * Holds one listener only; a second call replaces the first.
     */
    fun setVoiceNotifyListener(voiceNotifyListener: LocationNotifyListener) {
        this.locationNotifyListener = voiceNotifyListener
    }

    fun addGpsStatusListener(gpsStatusListener: GpsStatusListener) {
        gpsStatusListeners.add(gpsStatusListener)
    }

    fun removeGpsStatusListener(gpsStatusListener: GpsStatusListener) {
        gpsStatusListeners.remove(gpsStatusListener)
    }

    private fun start() {
        initLocationClient()
        locationClient!!.start()
        started = true
    }

    /**
     * Flags are reset before the client stops, so isGpsFixed reads false from here on.
     */
    private fun stop() {
        started = false
        gpsFixed = false
        if (locationClient != null) {
            locationClient!!.stop()
        }
        gpsStatusListeners.clear()
    }

    /**
     * Wraps the raw coordinates in LatLng and measures with the Baidu distance utility, the same
     * as the LatLng overload.
     */
    fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        return DistanceUtil.getDistance(LatLng(lat1, lng1), LatLng(lat2, lng2))
    }

    /**
     * 地图距离测算
     */
    fun getDistance(latLngStart: LatLng, latLngEnd: LatLng): Double {
        return DistanceUtil.getDistance(latLngStart, latLngEnd)
    }

    /**
     * 添加 进入（离开）某个点位设定范围 的回调
     * @param lat 纬度
     * @param lng 经度
     */
    fun addProximityNotify(lat: Double, lng: Double) {
        // Uses 25 as the notify radius with the "gps" coordinate type; if no client exists yet,
        // the listener is dropped without registering.
        val listener = NotifyListener()
        listener.SetNotifyLocation(lat, lng, 25f, "gps")
        if (locationClient != null) {
            locationClient!!.registerNotify(listener)
        }
    }

    val isGpsEnabled: Boolean
        get() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * 开启GPS定位功能
     */
    fun openLocationSettings() {
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen open from a context that is not an
        // Activity.
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            CallalinConfig.getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.d("e", e)
            // When the location settings screen is missing, the same intent is retried with the
            // locale settings action, and a second failure is only logged.
            intent.action = Settings.ACTION_LOCALE_SETTINGS
            try {
                CallalinConfig.getContext().startActivity(intent)
            } catch (e2: Exception) {
                Logger.d("e", e2)
            }

        }

    }

    /**
     * 未启用功能 弹框提示
     */
    fun checkGps(context: Context): Boolean {
        // Returns false at once while the dialog is still showing; the user's choice does not
        // change the result, and the confirm button opens the settings screen.
        if (!isGpsEnabled) {
            DialogHelper.showConfirmDialog(context, "温馨提示",
                    "GPS定位服务已关闭，请先开启定位服务", "取消", "去开启", true,
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        GpsManager.instance.openLocationSettings()
                        dialogInterface.dismiss()
                    })
            return false
        }
        return true
    }

    /**
     * Ignores the location and distance it receives and only forwards the event to the current
     * notify listener, if one is set.
     */
    private inner class NotifyListener : BDNotifyListener() {
        override fun onNotify(bdLocation: BDLocation?, v: Float) {
            if (locationNotifyListener != null) {
                locationNotifyListener!!.onLocationNotify()
            }
        }
    }

    inner class BDLocationListener : com.baidu.location.BDLocationListener {
        override fun onReceiveLocation(location: BDLocation?) {
            if (location != null) {
                // A fix counts as held only when locType is 61 and radius is at most 15; for
                // example, locType 61 with radius 10 sets gpsFixed true, while radius 20 sets it
                // false.
                gpsFixed = if (location.locType != 61 || location.radius > 15) { // GPS定位
                    for (gpsStatusListener in gpsStatusListeners) {
                        gpsStatusListener.onGpsStarted()
                    }
                    false
                } else {
                    for (gpsStatusListener in gpsStatusListeners) {
                        gpsStatusListener.onGpsStopped()
                    }
                    true
                }
                // Every non-null location is forwarded whether or not it counts as a fix, with the
                // radius widened to Double.
                for (listener in locationListeners) {
                    listener.onLocationChanged(LatLng(location.latitude, location.longitude),
                            location.radius.toDouble(),
                            location.direction)
                }
            }
        }
    }

    /**
     * The instance is built eagerly with the companion, so creating it also reads the configured
     * context and LocationManager.
     */
    companion object {
        /**
         * Created on first access, so CallalinConfig's context must already be set by then.
         */
        val instance = GpsManager()
    }


}
