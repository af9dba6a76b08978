/*
 * Keeps an ordered list of route points and redraws them on the Baidu map whenever the list
 * changes. addRouteItem and setRouteItems update routeItems, point the shared uploadRouteModel at
 * that list, and call drawRoute. drawRoute clears the map, adds a numbered marker for each point,
 * joins the points with a polyline, fits the camera to their bounds and writes the summed path
 * length into the model. Marker images come from createMarkerBitmap, which renders a layout
 * off-screen into a bitmap.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MarsMapView
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.utils.LocationUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.DistanceUtil

class MarsMapViewPresenter(view: MarsMapView) : BasePresenter<MarsMapView, BaseModel>(view) {

    /**
     * This same list object is assigned to uploadRouteModel.lineModelList, so later changes here
     * show through the model.
     */
    private val routeItems = ArrayList<RouteItemModel>()
    val uploadRouteModel = UploadRouteModel()

    /**
     * Only markers built from a bitmap are kept, each carrying its RouteItemModel in extraInfo,
     * and the list is emptied at the start of every draw.
     */
    private val markers = ArrayList<Marker>()

    /**
     * The presenter takes its data from the route methods, not from bind.
     */
    override fun bind(baseModel: BaseModel) {}

    private fun drawRoute(model: UploadRouteModel, isAnim: Boolean = true, showDistance: Boolean = false) {
        // Clearing removes every overlay on the map, not just the route, so anything else drawn
        // there is gone after a redraw.
        view.baiduMap.clear()
        markers.clear()
        val center = LatLngBounds.Builder()
        val list = ArrayList<LatLng>()
        var lastLatLng: LatLng? = null
        // Here size holds the list of route items, not a count.
        val size = model.lineModelList
        var distance = 0.0
        if (!CollectionUtils.isEmpty(size)) {
            for (i in size!!.indices) {
                val model = size[i]
                // The converted coordinates are used for drawing, bounds and distance, while the
                // item's stored latLng stays unchanged.
                val latLng = LocationUtils.convertLatLng(model.latLng)
                list.add(latLng)
                center.include(latLng)
                // Labels are numbered from 1, so the third item titled "A" shows "3.A".
                addRouteMarker(size[i], latLng, createMarkerBitmap("${i + 1}." + size[i].title))
                if (lastLatLng != null) {
                    // Distances are summed between neighbours in list order, with no closing leg;
                    // legs of 300 m and 450 m give 750.
                    distance += DistanceUtil.getDistance(lastLatLng, latLng)
                }
                lastLatLng = latLng
            }
            // 移动地图位置
            if (!size.isEmpty()) {
                // A polyline needs at least two points, so a single point gets only its marker.
                if (size.size > 1) {
                    view.baiduMap.addOverlay(PolylineOptions()
                            .points(list)
                            .width(10)
                            .color(Color.parseColor("#0F80F5")))
                }
                if (isAnim) {
                    // The bounds are fitted into the map view's current measured width and height.
                    view.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(center.build(), view.mapView.measuredWidth, view.mapView.measuredHeight))
                }
            }
            if (showDistance && distance > 0) {
                view.distance.visibility = View.VISIBLE
                // Meters become km with two decimals and grouping, so 1500 m shows "1.50km". The
                // label is shown only when the caller asks and the length is above zero.
                view.distance.text = String.format("路线长度：%1$,.2fkm", distance * 0.001)
            } else {
                view.distance.visibility = View.INVISIBLE
            }
            // The model's distance is updated with the summed length.
            model.distance = distance
        } else {
            // An empty or null list hides the label and stores a distance of 0.
            view.distance.visibility = View.INVISIBLE
            model.distance = distance
        }
    }

    fun animateToLatLng(latLng: LatLng){
        view.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latLng).build()))
    }

    /**
     * With isSearch the new item replaces the last one instead of being appended, so [A,B] plus
     * search C gives [A,C]. On an empty list the item is just added. The redraw always animates
     * and never shows the distance label.
     */
    fun addRouteItem(routeItem: RouteItemModel, isSearch: Boolean = false) {
        if (isSearch && !routeItems.isEmpty()) {
            routeItems.removeAt(routeItems.size - 1)
        }
        routeItems.add(routeItem)
        uploadRouteModel.lineModelList = routeItems
        drawRoute(uploadRouteModel, true)
    }

    fun setRouteItems(items: List<RouteItemModel>, showDistance: Boolean = false) {
        routeItems.clear()
        routeItems.addAll(items)
        // 去掉 index 为 -1 的项
        val removes = ArrayList<RouteItemModel>()
        for (item in routeItems) {
            if (-1 == item.index) {
                removes.add(item)
            }
        }
        for (remove in removes) {
            routeItems.remove(remove)
        }
        uploadRouteModel.lineModelList = routeItems
        drawRoute(uploadRouteModel, true, showDistance)
    }

    fun hasRouteItems(): Boolean {
        return !routeItems.isEmpty()
    }

    /**
     * This returns the stored, unconverted latLng of the last item, or null when there are no
     * items.
     */
    fun getLastLatLng(): LatLng? {
        return if (routeItems.size > 0) {
            routeItems[routeItems.size - 1].latLng
        } else {
            null
        }
    }

    private fun addRouteMarker(routeItemModel: RouteItemModel, latLng: LatLng, bitmap: Bitmap?) {
        if (bitmap == null) {
            view.baiduMap.addOverlay(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.jl_ic_xianlu_dingwei_weixuanzhong))
                    .zIndex(routeItemModel.index)
                    .draggable(true))
        } else {
            // The item is stored under a fixed key, so code holding the marker can read its
            // RouteItemModel back.
            val marker = view.baiduMap.addOverlay(MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(routeItemModel.index)
                    .draggable(true)) as Marker
            val extraInfo = Bundle()
            extraInfo.putSerializable("__extra_route_item_model__", routeItemModel)
            marker.extraInfo = extraInfo
            markers.add(marker)
        }
    }

    /**
     * With choose set, the label gets the selected background, padding, white text and the
     * selected icon. Otherwise the layout's defaults are used.
     */
    fun createMarkerBitmap(content: String, choose: Boolean = false) : Bitmap {
        val markerView = View.inflate(view.context, R.layout.mars__map_voerlay_mark, null)
        val title = markerView.findViewById(R.id.title) as TextView
        title.text = content
        if (choose) {
            title.setBackgroundResource(R.drawable.jl_ic_line_marker_select)
            title.setPadding(UiUtils.dip2px(7f), UiUtils.dip2px(4f), UiUtils.dip2px(7f), UiUtils.dip2px(2f))
            title.setTextColor(view.context.resources.getColor(R.color.mars__white))
            val iconView = markerView.findViewById(R.id.icon) as ImageView
            iconView.setImageResource(R.drawable.jl_ic_xianlu_dingwei_xuanzhong)
        }
        // 下面的工作,是要先测量,然后再进行视图布局,否则视图无法显示
        markerView.isDrawingCacheEnabled = true
        // A zero size with UNSPECIFIED lets the view take its natural size, which layout then
        // applies before the drawing cache is built.
        markerView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
        markerView.buildDrawingCache()
        return Bitmap.createBitmap(markerView.drawingCache)
    }

}
