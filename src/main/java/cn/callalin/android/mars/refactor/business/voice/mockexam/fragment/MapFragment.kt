/*
 * Shows the user's live GPS position on a Baidu map and lets them record route points by tapping
 * voice items in a grid below it. Location updates from the shared GpsManager store the latest raw
 * fix and direction, draw the marker in Baidu coordinates, and recenter the map while autoCenter
 * is on. A grid tap turns that stored fix into a RouteItemModel, adds it through
 * MarsMapViewPresenter, notifies lineEditListener and speaks a confirmation. Listeners are added
 * in onInflated and removed in onDestroy, and the map view follows the fragment's pause, resume
 * and destroy calls.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.MarsMapView
import cn.callalin.android.mars.refactor.business.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.activity.LinePreviewActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.GpsStatusListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.MarsMapViewPresenter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.VoiceGridModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.VoiceGridPresenter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.VoiceGridView
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.refactor.business.voice.utils.LocationUtils
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceTextUtils
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceUtils
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import json.GsonUtils
import org.jetbrains.anko.onClick

abstract class MapFragment : BaseEditFragment() {
    private lateinit var marsMapView: MarsMapView
    protected lateinit var presenter: MarsMapViewPresenter
    private lateinit var voiceGridPresenter: VoiceGridPresenter
    var lineEditListener: OnLineEditListener? = null
    private var gpsStatusListener: GpsStatusListener? = null
    protected lateinit var baiduMap: BaiduMap
    /**
     * Latest fix in the raw coordinate system GpsManager reports, not Baidu's; it stays null until
     * the first update arrives.
     */
    private var location: LatLng? = null
    private var direction: Double? = null
    // Whether the map follows each new location update
    protected var autoCenter = true
    /**
     * A single reader is used for every prompt in this fragment and is released in onDestroy.
     */
    protected val textReader: TextReader = TextReader.getTextReader(null, null)

    /**
     * Kept in a field so the same instance can be removed from GpsManager in onDestroy.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: LatLng, accuracy: Float, direction: Float) {
            // Only the marker gets the converted coordinate; the stored fields keep the raw value,
            // and setLocation converts again when it moves the camera.
            val baidu = LocationUtils.toBaiduCoordinate(location)
            baiduMap.setMyLocationData(MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(direction)
                    .latitude(baidu.latitude)
                    .longitude(baidu.longitude)
                    .build())
            this@MapFragment.location = location
            this@MapFragment.direction = direction.toDouble()
            if (autoCenter) {
                setLocation(this@MapFragment.location)
            }
        }
    }

    override val layoutResId: Int
        get() = R.layout.mars__fragment_map

    /**
     * The order matters: initMap reads marsMapView.baiduMap, and GPS listeners are added only
     * after baiduMap is set, because every update writes to it.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        marsMapView = view.findViewById<View>(R.id.map_view) as MarsMapView
        presenter = MarsMapViewPresenter(marsMapView)

        val voiceGridView = view.findViewById<View>(R.id.voice_grid) as VoiceGridView
        voiceGridPresenter = VoiceGridPresenter(voiceGridView)

        initMap()
        // Sends the current route model to the preview screen as a JSON string; context!! throws
        // if the fragment is detached when tapped.
        marsMapView.preview.onClick {
            LinePreviewActivity.launch(context!!, GsonUtils.getGson().toJson(presenter.getRouteModel()))
        }
        // Recenters even when autoCenter is false, and does nothing before the first fix.
        marsMapView.location.onClick {
            if (location != null) {
                setLocation(location)
            }
        }
        GpsManager.getInstance().addLocationListener(locationListener)
        // The also block keeps this anonymous listener so onDestroy can remove it.
        GpsManager.getInstance().addGpsStatusListener(object : GpsStatusListener {
            override fun onGpsStarted() {
                marsMapView.showGpsBad()
            }

            override fun onGpsStopped() {
                marsMapView.showGpsGood()
            }
        }.also { gpsStatusListener = it })
        voiceGridPresenter.setOnItemClickListener(object : VoiceItemPresenter.OnItemClickListener {
            override fun onItemClick(itemModel: VoiceModel) {
                // A point is saved only when GPS reports a fix and at least one location update
                // has been received; otherwise a warning is spoken.
                if (GpsManager.getInstance().isGpsFixed && location != null) {
                    // Uses raw coordinates plus the last reported direction, so a saved point
                    // matches what GpsManager gave, not the converted map position.
                    val routeItemModel = RouteItemModel(location!!.latitude, location!!.longitude)
                    routeItemModel.title = itemModel.title
                    routeItemModel.voiceId = itemModel.voiceId
                    routeItemModel.iconUrl = itemModel.iconUrl
                    routeItemModel.direction = direction
                    // The flag is true when the new point has the same location as the presenter's
                    // last point.
                    presenter.addRouteItem(routeItemModel, LocationUtils.isSameLocation(location, presenter.lastLatLng))
                    lineEditListener?.onRouteSelected(routeItemModel)
                    // The item's content gets pause tags and a fixed confirmation sentence, and is
                    // then spoken as SSML.
                    val content = VoiceTextUtils.appendPauseTag(itemModel.content)
                    val wholeText = content + "当前位置指令已保存，请开车到下一位置。"
                    textReader.play(VoiceTextUtils.toSsml(wholeText))
                } else {
                    VoiceUtils.playText(textReader, "当前GPS信号不稳定，无法保存位置点，请稍后再试")
                }
            }
        })
    }

    /**
     * A model with a null item list is ignored, so the grid keeps whatever it showed before.
     */
    fun updateGrid(voiceGridModel: VoiceGridModel) {
        if (voiceGridModel.itemModelList != null) {
            voiceGridPresenter.bindGridModel(voiceGridModel)
        }
    }

    private fun initMap() {
        baiduMap = marsMapView.baiduMap
        // The location layer must be on, or the data set in locationListener is not drawn.
        baiduMap.isMyLocationEnabled = true
        baiduMap.setMyLocationConfigeration(MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null))
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(18f))
    }

    /**
     * Animates to the Baidu-converted point at zoom 18; a null point does nothing.
     */
    private fun setLocation(lng: LatLng?) {
        if (lng != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(MapStatus.Builder()
                            .target(LocationUtils.toBaiduCoordinate(lng))
                            .zoom(18f)
                            .build()))
        }
    }

    /**
     * True when the presenter's route model has at least one line.
     */
    fun hasRouteLines(): Boolean {
        return CollectionUtils.isNotEmpty(presenter.getRouteModel().lineModelList)
    }

    /**
     * Forwards the lifecycle to the map view before the base class runs.
     */
    override fun onPause() {
        marsMapView.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        marsMapView.mapView.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // GpsManager is a shared instance, so the listeners must be removed or they would keep
        // calling into this destroyed fragment's map.
        GpsManager.getInstance().removeLocationListener(locationListener)
        gpsStatusListener?.let { GpsManager.getInstance().removeGpsStatusListener(it) }
        // Called after the listeners are removed, so no late update can reach the destroyed map.
        marsMapView.destroy()
        textReader.destroy()
        super.onDestroy()
    }
}
