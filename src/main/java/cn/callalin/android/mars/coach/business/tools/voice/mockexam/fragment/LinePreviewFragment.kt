/*
 * Shows a saved route on a Baidu map for preview. The route arrives as a JSON string in the
 * fragment arguments and its line list goes to MarsMapViewPresenter for drawing. A listener
 * registered with the shared GpsManager feeds each location fix into the map's my-location layer
 * and keeps the latest point, so the location button can move the camera there. The map view's
 * pause, resume and destroy calls follow the fragment lifecycle.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.os.Bundle
import android.view.View
import base.BaseFragment
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MarsMapView
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.MarsMapViewPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.utils.LocationUtils
import cn.callalin.android.mars.common.util.JsonUtils
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import org.jetbrains.anko.onClick

/**
 * 摸拟考试 路线预览页
 */
class LinePreviewFragment : BaseFragment() {

    private lateinit var marsMapView: MarsMapView
    private lateinit var presenter: MarsMapViewPresenter
    private lateinit var baiduMap: BaiduMap
    private var currentLocation: LatLng? = null

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(lng: LatLng?, accuracy: Float, direction: Float) {
            // The converted point is stored so the location button can later recentre on the
            // newest fix.
            currentLocation = LocationUtils.convertLatLng(lng)
            val data = MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(direction)
                    .latitude(currentLocation!!.latitude)
                    .longitude(currentLocation!!.longitude)
                    .build()
            baiduMap.setMyLocationData(data)
        }
    }

    override fun onStartLoading() {

    }

    override fun getLayoutResId() = R.layout.mars__fragment_line_preview

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // Reads the JSON string stored under the same key that newInstance writes.
        val uploadRouteModel = JsonUtils.getInstance().fromJson(arguments?.getString(LinePreviewActivity.getLineDataKey()), UploadRouteModel::class.java)
        marsMapView = view.findViewById(R.id.map_view) as MarsMapView
        presenter = MarsMapViewPresenter(marsMapView)

        initMap()

        // The preview button is relabelled as an exit control and finishes the hosting activity.
        marsMapView.getPreview().setText("退出\n预览")
        marsMapView.getPreview().onClick {
            activity?.finish()
        }
        marsMapView.getLocation().onClick {
            // Does nothing until at least one location fix has arrived.
            currentLocation?.let { setLocation(it) }
        }
        // Drawing is skipped when the JSON gave no model or no line list; otherwise it is posted
        // to the main thread 500 ms later.
        if (uploadRouteModel != null && uploadRouteModel.lineModelList != null) {
            MainThreadUtils.postDelayed({
                presenter.setRouteItems(uploadRouteModel.lineModelList, true)
            }, 500)
        }
    }

    private fun initMap() {
        baiduMap = marsMapView.getBaiduMap()
        baiduMap.isMyLocationEnabled = true
        baiduMap.setMyLocationConfigeration(MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // zoomBy raises the current zoom level by 18, whereas setLocation sets the level to
        // exactly 18.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(18f))
        // The listener is added only after baiduMap has been assigned, because its callback writes
        // to that lateinit field.
        GpsManager.getInstance().addLocationListener(locationListener)
    }

    private fun setLocation(latLng: LatLng?) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder().target(latLng).zoom(18f).build()
        ))
    }

    /**
     * 暂停view
     */
    override fun onPause() {
        marsMapView.mapView.onPause()
        super.onPause()
    }

    /**
     * 恢复view
     */
    override fun onResume() {
        marsMapView.mapView.onResume()
        super.onResume()
    }

    /**
     * 销毁view
     */
    override fun onDestroy() {
        // GpsManager is a shared instance, so the listener is removed before the map is destroyed
        // to stop later fixes from reaching it.
        GpsManager.getInstance().removeLocationListener(locationListener)
        marsMapView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Stores lineData under the key that onInflated reads back.
         */
        fun newInstance(lineData: String): LinePreviewFragment {
            val bundle = Bundle()

            val fragment = LinePreviewFragment()
            bundle.putString(LinePreviewActivity.getLineDataKey(), lineData)
            fragment.arguments = bundle
            return fragment
        }
    }
}
