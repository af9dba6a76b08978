/*
 * Draws an editable route on a Baidu map. The route points live in one list, and that same list
 * backs the upload model. Every change redraws the whole map from scratch. A redraw clears all
 * overlays and places one numbered bitmap marker per point. It joins two or more points with a
 * polyline, adds up the straight-line distance between consecutive points and stores it on the
 * upload model. The bounds collected during a redraw are reused by the fit methods, so these only
 * reflect the last non-empty route drawn.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import app.presenter.BasePresenter2

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MarsMapView
import cn.callalin.android.ui.framework.mvp.BaseModel

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.DistanceUtil

class MarsMapViewPresenter(view: MarsMapView) : BasePresenter2<MarsMapView, BaseModel>(view) {

    /**
     * Polyline width in pixels, converted once from 4 dp.
     */
    private val lineWidth = DensityUtils.dip2px(4F)
    /**
     * This list object is assigned to uploadModel.lineModelList, so any change made here also
     * changes the upload model.
     */
    private val routeItems = ArrayList<RouteItemModel>()
    private var uploadModel = UploadRouteModel()
    /**
     * Holds only markers created from a bitmap, and is cleared on every redraw along with the map
     * overlays.
     */
    private val markers = ArrayList<Marker>()
    /**
     * Replaced only when a non-empty route is drawn; drawing an empty route keeps the previous
     * bounds.
     */
    private var boundsBuilder = LatLngBounds.Builder()

    /**
     * 根据内容创建Bitmap
     */
    fun createMarkerBitmap(content: String, coach: Boolean = false): Bitmap {
        // Inflated without a parent; the coach style swaps the background, padding, text color and
        // icon of the default layout.
        val root = View.inflate(view.context, R.layout.mars__item_navi_makr, null)
        val text = root.findViewById(R.id.desc) as TextView
        text.text = content
        if (coach) {
            text.setBackgroundResource(R.drawable.mars__navi_marker_coach_bg)
            text.setPadding(DensityUtils.dip2px(7F), DensityUtils.dip2px(4F), DensityUtils.dip2px(7F), DensityUtils.dip2px(2F))
            text.setTextColor(view.context.resources.getColor(R.color.mars__white))

            val icon = root.findViewById(R.id.make_edit) as ImageView
            icon.setImageResource(R.drawable.mars__ic_coach_marker)
        }

        root.isDrawingCacheEnabled = true
        // UNSPECIFIED lets the view take its content size, and layout must run before the drawing
        // cache holds any pixels.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        root.measure(measureSpec, measureSpec)
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        root.buildDrawingCache()
        // Copies the cached drawing into a new bitmap for the marker icon.
        return Bitmap.createBitmap(root.drawingCache)
    }

    /**
     * 地图居中
     */
    fun centerMapOn(latLng: LatLng) {
        view.baiduMap?.let {
            it.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    MapStatus.Builder()
                            .target(latLng)
                            .build()
            ))
        }
    }

    /**
     * 绘制路线后，重新定位
     */
    fun fitBoundsAboveBottom() {
        view.baiduMap?.let {
            val bounds = boundsBuilder.build()
            // Fits the route into the map's width and its height minus 198 dp, leaving that band
            // at the bottom uncovered.
            it.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, view.mapView.measuredWidth, view.mapView.measuredHeight - DensityUtils.dip2px(198F)))
        }
    }

    /**
     * Returns null while the route is empty.
     */
    fun getFirstLatLng(): LatLng? = if (routeItems.size > 0) routeItems.first().latLng else null

    fun hasRouteItems(): Boolean = routeItems.isNotEmpty()

    /**
     * 绘制路线后，重新定位
     */
    private fun fitBoundsToMap() {
        view.baiduMap?.let {
            val bounds = boundsBuilder.build()
            it.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, view.mapView.measuredWidth, view.mapView.measuredHeight))
        }
    }

    /**
     * 编辑点绘制路线
     */
    private fun drawRoute(routeModel: UploadRouteModel,
                          move: Boolean = true, reCalDistance: Boolean = false) {
        // Clearing happens before the empty check, so an empty route leaves a blank map with a
        // hidden distance label.
        view.baiduMap?.clear()
        markers.clear()
        val list = ArrayList<LatLng>()
        // This local shadows the field; when called from the setters it is the same list.
        val routeItems = routeModel.lineModelList
        if (CollectionUtils.isEmpty(routeItems)) {
            view.distance.visibility = View.INVISIBLE
            routeModel.distance = 0.0
            return
        }
        boundsBuilder = LatLngBounds.Builder()
        var preLatLng: LatLng? = null
        var distance = 0.0
        for (i in 0 until routeItems!!.size) {
            // Index is reset to the list position, so the marker number and zIndex follow the
            // current order.
            routeItems[i].index = i
            val latLng = routeItems[i].latLng
            list.add(latLng)
            boundsBuilder.include(latLng)
            addMarker(routeItems[i], latLng, createMarkerBitmap("${i + 1}." + routeItems[i].title))
            if (preLatLng != null) {
                // Example: points A, B, C that are 300 m and 700 m apart give a total of 1000 m.
                distance += DistanceUtil.getDistance(preLatLng, latLng)
            }
            preLatLng = latLng
        }
        if (routeItems.isNotEmpty()) {
            // A polyline needs at least two points.
            if (routeItems.size > 1) {
                view.baiduMap?.addOverlay(PolylineOptions()
                        .points(list)
                        .width(lineWidth)
                        .color(Color.parseColor("#0F80F5")))
            }
            if (move) {
                fitBoundsToMap()
            }
        }
        // A single point gives 0 m, so its label stays hidden; 12345.6 m shows as 12.35km.
        if (reCalDistance && distance > 0.0) {
            view.distance.visibility = View.VISIBLE
            view.distance.text = String.format("路线长度：%1\$,.2fkm", distance * 0.001)
        } else {
            view.distance.visibility = View.INVISIBLE
        }
        // Stored in meters even when the label is hidden.
        routeModel.distance = distance
    }

    fun getUploadModel(): UploadRouteModel = uploadModel

    /**
     * 替换路线
     */
    fun setRouteItems(routeItems: List<RouteItemModel>, reCalDistance: Boolean = false) {
        this.routeItems.clear()
        this.routeItems.addAll(routeItems)
        // filter builds a separate list, so removing items from the field while iterating is fine;
        // points with index -1 are neither drawn nor uploaded.
        this.routeItems.filter { it.index == -1 }.forEach {
            this.routeItems.remove(it)
        }

        uploadModel.lineModelList = this.routeItems
        // Always moves the camera; the distance label appears only if reCalDistance is set.
        drawRoute(uploadModel, true, reCalDistance)
    }

    /**
     * 添加编辑点
     */
    fun addRouteItem(routeItem: RouteItemModel, recoverLastItem: Boolean = false) {
        // recoverLastItem replaces the last point instead of adding one; on an empty list it
        // simply appends.
        if (recoverLastItem && this.routeItems.isNotEmpty()) {
            this.routeItems.removeAt(this.routeItems.size - 1)
        }
        this.routeItems.add(routeItem)
        uploadModel.lineModelList = this.routeItems
        // Uses the defaults: the camera moves and the label is hidden, but the model's distance is
        // still updated.
        drawRoute(uploadModel)
    }

    /**
     * 添加地图标注
     */
    private fun addMarker(item: RouteItemModel, latLng: LatLng, bitmap: Bitmap?) {
        if (bitmap == null) {
            view.baiduMap?.addOverlay(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mars__marker_place))
                    .zIndex(item.index)
                    .draggable(true))
        } else {
            val itemMarker: Marker? = view.baiduMap?.addOverlay(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(item.index)
                    .draggable(true)) as Marker?

            val bundle = Bundle()
            // The route item is attached under this key, so code holding the marker can read the
            // item back from extraInfo.
            bundle.putSerializable("__extra_route_item_model__", item)
            itemMarker?.extraInfo = bundle

            itemMarker?.let { markers.add(it) }
        }
    }

    /**
     * Nothing to bind, because all drawing is driven by the route methods.
     */
    override fun bind(baseModel: BaseModel) {

    }
}
