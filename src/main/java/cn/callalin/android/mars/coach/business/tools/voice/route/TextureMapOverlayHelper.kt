/*
 * Draws a route of RouteItemModel points on a Baidu TextureMapView with the same steps as the
 * MapView helper: numbered label markers, a blue polyline for two or more points, and a camera
 * move that fits all points. drawRoute is private here, so updateItems is the only entry point. It
 * drops items whose index is -1 before drawing. Each draw clears the map and the markers list,
 * then refills markers with the new label markers and rewrites every kept item's index to its list
 * position.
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
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.DistanceUtil

class TextureMapOverlayHelper(val textureMapView: TextureMapView) {

    // 轨迹宽度
    val lineWidth = DensityUtils.dip2px(4f)

    /**
     * Label-bitmap markers from the latest draw, each holding its item in extra info. The list is
     * emptied at the start of every draw.
     */
    val markers = ArrayList<Marker>()

    /**
     * Inflates the marker label layout, fills in the title and renders it offscreen to a bitmap.
     * isHighlight is never passed in this class, so labels use the default style.
     */
    private fun createLabelBitmap(title: String, isHighlight: Boolean = false): Bitmap {
        val layout = View.inflate(textureMapView.context, R.layout.mars__voice_marker_item_layout, null)

        val contentTv = layout.findViewById(R.id.content_text_view) as TextView
        contentTv.text = title

        // The highlighted style changes the background, padding (7/4/7/2 dp), text colour and
        // point image together.
        if (isHighlight) {
            contentTv.setBackgroundResource(R.drawable.mars__voice_marker_highlight_shape)
            contentTv.setPadding(
                    DensityUtils.dip2px(7f),
                    DensityUtils.dip2px(4f),
                    DensityUtils.dip2px(7f),
                    DensityUtils.dip2px(2f))
            contentTv.setTextColor(textureMapView.context.resources.getColor(R.color.mars__text_d7cb51));
            val pointVi = layout.findViewById(R.id.point_view) as ImageView
            pointVi.setImageResource(R.drawable.mars__voice_marker_point_highlight)
        }

        layout.isDrawingCacheEnabled = true
        // The view is measured unconstrained and laid out at its measured size first; without this
        // the drawing cache would have no size to render into.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        layout.buildDrawingCache()
        return Bitmap.createBitmap(layout.drawingCache)
    }

    /**
     * Marker z-index comes from item.index, so later route points draw above earlier ones. Only
     * the bitmap branch tags the marker with the item Bundle and tracks it in markers. The null
     * branch uses the default logo icon and keeps no reference.
     */
    private fun addMarker(item: RouteItemModel, latlng: LatLng, bitmap: Bitmap?) {
        if (bitmap == null) {
            textureMapView.map.addOverlay(
                    MarkerOptions().position(latlng).icon(
                            BitmapDescriptorFactory.fromResource(
                                    R.drawable.mars__voice_marker_point_logo))
                            .zIndex(item.index)
                            .draggable(true))
        } else {
            val marker = textureMapView.map.addOverlay(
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
     * Because the map is cleared before the empty check, passing no items wipes every overlay and
     * leaves markers empty.
     */
    private fun drawRoute(routeItemList: List<RouteItemModel>) {
        // 清除标志
        textureMapView.map.clear()
        markers.clear()

        val linePointList = mutableListOf<LatLng>()
        val boundsBuilder: LatLngBounds.Builder = LatLngBounds.Builder()
        var lastLinePoint: LatLng? = null

        if (CollectionUtils.isEmpty(routeItemList))
            return

        // 生成标志和运行轨迹
        for (i in 0..routeItemList.lastIndex) {
            // Reassigns each item's index to its list position. Labels are numbered from 1, so the
            // item at position 2 becomes label "3.<title>" with z-index 2.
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

        // With exactly one point only the marker and camera move happen, because the polyline is
        // drawn only for two or more points. The camera fits the bounds using the view's current
        // measured width and height.
        if (routeItemList.isNotEmpty()) {
            // 绘制轨迹
            if (routeItemList.size > 1) {
                val polylineoptions = PolylineOptions()
                        .points(linePointList)
                        .width(lineWidth)
                        .color(Color.parseColor("#0F80F5"))
                textureMapView.map.addOverlay(polylineoptions)
            }
            // 更新地图视野
            textureMapView.map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                    boundsBuilder.build(),
                    textureMapView.measuredWidth,
                    textureMapView.measuredHeight))
        }
    }

    /**
     * Copies the input, removes the items whose index is -1, then draws the rest in order and
     * requests a view refresh. Kept items leave with index values reset to their new positions.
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
        textureMapView.postInvalidate()
    }
}
