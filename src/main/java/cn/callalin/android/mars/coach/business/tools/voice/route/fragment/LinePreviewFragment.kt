/*
 * Previews a recorded route on a Baidu map inside a lazily loaded fragment. newInstance puts the
 * route into the arguments as a JSON string, and onInflated parses it into an UploadRouteModel.
 * Its lineModelList goes to MarsMapViewPresenter for drawing 500 ms later. A GPS listener
 * registered in initMap keeps the user's location marker and currentLocation current, so the
 * location button can recentre the map on it. The preview button is relabelled to exit the
 * activity. The embedded MapView follows the fragment's pause and resume, and onDestroy
 * unregisters the listener and destroys the map.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.MarsMapViewPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MarsMapView
import cn.callalin.android.mars.common.util.JsonUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng

import cn.callalin.android.core.utils.ToastUtils

import fragment.LazyLoadFragment

import ui.ViewClickBinder

class LinePreviewFragment: LazyLoadFragment() {
    companion object {
        fun newInstance(lineData: String): LinePreviewFragment {
            val fragment = LinePreviewFragment()
            val bundle = Bundle()
            bundle.putString(LinePreviewActivity.lineDataKey, lineData)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var baiduMap: BaiduMap? = null
    private var currentLocation: LatLng? = null
    private lateinit var marsMapView: MarsMapView

    private lateinit var presenter: MarsMapViewPresenter
    /**
     * Kept as one field so the instance added in initMap is the same one removed in onDestroy.
     */
    private val listener = object :LocationListener{
        override fun onLocationChanged(latLng: LatLng, accuracy: Float, direction: Float) {
            currentLocation = latLng
            val locationData = MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(direction)
                    .latitude(currentLocation!!.latitude)
                    .longitude(currentLocation!!.longitude)
                    .build()
            // Does nothing if the map has not been obtained yet.
            baiduMap?.setMyLocationData(locationData)
        }
    }

    private fun initMap() {
        baiduMap = marsMapView.getBaiduMap()
        baiduMap?.isMyLocationEnabled = true
        // NORMAL mode shows the location marker without moving the camera, true turns on the
        // direction display, and null keeps the default marker icon.
        baiduMap?.setMyLocationConfigeration(MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null))
        baiduMap?.setMapStatus(MapStatusUpdateFactory.zoomTo(18F))
        GpsManager.addLocationListener(listener)
    }

    /**
     * Animates the camera to latLng and resets zoom to the same level 18 used in initMap.
     */
    private fun setLocation(latLng: LatLng) {
        baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder()
                .target(latLng)
                .zoom(18F)
                .build()))
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tools_voice_line_preview
    }

    override fun onStartLoading() {

    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or the parsed model are null, no route is drawn below.
        val routeModel = JsonUtils.getInstance().fromJson(arguments?.getString(LinePreviewActivity.lineDataKey), UploadRouteModel::class.java)
        marsMapView = view.findViewById<View>(R.id.line_preview_map) as MarsMapView

        // Must be assigned here, before the delayed drawing callback below can use it.
        presenter = MarsMapViewPresenter(marsMapView)
        initMap()

        marsMapView.getPreview().text = "退出\n预览"
        ViewClickBinder.onClick(marsMapView.getPreview()){
            activity?.finish()
        }
        ViewClickBinder.onClick(marsMapView.getLocation()){
            // Before the first GPS fix, currentLocation is null and tapping does nothing.
            currentLocation?.let {
                setLocation(it)
            }
        }
        routeModel?.let {
            if (it.lineModelList != null) {
                // The route is drawn 500 ms after inflation rather than straight away, and the
                // true flag goes along with the list.
                ToastUtils.postDelayed({
                    presenter.setRouteItems(it.lineModelList, true)
                }, 500L)
            }
        }
    }

    /**
     * The map view has to be paused along with the fragment.
     */
    override fun onPause() {
        marsMapView.getMapView().onPause()
        super.onPause()
    }

    /**
     * The map view resumes together with the fragment.
     */
    override fun onResume() {
        marsMapView.getMapView().onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Removing the listener first means GpsManager no longer updates a map that is being
        // destroyed.
        GpsManager.removeLocationListener(listener)
        marsMapView.destroy()
        super.onDestroy()
    }

}
