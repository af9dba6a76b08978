/*
 * Draws a route of RouteItemModel points on a Baidu MapView. Each point gets a numbered label
 * marker, consecutive points are joined by a blue polyline when there are two or more, and the
 * camera animates to fit them all. updateItems drops items whose index is -1 and then calls
 * drawRoute, which clears the whole map first, so every call redraws from scratch. Label markers
 * are kept in markers, each carrying its item in a Bundle, and drawRoute rewrites every kept
 * item's index to its list position, which also sets the marker z-order.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.DistanceUtil

class MapViewOverlayHelper(val mapView: MapView) {

    // 轨迹宽度
    val lineWidth = DensityUtils.dip2px(4f)

    /**
     * Markers made from label bitmaps during the latest drawRoute. The list is cleared at the
     * start of each draw, and default-icon markers are never added to it.
     */
    val markers = ArrayList<Marker>()

    /**
     * Renders the marker label view offscreen into a bitmap. The only call in this class omits
     * isHighlight, so labels keep the layout's default look.
     */
    private fun createLabelBitmap(title: String, isHighlight: Boolean = false): Bitmap {
        val layout = View.inflate(mapView.context, R.layout.mars__voice_marker_item_layout, null)

        val contentTv = layout.findViewById(R.id.content_text_view) as TextView
        contentTv.text = title

        // Highlighting swaps in the highlight background, padding of 7/4/7/2 dp (left, top, right,
        // bottom), a different text colour and the highlighted point image.
        if (isHighlight) {
            contentTv.setBackgroundResource(R.drawable.mars__voice_marker_highlight_shape)
            contentTv.setPadding(
                    DensityUtils.dip2px(7f),
                    DensityUtils.dip2px(4f),
                    DensityUtils.dip2px(7f),
                    DensityUtils.dip2px(2f))
            contentTv.setTextColor(mapView.context.resources.getColor(R.color.mars__text_d7cb51));
            val pointVi = layout.findViewById(R.id.point_view) as ImageView
            pointVi.setImageResource(R.drawable.mars__voice_marker_point_highlight)
        }

        layout.isDrawingCacheEnabled = true
        // Measuring with UNSPECIFIED on both axes lets the view take its natural size. It must be
        // measured and laid out before the drawing cache has anything to hold.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        layout.buildDrawingCache()
        return Bitmap.createBitmap(layout.drawingCache)
    }

    /**
     * Adds one marker at latlng with a z-index equal to the item's index. With a bitmap, the
     * marker stores the item in its extra-info Bundle under a fixed key and is recorded in
     * markers. Without one, it gets the default logo icon and is neither tagged nor tracked.
     */
    private fun addMarker(item: RouteItemModel, latlng: LatLng, bitmap: Bitmap?) {
        if (bitmap == null) {
            mapView.map.addOverlay(
                    MarkerOptions().position(latlng).icon(
                            BitmapDescriptorFactory.fromResource(
                                    R.drawable.mars__voice_marker_point_logo))
                            .zIndex(item.index)
                            .draggable(true))
        } else {
            val marker = mapView.map.addOverlay(
                    MarkerOptions().position(latlng).icon(
                            BitmapDescriptorFactory.fromBitmap(bitmap))
                            .zIndex(item.index)
                            .draggable(true)) as Marker
            val bundle = Bundle()
            bundle.putSerializable("__extra_route_item_model__", item)
            marker.extraInfo = bundle
            markers.add(marker)
        }
    }

    /**
     * Clearing happens before the empty check, so an empty list leaves the map blank with no
     * markers.
     */
    fun drawRoute(routeItemList: List<RouteItemModel>) {
        // 清除标志
        mapView.map.clear()
        markers.clear()

        val linePointList = mutableListOf<LatLng>()
        val boundsBuilder: LatLngBounds.Builder = LatLngBounds.Builder()
        var lastLinePoint: LatLng? = null

        if (CollectionUtils.isEmpty(routeItemList))
            return

        // 生成标志和运行轨迹
        for (i in 0..routeItemList.lastIndex) {
            // Overwrites the item's index with its position, so the label number and z-index
            // follow list order. For items titled A, B, C the labels are 1.A, 2.B, 3.C with
            // z-indices 0, 1, 2.
            routeItemList[i].index = i

            val latlng = routeItemList[i].getLatLng()
            linePointList.add(latlng)
            boundsBuilder.include(latlng)

            // 绘制标志
            addMarker(
                    routeItemList[i],
                    latlng,
                    createLabelBitmap("${i + 1}." + routeItemList[i].title))

            // 计算与前一个点位的距离（结果未使用）
            if (lastLinePoint != null) {
                DistanceUtil.getDistance(lastLinePoint, latlng)
            }
            lastLinePoint = latlng
        }

        // A single item gets a marker and a camera move but no polyline, since the line needs at
        // least two points. The bounds passed to the camera use the view's current measured size.
        if (routeItemList.isNotEmpty()) {
            // 绘制轨迹
            if (routeItemList.size > 1) {
                val polylineoptions = PolylineOptions()
                        .points(linePointList)
                        .width(lineWidth)
                        .color(Color.parseColor("#0F80F5"))
                mapView.map.addOverlay(polylineoptions)
            }
            // 更新地图视野
            mapView.map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                    boundsBuilder.build(),
                    mapView.measuredWidth,
                    mapView.measuredHeight))
        }
    }

    /**
     * Keeps only items whose index is not -1, in their original order, then redraws and requests a
     * view refresh. The caller's list itself is not modified, but the kept items receive new index
     * values from drawRoute.
     */
    fun updateItems(modelList: List<RouteItemModel>) {
        val filterList = ArrayList<RouteItemModel>()
        filterList.addAll(modelList)

        val invalidList = ArrayList<RouteItemModel>()
        for (item in filterList) {
            if (item.index == -1) {
                invalidList.add(item)
            }
        }

        for (item in invalidList) {
            filterList.remove(item)
        }

        drawRoute(filterList)
        mapView.postInvalidate()
    }
}
