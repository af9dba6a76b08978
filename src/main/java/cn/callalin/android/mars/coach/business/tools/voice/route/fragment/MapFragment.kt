/*
 * Hosts the map screen where route points are recorded. It wires a MarsMapView to a
 * MarsMapViewPresenter and a VoiceGridPresenter, centres the map on fixes from GpsManager, and
 * turns the latest fix into a RouteItemModel when a voice-grid item is tapped. Fixes flow from
 * locationListener into currentLocation and direction, which the location button and the
 * item-click handler read later. Listeners are registered in onInflated and removed in onDestroy.
 * takeSnapshot stops following and hides the location layer before capturing, and enableLocation
 * turns both back on.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.GpsStatusListener
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.VoiceGridModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.MarsMapViewPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceGridPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MarsMapView
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.VoiceGridView
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils
import cn.callalin.android.mars.coach.business.tools.voice.utils.MarsLocationUtils
import cn.callalin.android.mars.common.util.JsonUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng

import ui.onClick as bindOnClick

/**
 * Abstract, so only subclasses are created; lineEditListener lets outside code react to each newly
 * added point.
 */
abstract class MapFragment : BaseEditFragment() {

    private lateinit var voiceGridPresenter: VoiceGridPresenter
    lateinit var presenter: MarsMapViewPresenter
    private lateinit var marsMapView: MarsMapView

    /**
     * Assigned in initBaiduMap, and every later use is null-safe.
     */
    var baiduMap: BaiduMap? = null
    /**
     * Stays null until the first fix, so the location button does nothing and grid taps are
     * refused until then.
     */
    private var currentLocation: LatLng? = null
    private var direction: Double? = null
    /**
     * When true, each fix recentres the map; takeSnapshot sets it to false and enableLocation sets
     * it back to true.
     */
    var followLocation = true

    /**
     * Kept so onDestroy can remove the same anonymous instance it registered.
     */
    private var gpsStatusListener: GpsStatusListener? = null

    var lineEditListener: OnLineEditListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.mars_tools_voice_fragment_route
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        marsMapView = view.findViewById<View>(R.id.map) as MarsMapView
        presenter = MarsMapViewPresenter(marsMapView)
        voiceGridPresenter = VoiceGridPresenter(view.findViewById<View>(R.id.voiceGridView) as VoiceGridView)

        // Runs before the GpsManager listeners are added, so fixes arriving afterwards find the
        // map already configured.
        initBaiduMap()
        marsMapView.preview.bindOnClick {
            // The preview screen gets the presenter's current upload model serialized as JSON.
            LinePreviewActivity.start(context!!, JsonUtils.getJson().toJson(presenter.getUploadModel()))
        }
        marsMapView.location.bindOnClick {
            // Recentres once without changing followLocation.
            currentLocation?.let { setLocation(it) }
        }

        GpsManager.addLocationListener(locationListener)
        GpsManager.addGpsStatusListener(object : GpsStatusListener {
            override fun onGpsEnabled() {
                marsMapView.showGpsGood()
            }

            override fun onGpsDisabled() {
                marsMapView.showGpsBad()
            }
        }.also { gpsStatusListener = it })
        voiceGridPresenter.setItemClickListener(object : VoiceItemPresenter.OnItemClickListener {
            override fun onItemClick(voiceModel: VoiceModel) {
                // Requires both a GPS lock and a stored fix; otherwise the code falls through to
                // the spoken warning below.
                if (GpsManager.isGpsLocked && currentLocation != null) {
                    val routeItemModel = RouteItemModel(currentLocation!!.latitude, currentLocation!!.longitude)
                    routeItemModel.title = voiceModel.title
                    routeItemModel.voiceId = voiceModel.voiceId
                    routeItemModel.iconUrl = voiceModel.iconUrl
                    routeItemModel.direction = direction
                    // The second argument tells the presenter whether this point lies at the same
                    // place as the route's first point.
                    presenter.addRouteItem(routeItemModel, MarsLocationUtils.isSameLocation(currentLocation, presenter.getFirstLatLng()))

                    lineEditListener?.onFocus(routeItemModel)
                    // Speaks the voice content, then a pause and a fixed confirmation, as SSML;
                    // the return skips the warning.
                    TextReaderManager.speak(VoiceTextUtils.toSsml(VoiceTextUtils.appendPause(voiceModel.content) + "当前位置指令已保存，请开车到下一位置。"))
                    return
                }
                TextReaderManager.speakMessage("当前GPS信号不稳定，无法保存位置点，请稍后再试")
            }
        })
    }

    private fun initBaiduMap() {
        baiduMap = marsMapView.baiduMap
        baiduMap?.isMyLocationEnabled = true
        // The true argument enables the direction indicator, and null keeps the default location
        // marker.
        baiduMap?.setMyLocationConfigeration(MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null))
        baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomTo(18f))
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: LatLng?, radius: Float, floating: Float) {
            // Each fix feeds the map's own location layer, with radius as accuracy and floating as
            // heading, before it is stored.
            baiduMap?.setMyLocationData(MyLocationData.Builder()
                .accuracy(radius)
                .direction(floating)
                .latitude(location!!.latitude)
                .longitude(location.longitude)
                .build())
            currentLocation = location
            // The same heading is later copied into each new RouteItemModel.
            direction = floating.toDouble()
            if (followLocation) {
                setLocation(currentLocation)
            }
        }
    }

    private fun setLocation(latlng: LatLng?) {
        if (latlng == null) {
            return
        }
        // Only the target changes, so the current zoom is kept.
        baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latlng).build()))
    }

    fun hasLineModels(): Boolean {
        // True when the presenter's upload model already holds line models.
        return CollectionUtils.isNotEmpty(presenter.getUploadModel().lineModelList)
    }

    fun enableLocation() {
        // Undoes what takeSnapshot turned off.
        followLocation = true
        baiduMap?.isMyLocationEnabled = true
    }

    override fun onDestroy() {
        // Listeners are removed before the map view is destroyed, so no fix reaches a destroyed
        // map.
        GpsManager.removeLocationListener(locationListener)
        gpsStatusListener?.let { GpsManager.removeGpsStatusListener(it) }
        marsMapView.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        // The MapView follows the fragment's resume and pause.
        marsMapView.mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        marsMapView.mapView.onPause()
        super.onPause()
    }

    fun setVoiceGridModel(voiceGridModel: VoiceGridModel) {
        // A model with a null list is ignored, and the grid keeps what it showed before.
        if (voiceGridModel.itemModelList != null) {
            voiceGridPresenter.bind(voiceGridModel)
        }
    }

    fun takeSnapshot(snapshotReadyCallback: BaiduMap.SnapshotReadyCallback) {
        // The capture runs 500 ms after the bounds fit, with following and the location layer
        // turned off so neither moves or covers the route.
        presenter.fitBoundsAboveBottom()
        followLocation = false
        baiduMap?.isMyLocationEnabled = false
        marsMapView.postDelayed({
            // Capture a 16:9 strip (plus margin) placed slightly above the vertical centre of the map
            val mapHeight = heightFor16x9(marsMapView.measuredWidth) + DensityUtils.dip2px(20f)
            // Example: width 1080 gives 1080*9/16 = 607. If 20dp is 60px, mapHeight is 667. With
            // measuredHeight 1500, the top is (1500-667)/2 = 416 minus 90 (30dp), which is 326,
            // and the bottom is 993.
            var top = (marsMapView.measuredHeight - mapHeight) / 2 - DensityUtils.dip2px(30f)
            if (top < 0) {
                // Clamped so a short view still captures from its top edge.
                top = 0
            }
            val bottom = top + mapHeight
            baiduMap?.snapshotScope(Rect(0, top, marsMapView.measuredWidth, bottom), snapshotReadyCallback)
        }, 500L)
    }

    private fun heightFor16x9(width: Int): Int {
        // Integer division truncates, for example 1080 gives 607.
        return width * 9 / 16
    }
}
