/*
 * Draws a bus route on a Baidu map. setStations copies the station list, pins the intermediate
 * stations, then asks RoutePlanSearch for one driving route through all of them. The route result
 * arrives later in listener, which adds start and end markers and a polyline that is textured when
 * the result carries traffic data. Every marker and line is tracked in overlayOptions and
 * overlays, so clearOverlays can remove them. An application-level lifecycle callback registered
 * at construction destroys the search object when the owning activity is destroyed.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusStation

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult

import java.util.Collections

class BusOverlayManager(
        private val baiduMap: BaiduMap,
        private val activity: Activity) {

    /**
     * Options and the overlays built from them are kept side by side. addStationMarkers re-adds
     * every entry of overlayOptions, which only avoids duplicates because it clears both lists
     * first.
     */
    private val overlayOptions = mutableListOf<OverlayOptions>()
    private val overlays = mutableListOf<Overlay>()
    /**
     * Order matters: the first station is the route origin, the last is the destination, and the
     * rest are pass-by points.
     */
    private val stations = mutableListOf<BusStation>()

    private val routeSearch = RoutePlanSearch.newInstance()
    /**
     * Reacts only to the destruction of the activity given to the constructor. It unregisters
     * itself so the application no longer holds this manager, then destroys the route search.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {
            if (a === activity) {
                activity.application.unregisterActivityLifecycleCallbacks(this)
                routeSearch.destroy()
            }
        }
    }

    /**
     * This runs before listener is initialised, which is fine because listener is first read in
     * planRoute.
     */
    init {
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }
    private val listener = object : OnGetRoutePlanResultListener {
        override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult?) {
        }

        override fun onGetTransitRouteResult(transitRouteResult: TransitRouteResult?) {
        }

        override fun onGetMassTransitRouteResult(massTransitRouteResult: MassTransitRouteResult?) {
        }

        // Only the first route line is drawn. A null result, no route line, or a line without
        // steps draws nothing.
        override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult?) {
            drivingRouteResult?.let { result ->
                val route = result.routeLines?.getOrNull(0)
                route?.let {
                    val allStep = it.allStep
                    if (allStep.isNullOrEmpty()) {
                        return
                    }
                    val size = allStep.size

                    // Start and end markers use zIndex 10, above the station pins at 3 and the
                    // polyline at 0.
                    val starting = route.starting
                    if (starting != null) {
                        // 绘制起点
                        baiduMap.addOverlay(MarkerOptions()
                                .position(starting.location)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mars__bus_location_map))
                                .zIndex(10)
                                .also { overlayOptions.add(it) }
                        ).also { overlays.add(it) }
                    }

                    val terminal = route.terminal
                    if (terminal != null) {
                        // 绘制终点
                        baiduMap.addOverlay(MarkerOptions()
                                .position(terminal.location)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mars__bus_location_drop))
                                .zIndex(10)
                                .also { overlayOptions.add(it) })
                                .also {
                                    overlays.add(it)
                                }
                    }

                    // 绘制规划路径
                    val mapPointList = mutableListOf<LatLng>()
                    // Collects the traffic values of every step in order, and they are passed to
                    // the polyline as texture indices.
                    val traceIndex = mutableListOf<Int>()
                    (0 until size).forEach { index ->
                        if (index == size - 1) { // 若是最后一个节点则完整添加
                            mapPointList += (allStep[index] as DrivingStep).wayPoints
                        } else { // 其余节点去掉最后一个坐标后添加
                            // Adjacent steps share their boundary point, so every step except the
                            // last drops its final waypoint. For example, steps with 4, 3 and 5
                            // points give 3 + 2 + 5 = 10 points.
                            mapPointList += (allStep[index] as DrivingStep).wayPoints.subList(0, (allStep[index] as DrivingStep).wayPoints.size - 1)
                        }
                        // 计算点位index的偏移量，由路况信息决定
                        val zipNum = (allStep[index] as DrivingStep).wayPoints.size
                        // A step with a null or empty traffic list adds no indices.
                        if ((allStep[index] as DrivingStep).trafficList != null && (allStep[index] as DrivingStep).trafficList.isNotEmpty()) {
                            (allStep[index] as DrivingStep).trafficList.forEach {
                                traceIndex += it
                            }
                        }
                    }

                    // When any traffic value exists, the line is dotted and gets the direction
                    // texture; otherwise it stays a plain blue line.
                    val hasTraffic = traceIndex.size > 0
                    val polyLine = PolylineOptions()
                            .points(mapPointList)
                            .textureIndex(traceIndex)
                            .width(18)
                            .dottedLine(hasTraffic)
                            .color(0xff0000ff.toInt())
                            .zIndex(0)
                    if (hasTraffic) {
                        // 设置路线纹理
                        polyLine.customTextureList(Collections.singletonList(BitmapDescriptorFactory.fromResource(R.drawable.mars__bus_map_dir)))
                    }
                    // The route line is tracked like the markers, so the next setStations or
                    // clearOverlays removes it too.
                    baiduMap.addOverlay(polyLine)
                            .also { mOverlay ->
                                overlayOptions.add(polyLine)
                                overlays += mOverlay
                            }
                }
            }
        }

        override fun onGetIndoorRouteResult(indoorRouteResult: IndoorRouteResult?) {
        }

        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult?) {
        }
    }

    /**
     * Example: with 4 stations, s0 becomes from, s3 becomes to, and s1 and s2 are passed as
     * pass-by nodes.
     */
    private fun planRoute() {
        val param = DrivingRoutePlanOption()
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
        val wayPoints = mutableListOf<PlanNode>()
        stations.forEachIndexed { index, station ->
            val node = PlanNode.withLocation(LatLng(station.latitude, station.longitude))
            when (index) {
                0 -> param.from(node)
                stations.size - 1 -> param.to(node)
                else -> wayPoints.add(node)
            }
        }
        param.passBy(wayPoints)
        // The listener is set before the search starts because the result is delivered only
        // through this callback.
        routeSearch.setOnGetRoutePlanResultListener(listener)
        routeSearch.drivingSearch(param)
    }

    private fun addStationMarkers() {
        clearOverlays()
        // Skips the first and last stations because the route callback draws its own start and end
        // markers. With two stations the loop adds nothing.
        for (index in 1 until stations.size - 1) {
            val busStation = stations[index]
            // The station is stored in the marker's extra info under "info", so a marker can be
            // traced back to its station.
            val bundle = Bundle().apply { putSerializable("info", busStation) }
            overlayOptions += MarkerOptions()
                    .position(LatLng(busStation.latitude, busStation.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mars__map_pin))
                    .zIndex(3)
                    .extraInfo(bundle)
        }
        overlayOptions.forEach {
            overlays += baiduMap.addOverlay(it)
        }
    }

    fun setStations(stations: List<BusStation>?) {
        // Returns early when CollectionUtils.isEmpty reports the input empty, which leaves the
        // current stations and overlays on the map.
        if (CollectionUtils.isEmpty(stations)) {
            return
        }
        this.stations.clear()
        stations?.let { this.stations.addAll(stations) }
        // Markers are drawn at once, while the route is drawn only when the asynchronous search
        // answers.
        addStationMarkers()
        planRoute()
    }

    fun clearOverlays() {
        // Each overlay is removed from the map before both lists are emptied, because losing the
        // list would leave overlays on the map with no way to remove them.
        overlays.forEach { it.remove() }
        overlayOptions.clear()
        overlays.clear()
    }

    @SuppressLint("InflateParams")
    private fun showStationBubble(title: String, position: LatLng) {
        // The bubble is drawn 25 dp above the given position.
        val infoWindow = InfoWindow(
                BitmapDescriptorFactory.fromView(
                        (LayoutInflater.from(activity).inflate(R.layout.mars__bus_station_bubble, null) as TextView).apply {
                            text = title
                        }),
                position,
                -DensityUtils.dip2px(25f),
                null)
        baiduMap.showInfoWindow(infoWindow)
        // The bubble hides itself after 3000 ms.
        ToastUtils.postDelayed({ baiduMap.hideInfoWindow(infoWindow) }, 3000L)
    }

}
