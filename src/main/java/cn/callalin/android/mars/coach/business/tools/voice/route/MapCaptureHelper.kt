/*
 * Captures a route as a Baidu map bitmap. The MapView is laid out at 345x198dp and fixed at zoom
 * 18, with gestures, zoom controls and the location layer off. The route is drawn by
 * MapViewOverlayHelper, and 500ms later the snapshot goes to the callback.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route

import android.content.Context
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView

public fun captureSnapshot(context: Context,
                           mapView: MapView,
                           modelList: List<RouteItemModel>,
                           callback: BaiduMap.SnapshotReadyCallback) {
    layoutMapView(mapView)
    configureMap(mapView)

    val mapViewOverlayHelper = MapViewOverlayHelper(mapView)
    mapViewOverlayHelper.drawRoute(modelList)

    // 等待覆盖物绘制完成后再截图
    ThreadUtils.postDelayed({
        mapView.map.snapshot(callback)
    }, 500)
}

private fun layoutMapView(mapView: MapView) {
    // Both sizes pass through toMeasureSpec with WRAP_CONTENT, so they act as upper limits; the
    // view is then placed at the origin with its measured size.
    mapView.measureAndLayout(DisplayUtils.dip2px(345f), DisplayUtils.dip2px(198f))
}

private fun configureMap(mapView: MapView) {
    val baiduMap = mapView.map
    baiduMap.apply {
        isMyLocationEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isScrollGesturesEnabled = false
        mapView.showZoomControls(false)
        setMapStatus(MapStatusUpdateFactory.zoomTo(18f))
    }
}

private fun View.measureAndLayout(width: Int, height: Int) {
    measure(width.toMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT),
            height.toMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT))
    layout(0, 0, measuredWidth, measuredHeight)
}

private fun Int.toMeasureSpec(size: Int) = when (size) {
    // For example, 345dp at density 2 is 690px, giving an AT_MOST spec of 690; any size other than
    // WRAP_CONTENT would give EXACTLY.
    ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.AT_MOST)
    else -> View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.EXACTLY)
}
