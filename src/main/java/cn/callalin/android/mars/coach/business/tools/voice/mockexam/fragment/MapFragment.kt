/*
 * Shows a Baidu map that follows the device's GPS position and lets the user save route points by
 * tapping voice items in a grid below it. GpsManager pushes positions into locationListener, which
 * moves the location marker, stores the latest position and heading in shared fields and, while
 * followLocation is set, re-centres the map. A tap in the voice grid reads those fields to build a
 * RouteItemModel, adds it to presenter, passes it to lineEditListener and speaks a confirmation.
 * Listeners are registered in onInflated and removed in onDestroy, and the map view receives the
 * fragment's pause and resume calls.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MarsMapView
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener.GpsStatusListener
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.MarsMapViewPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.model.VoiceGridModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceGridPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.VoiceGridView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.utils.LocationUtils
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.util.JsonUtils
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import org.jetbrains.anko.onClick

abstract class MapFragment : BaseEditFragment() {

    private lateinit var marsMapView: MarsMapView
    protected lateinit var presenter: MarsMapViewPresenter
    private lateinit var voiceGridPresenter: VoiceGridPresenter
    /**
     * Last raw position from GpsManager, null until the first update; it is converted with
     * LocationUtils.convertLatLng only when drawn or centred on.
     */
    private var location: LatLng? = null
    /**
     * Heading from the same update as location, copied into every saved route item.
     */
    private var direction: Double? = null
    protected lateinit var baiduMap: BaiduMap

    // Whether the map is re-centred on every location update
    protected var followLocation = true

    /**
     * Holds the anonymous status listener so that the same instance can be removed in onDestroy.
     */
    private var gpsStatusListener: GpsStatusListener? = null

    /**
     * Receives each route item saved from the voice grid.
     */
    var lineEditListener: OnLineEditListener? = null

    /**
     * One reader per fragment, released in onDestroy.
     */
    protected val textReader: TextReader = TextReader.getTextReader(null, null)

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_map
    }

    /**
     * initBaiduMap runs before the listeners are registered, because locationListener uses the
     * lateinit baiduMap on its first callback.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        marsMapView = contentView.findViewById(R.id.map_view) as MarsMapView
        presenter = MarsMapViewPresenter(marsMapView)
        voiceGridPresenter = VoiceGridPresenter(contentView.findViewById(R.id.voice_grid) as VoiceGridView)
        initBaiduMap()
        marsMapView.preview.onClick {
            // Sends the presenter's current route to the preview screen as a JSON string.
            LinePreviewActivity.start(context!!, JsonUtils.getJson().toJson(presenter.getRouteModel()))
        }
        marsMapView.location.onClick {
            // Re-centres even when followLocation is false; before the first fix the tap does
            // nothing.
            if (null != location) setLocation(location)
        }
        GpsManager.getInstance().addLocationListener(locationListener)
        GpsManager.getInstance().addGpsStatusListener(object : GpsStatusListener {
            override fun onGpsGood() {
                marsMapView.showGpsGood()
            }

            override fun onGpsBad() {
                marsMapView.showGpsBad()
            }
        }.also { gpsStatusListener = it })
        voiceGridPresenter.setItemClickListener(object : VoiceItemPresenter.OnItemClickListener {
            override fun onItemClick(voiceModel: VoiceModel) {
                // Both conditions are needed: the GPS must be locating and a fix must already
                // exist. Otherwise only a warning is spoken and nothing is saved.
                if (GpsManager.getInstance().isLocating && location != null) {
                    val itemModel = RouteItemModel(location!!.latitude, location!!.longitude).apply {
                        title = voiceModel.title
                        voiceId = voiceModel.voiceId
                        iconUrl = voiceModel.iconUrl
                        setDirection(this@MapFragment.direction)
                    }
                    // The second argument tells the presenter whether the new point lies near its
                    // lastLatLng.
                    presenter.addRouteItem(itemModel, LocationUtils.isNearby(location, presenter.lastLatLng))
                    lineEditListener?.onLineEdit(itemModel)
                    // The spoken text is the item's formatted voice content followed by a fixed
                    // confirmation sentence.
                    textReader.speak(VoiceTextUtils.formatSpeechText(VoiceTextUtils.formatVoiceContent(voiceModel.content) + "当前位置指令已保存，请开车到下一位置。"))
                } else {
                    VoiceUtils.speakText(textReader, "当前GPS信号不稳定，无法保存位置点，请稍后再试")
                }
            }
        })
    }

    private fun initBaiduMap() {
        baiduMap = marsMapView.baiduMap
        baiduMap.isMyLocationEnabled = true
        // NORMAL mode only draws the marker, so following the position is done by hand in
        // setLocation.
        baiduMap.setMyLocationConfigeration(MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null))
        // zoomBy is relative to the current zoom, while setLocation sets an absolute zoom of 18.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(18f))
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(latLng: LatLng?, accuracy: Float, direction: Float) {
            // Only the marker uses converted coordinates; the raw latLng is what gets stored.
            val convertLatLng = LocationUtils.convertLatLng(latLng)
            baiduMap.setMyLocationData(MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(direction)
                    .latitude(convertLatLng.latitude)
                    .longitude(convertLatLng.longitude)
                    .build())
            location = latLng
            this@MapFragment.direction = direction.toDouble()
            // With followLocation off, the marker still moves but the camera stays where it is.
            if (followLocation) setLocation(location)
        }
    }

    /**
     * A null position is a no-op; otherwise the camera animates to the converted point at zoom 18.
     */
    private fun setLocation(latLng: LatLng?) {
        latLng?.let {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    MapStatus.Builder()
                            .target(LocationUtils.convertLatLng(it))
                            .zoom(18f)
                            .build()
            ))
        }
    }

    fun loadVoiceGrid(voiceGridModel: VoiceGridModel) {
        // A model whose item list is null leaves the grid as it was.
        if (null != voiceGridModel.itemModelList)
            voiceGridPresenter.renderModel(voiceGridModel)
    }

    fun hasLineModels(): Boolean {
        // True once the route holds at least one line model.
        return CollectionUtils.isNotEmpty(presenter.getRouteModel().lineModelList)
    }

    override fun onPause() {
        // The map view has to be paused and resumed alongside the fragment.
        marsMapView.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        marsMapView.mapView.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Unregistering comes before marsMapView.destroy, so no GPS callback reaches a destroyed
        // map.
        GpsManager.getInstance().removeLocationListener(locationListener)
        gpsStatusListener?.let { GpsManager.getInstance().removeGpsStatusListener(it) }
        marsMapView.destroy()
        textReader.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
