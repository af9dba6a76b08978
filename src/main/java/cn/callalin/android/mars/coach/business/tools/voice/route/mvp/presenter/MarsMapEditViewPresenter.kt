/*
 * Draws an editable route on a Baidu map and keeps its points in routeItems, which is also set as
 * uploadRoute's line list. Each edit (setRouteItems, addRouteItem, removeUnindexedItems) changes
 * that list and then redraws through drawRoute. drawRoute clears the map, renumbers the items,
 * adds one numbered marker per point and joins the points with a polyline. It also rebuilds the
 * bounds used by the zoom methods and stores the route length on the model. The zoom buttons and
 * the fit-all button are wired once in init.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils

import app.presenter.BasePresenter2

import collections.ListUtils

import ui.ViewClickBinder

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MarsMapEditView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel

import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.Transformation
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.DistanceUtil

class MarsMapEditViewPresenter(view: MarsMapEditView) : BasePresenter2<MarsMapEditView, BaseModel>(view) {

    /**
     * Route line width in pixels, converted from 4dp once when the presenter is created.
     */
    val lineWidth = DensityUtils.dip2px(4f)
    private val routeItems = ArrayList<RouteItemModel>()
    private var uploadRoute = UploadRouteModel()
    private val markers = ArrayList<Marker>()
    /**
     * Bounds of the points from the latest non-empty draw. drawRoute replaces it and the
     * fit-to-bounds methods read it, so they match the route only after a draw.
     */
    private var boundsBuilder = LatLngBounds.Builder()

    init {
        ViewClickBinder.bind(view.zoomIn) { view.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn()) }
        ViewClickBinder.bind(view.zoomOut) { view.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut()) }
        // Besides refitting, fit-all logs an analytics event whose name includes the current
        // subject's short name.
        ViewClickBinder.bind(view.fitCenter) {
            zoomToFitBounds()
            MarsUtils.onEvent("模考线路-显示全部线路-地图tab-" + SubjectManager.loadSubject().shortName + "编辑线路详情页")
        }
    }

    /**
     * Nothing is bound from the model here; route data arrives only through the route methods
     * below.
     */
    override fun bind(baseModel: BaseModel) {

    }

    // point move up 100 pixels and then drop to original point
    private fun createBounceAnimation(latLng: LatLng): Animation {
        // The lift is done in screen pixels and converted back to a coordinate, so the bounce
        // height is 100 pixels at any zoom level.
        val startPoint = view.baiduMap.projection.toScreenLocation(latLng)
        val upPoint = Point(startPoint.x, startPoint.y - 100)
        val upLatLng = view.baiduMap.projection.fromScreenLocation(upPoint)
        // The transformation runs from the start, through the raised point, back to the start over
        // 500 ms.
        val bounceAnim = Transformation(latLng, upLatLng, latLng)
        bounceAnim.setDuration(500L)
        bounceAnim.setRepeatMode(Animation.RepeatMode.RESTART)
        return bounceAnim
    }

    fun getUploadRoute(): UploadRouteModel {
        return uploadRoute
    }

    /**
     * Inflates the marker layout off-screen and renders it to a bitmap. With focus set, the label
     * gets the focus background, 7/4/7/2 dp padding, white text and the focus arrow.
     */
    fun createMarkerBitmap(content: String, focus: Boolean = false): Bitmap {
        val cluster = View.inflate(view.context, R.layout.mars_route_edit_marker_cluster, null)
        val textView = cluster.findViewById<View>(R.id.id_marker_text_view) as TextView
        textView.text = content

        if (focus) {
            textView.setBackgroundResource(R.drawable.mars__round_corner_rect_shadow_focus)
            textView.setPadding(DensityUtils.dip2px(7f), DensityUtils.dip2px(4f), DensityUtils.dip2px(7f), DensityUtils.dip2px(2f))
            textView.setTextColor(view.context.resources.getColor(R.color.mars__white))
            val arrowView = cluster.findViewById<View>(R.id.id_marker_arrow) as ImageView
            arrowView.setImageResource(R.drawable.mars__arrow_focus_shadow)
        }

        cluster.isDrawingCacheEnabled = true
        // The view has no parent, so it is measured unconstrained and laid out at its own measured
        // size before its drawing cache is built.
        cluster.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        cluster.layout(0, 0, cluster.measuredWidth, cluster.measuredHeight)
        cluster.buildDrawingCache()
        return Bitmap.createBitmap(cluster.getDrawingCache())
    }

    fun animateToLatLng(latLng: LatLng) {
        view.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latLng).build()))
    }

    fun zoomToFitBounds() {
        view.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                view.mapView.measuredWidth, view.mapView.measuredHeight))
    }

    /**
     * Works like zoomToFitBounds but fits into the map height minus 198dp, so the route is framed
     * above the bottom 198dp of the map.
     */
    fun zoomToFitBoundsAboveSheet() {
        view.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                view.mapView.measuredWidth, view.mapView.measuredHeight - DensityUtils.dip2px(198f)))
    }

    /**
     * Returns null when there are no route items.
     */
    fun getFirstLatLng(): LatLng? {
        return if (routeItems.size > 0) ListUtils.first(routeItems).latLng else null
    }

    fun hasRouteItems(): Boolean {
        return !routeItems.isEmpty()
    }

    /**
     * Drops items whose index is -1, then redraws with a refit and with the distance label
     * allowed.
     */
    fun removeUnindexedItems() {
        val removeList = ArrayList<RouteItemModel>()
        for (item in routeItems) {
            if (item.index == -1) {
                removeList.add(item)
            }
        }
        for (item in removeList) {
            routeItems.remove(item)
        }
        uploadRoute.lineModelList = routeItems
        drawRoute(uploadRoute, true, true)
    }

    /**
     * Redraws the whole route from model.lineModelList. unZoomAll refits the camera to all points,
     * and showDistance controls the length label.
     */
    private fun drawRoute(model: UploadRouteModel, unZoomAll: Boolean = true, showDistance: Boolean = false) {
        view.baiduMap.clear()

        val latLngList = ArrayList<LatLng>()
        val models = model.lineModelList
        // model 可能为空
        if (CollectionUtils.isEmpty(models)) {
            // On an empty list the map stays cleared. The bounds, the distance label and
            // model.distance keep their values from the previous draw.
            return
        }

        var lastLatLng: LatLng? = null
        var distance = 0.0

        boundsBuilder = LatLngBounds.Builder()
        for (i in models!!.indices) {
            // Indices are rewritten to list positions, from 1 as the path list numbers them, on
            // every draw, so items appended with index -1 get a real index here. The marker
            // z-index follows, so later points stack above earlier ones.
            models[i].index = i + 1
            val latLng = models[i].latLng
            latLngList.add(latLng)
            boundsBuilder.include(latLng)
            addMarker(models[i], latLng, createMarkerBitmap("${i + 1}.${models[i].title}"))

            if (lastLatLng != null) {
                // Sums straight-line meters between consecutive points. For example, three points
                // 400 m and 600 m apart give 1000.0.
                distance += DistanceUtil.getDistance(lastLatLng, latLng)
            }

            lastLatLng = latLng
        }

        if (models.isNotEmpty()) {
            // A single point gets only its marker, since a polyline needs at least two points.
            if (models.size > 1) {
                view.baiduMap.addOverlay(PolylineOptions()
                        .points(latLngList)
                        .width(lineWidth)
                        .color(Color.parseColor("#0F80F5")))
            }

            if (unZoomAll) {
                zoomToFitBounds()
            }
        }

        // A zero total, as with one point or several points at the same place, hides the label.
        // INVISIBLE keeps its layout space.
        if (showDistance && distance > 0) {
            view.distance.visibility = View.VISIBLE
            // Meters are shown as km with two decimals and digit grouping. For example, 1234567.0
            // m gives 1,234.57km.
            view.distance.text = String.format("路线长度：%1\$,.2fkm", distance * 0.001)
        } else {
            view.distance.visibility = View.INVISIBLE
        }

        // The total in meters is written back to the model, so getUploadRoute returns it with the
        // points.
        model.distance = distance
    }

    /**
     * Replaces the whole list and filters out items marked -1 before drawRoute renumbers them. It
     * then redraws with a refit.
     */
    fun setRouteItems(modelList: List<RouteItemModel>, showDistance: Boolean = false) {
        routeItems.clear()
        routeItems.addAll(modelList)

        val removeList = ArrayList<RouteItemModel>()
        for (item in routeItems) {
            if (item.index == -1) {
                removeList.add(item)
            }
        }
        for (item in removeList) {
            this.routeItems.remove(item)
        }

        uploadRoute.lineModelList = routeItems
        drawRoute(uploadRoute, true, showDistance)
    }

    /**
     * With replace, the last point is swapped instead of a new one appended; for example, [A, B]
     * plus C gives [A, C]. The redraw passes showDistance false, so the distance label is hidden.
     */
    fun addRouteItem(model: RouteItemModel, replace: Boolean = false) {
        if (replace && !routeItems.isEmpty()) {
            routeItems.removeAt(routeItems.size - 1)
        }
        routeItems.add(model)
        uploadRoute.lineModelList = routeItems
        drawRoute(uploadRoute, true, false)
    }

    /**
     * A null bitmap gives a plain default marker that carries no model and is not added to
     * markers. drawRoute always passes a bitmap.
     */
    private fun addMarker(model: RouteItemModel, latLng: LatLng, bitmap: Bitmap?) {
        if (bitmap == null) {
            view.baiduMap.addOverlay(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_normal))
                    .zIndex(model.index))
        } else {
            val marker = view.baiduMap.addOverlay(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(model.index)) as Marker
            val bundle = Bundle()
            // The route item is stored on the marker under this key, so it can be read back from
            // the marker later.
            bundle.putSerializable("__extra_route_item_model__", model)
            marker.extraInfo = bundle
            markers.add(marker)
        }
    }

}
