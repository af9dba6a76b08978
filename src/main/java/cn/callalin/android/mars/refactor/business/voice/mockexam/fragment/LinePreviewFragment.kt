/*
 * Shows a route on a Baidu map in preview mode, together with the device's live position. The
 * route comes in as a JSON string in the arguments; onInflated parses it into an UploadRouteModel
 * and, after 500 ms, hands its line list to MarsMapViewPresenter. A GPS listener added in initMap
 * and removed in onDestroy converts each fix to Baidu coordinates, moves the location marker and
 * stores the point for the location button. The fragment forwards onPause and onResume to the
 * embedded MapView and destroys the map view in onDestroy.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.os.Bundle
import android.view.View
import base.BaseLoadingFragment
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.mockexam.MarsMapView
import cn.callalin.android.mars.refactor.business.voice.mockexam.activity.LinePreviewActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.MarsMapViewPresenter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.mars.refactor.business.voice.utils.LocationUtils
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import json.GsonUtils
import org.jetbrains.anko.onClick

class LinePreviewFragment : BaseLoadingFragment() {

    companion object {
        /**
         * The route JSON is stored under LinePreviewActivity's key, and onInflated reads it back
         * with the same key.
         */
        fun newInstance(lineData: String): LinePreviewFragment {
            val bundle = Bundle()
            val fragment = LinePreviewFragment()
            bundle.putString(LinePreviewActivity.getLineDataKey(), lineData)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private lateinit var marsMapView: MarsMapView
    private lateinit var presenter: MarsMapViewPresenter
    private lateinit var baiduMap: BaiduMap

    /**
     * Stays null until the first GPS fix, so the location button does nothing before that.
     */
    private var currentLocation: LatLng? = null

    override fun onStartLoading() {
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or the string are missing, Gson gets null and returns null, so the
        // route step below is skipped.
        val routeModel: UploadRouteModel? = GsonUtils.getGson().fromJson(arguments?.getString(LinePreviewActivity.getLineDataKey()), UploadRouteModel::class.java)
        marsMapView = view.findViewById(R.id.map_view) as MarsMapView
        presenter = MarsMapViewPresenter(marsMapView)
        initMap()

        val preview = marsMapView.preview
        // The preview button becomes an "exit preview" control that finishes the host activity.
        preview.setText("退出\n预览")
        preview.onClick {
            activity?.finish()
        }
        val location = marsMapView.location
        location.onClick {
            currentLocation?.run { setLocation(this) }
        }
        // The route is drawn only when the JSON parsed and its line list is non-null; the true
        // flag goes to the presenter unchanged.
        if (routeModel != null && routeModel.lineModelList != null) {
            ToastUtils.postDelayed(Runnable {
                presenter.setRouteItems(routeModel.lineModelList, true)
            }, 500)
        }
    }

    private fun initMap() {
        baiduMap = marsMapView.baiduMap
        baiduMap.isMyLocationEnabled = true
        baiduMap.setMyLocationConfigeration(MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null))
        // zoomBy changes the zoom relative to the current level, unlike setLocation, which sets
        // zoom 18 directly.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(18f))
        GpsManager.getInstance().addLocationListener(locationListener)
    }

    private fun setLocation(latLng: LatLng?) {
        // Recenters on the given point at absolute zoom 18 with an animation.
        val mapStatus = MapStatus.Builder().target(latLng).zoom(18f).build()
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_line_preview
    }

    override fun onPause() {
        marsMapView.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        marsMapView.mapView.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // The listener is removed before the map view is destroyed, so no later fix writes to a
        // destroyed map.
        GpsManager.getInstance().removeLocationListener(locationListener)
        marsMapView.destroy()
        super.onDestroy()
    }

    /**
     * Property initializers run when the fragment is constructed, so this listener already exists
     * when initMap registers it.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(lng: LatLng?, f: Float, f1: Float) {
            // The third argument, f, is passed on as accuracy and the fourth, f1, as direction.
            currentLocation = LocationUtils.toBaiduCoordinate(lng)
            val locData: MyLocationData = MyLocationData.Builder().accuracy(f).direction(f1)
                    .latitude(currentLocation!!.latitude)
                    .longitude(currentLocation!!.longitude)
                    .build()
            baiduMap.setMyLocationData(locData)
        }
    }
}
