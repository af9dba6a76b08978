/*
 * Runs one shared location client that starts when the first location listener is added and stops
 * when the last one is removed. Each fix reaches the inner BDLocationListener, which decides
 * whether it is a precise GPS fix, tells the GPS status listeners, updates isLocating, then passes
 * coordinates, radius and direction to every location listener. Apart from tracking, it checks the
 * system GPS provider, can open the settings screen, measures distances, and registers arrival
 * notifies that call the single voice notify listener. The listener lists are plain ArrayLists and
 * the add/remove methods are marked for the main thread.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.location

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.support.annotation.MainThread

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener.GpsStatusListener
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener.LocationNotifyListener
import cn.callalin.android.mars.util.DialogHelper

import com.baidu.location.BDLocation
import com.baidu.location.BDNotifyListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil

/**
 * The constructor is private, so the companion's instance is the only object.
 */
class GpsManager private constructor() {


    /**
     * This stays null until the first start, and each start builds a new client that replaces this
     * reference.
     */
    private var locationClient: LocationClient? = null
    private val locationManager: LocationManager
    private val locationListeners: MutableList<LocationListener>
    private val gpsStatusListeners: MutableList<GpsStatusListener>
    /**
     * This keeps the client from being started twice. start sets it after calling the client's
     * start, and stop clears it.
     */
    private var started = false
    private var notifyListener: LocationNotifyListener? = null
    /**
     * This is true only while the latest fix was a GPS fix with a radius of at most 15. stop
     * resets it to false.
     */
    var isLocating = false
        private set

    init {
        this.locationListeners = ArrayList()
        this.gpsStatusListeners = ArrayList()
        val context = CallalinConfig.getContext()
        // The system service is taken from the application context, so the singleton keeps no
        // shorter-lived context.
        locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    @MainThread
    fun addLocationListener(locationListener: LocationListener?) {
        // A null listener is not added, but the start check still runs, so passing null starts
        // tracking when listeners remain and the client is stopped.
        if (locationListener != null) {
            locationListeners.add(locationListener)
        }
        // With no listeners there is no one to deliver fixes to, so the client is not started.
        if (locationListeners.isEmpty()) {
            return
        }

        if (!started) {
            start()
        }
    }

    @MainThread
    fun removeLocationListener(locationListener: LocationListener?) {
        if (locationListener != null) {
            locationListeners.remove(locationListener)
        }
        // Removing the last listener, or passing null when none remain, calls stop even if
        // tracking never started.
        if (locationListeners.isEmpty()) {
            stop()
        }
    }

    /**
     * Only one notify listener is kept, and a later call replaces it.
     */
    fun setVoiceNotifyListener(voiceNotifyListener: LocationNotifyListener) {
        this.notifyListener = voiceNotifyListener
    }


    /**
     * There is no duplicate check, so a listener added twice is called twice for each fix.
     */
    fun addGpsStatusListener(gpsStatusListener: GpsStatusListener) {
        gpsStatusListeners.add(gpsStatusListener)
    }

    private fun start() {
        initLocationClient()
        locationClient!!.start()
        started = true
    }

    private fun stop() {
        started = false
        isLocating = false
        if (locationClient != null) {
            locationClient!!.stop()
        }
        // Status listeners are dropped on every stop, so callers must add them again after
        // tracking restarts.
        gpsStatusListeners.clear()
    }

    private fun initLocationClient() {
        locationClient = LocationClient(CallalinConfig.getContext())
        locationClient!!.registerLocationListener(BDLocationListener())
        locationClient!!.setLocOption(buildLocationOption())
    }

    /**
     * The options turn GPS on, skip address lookup and the built-in location notify, request gcj02
     * coordinates and high accuracy mode, and allow the cache.
     */
    private fun buildLocationOption(): LocationClientOption {
        val option = LocationClientOption()
        option.isOpenGps = true
        option.setIsNeedAddress(false)
        option.setLocationNotify(false)
        option.setCoorType("gcj02")
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        // The client repeats a fix every 2000 ms instead of locating only once.
        option.setScanSpan(2000)
        option.disableCache(false)
        return option
    }

    /**
     * Each point is built from latitude then longitude. The result is in meters, and drawRoute
     * turns such sums into km by multiplying by 0.001.
     */
    fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        return DistanceUtil.getDistance(LatLng(lat1, lng1), LatLng(lat2, lng2))
    }

    fun getDistanceBetween(latLngStart: LatLng, latLngEnd: LatLng): Double {
        return DistanceUtil.getDistance(latLngStart, latLngEnd)
    }

    /**
     * A notify with radius 25 and "gps" coordinate type is registered at the target. Before the
     * first start the client is null, so nothing is registered, and each call adds another notify
     * without removing earlier ones.
     */
    fun addArrivalNotify(end_lat: Double, end_lng: Double) {
        val notifyListener = NotifyListener()
        notifyListener.SetNotifyLocation(end_lat, end_lng, 25f, "gps")
        locationClient?.registerNotify(notifyListener)
    }


    /**
     * This reads the system GPS provider setting, not whether a fix has arrived; isLocating tracks
     * that.
     */
    val isGpsEnabled: Boolean
        get() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    fun openLocationSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // NEW_TASK lets the settings activity start from the non-activity context that
        // CallalinConfig returns.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            CallalinConfig.getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.d("e", e)
            // If nothing handles the location settings screen, the same intent is retried with the
            // general settings action. Failures are only logged.
            intent.action = Settings.ACTION_SETTINGS
            try {
                CallalinConfig.getContext().startActivity(intent)
            } catch (ec: Exception) {
                LogUtils.d("e", ec)
            }

        }

    }

    /**
     * If the GPS provider is on, this returns true at once. Otherwise it shows a dialog whose
     * confirm button opens location settings, and it returns false without waiting for the user's
     * choice.
     */
    fun checkGps(context: Context): Boolean {
        if (!isGpsEnabled) {
            DialogHelper.showConfirmDialog(context, "温馨提示", "GPS定位服务已关闭，请先开启定位服务", "取消", "去开启", true, DialogInterface.OnClickListener { dialogInterface, i ->
                GpsManager.instance.openLocationSettings()
                dialogInterface.dismiss()
            })
            return false
        }
        return true
    }

    companion object {
        /**
         * The instance is built when the companion loads, so CallalinConfig must already hold a
         * context by then.
         */
        val instance = GpsManager()
    }

    private inner class NotifyListener : BDNotifyListener() {

        /**
         * The location and distance are ignored, and the voice notify listener is called only if
         * one has been set.
         */
        override fun onNotify(bdLocation: BDLocation?, v: Float) {
            if (notifyListener != null) {
                notifyListener!!.onLocationNotify()
            }
        }
    }

    internal inner class BDLocationListener : com.baidu.location.BDLocationListener {

        override fun onReceiveLocation(bdLocation: BDLocation?) {
            if (bdLocation == null) {
                return
            }

            // A fix counts only when its type is TypeGpsLocation and its radius is at most 15. For
            // example, a GPS fix with radius 20 calls onGpsClosed and sets isLocating to false.
            // Status listeners are called on every fix, not only when the state changes.
            isLocating = if (BDLocation.TypeGpsLocation == bdLocation.locType && bdLocation.radius <= 15) {
                for (gpsStatusListener in gpsStatusListeners) {
                    gpsStatusListener.onGpsOpened()
                }
                true
            } else {
                for (gpsStatusListener in gpsStatusListeners) {
                    gpsStatusListener.onGpsClosed()
                }
                false
            }


            // Every fix reaches the location listeners, precise or not, and a new LatLng is built
            // for each listener.
            for (locationListener in locationListeners) {
                locationListener.onLocationChanged(LatLng(bdLocation.latitude, bdLocation.longitude), bdLocation.radius, bdLocation.direction)
            }
        }
    }

}
