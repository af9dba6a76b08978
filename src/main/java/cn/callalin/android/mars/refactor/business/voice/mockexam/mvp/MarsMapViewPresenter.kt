/*
 * Keeps an ordered list of route points and redraws the whole route on the Baidu map after each
 * change. Every redraw clears all overlays, converts each point to Baidu coordinates, adds a
 * numbered label marker per point, joins the points with a polyline when there are two or more,
 * fits the camera to them and sums the segment lengths into the upload model's distance. The point
 * list is shared by reference with that upload model, so the model returned to callers always
 * reflects the latest edits.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.MarsMapView
import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.EditLineMapFragment
import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.LineEditFragment
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.mars.refactor.business.voice.utils.LocationUtils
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
     * The same list instance is assigned to uploadRouteModel.lineModelList, so changes here show
     * up through getUploadRouteModel.
     */
    private val routeModels = ArrayList<RouteItemModel>()
    private var uploadRouteModel = UploadRouteModel()
    /**
     * Holds only the markers built from a bitmap in the latest draw; it is emptied at the start of
     * each redraw.
     */
    private val markers = ArrayList<Marker>()

    override fun bind(baseModel: BaseModel) {

    }

    /**
     * 绘制行程路线形状和含标签Marker
     */
    private fun drawRoute(model: UploadRouteModel,
                          showAll: Boolean = true,
                          showLength: Boolean = false) {
        // Clearing first keeps repeated redraws from stacking old markers and lines on the map.
        val views = view
        views.baiduMap.clear()
        markers.clear()

        val builder = LatLngBounds.Builder()
        val points = ArrayList<LatLng>()

        // This local shadows the field and reads the list from the model that was passed in.
        val routeModels = model.lineModelList
        // An empty route leaves the map cleared, hides the distance label and resets
        // model.distance.
        if (CollectionUtils.isEmpty<RouteItemModel>(routeModels)) {
            views.distance.visibility = View.INVISIBLE
            model.distance = 0.0
            return
        }

        val size = routeModels!!.size
        var distance = 0.0
        var last: LatLng? = null
        // 绘制Marker
        for (i in 0 until size) {
            // Distances are measured between the converted points, not the stored coordinates.
            val baiduLatLng = LocationUtils.toBaiduCoordinate(routeModels[i].latLng)
            points.add(baiduLatLng)
            builder.include(baiduLatLng)
            // Labels number points from one, so the third point titled "A" is shown as "3.A".
            val mvh = "" + (i + 1) + "." + routeModels[i].title
            // createMarkerBitmap always returns a bitmap, so this call takes the branch that
            // tracks the marker and attaches its model.
            addMarker(routeModels[i], baiduLatLng, createMarkerBitmap(mvh))
            if (last != null) {
                // Sums consecutive segments only; points 300 and then 500 apart give 800, and a
                // single point gives 0.
                distance += DistanceUtil.getDistance(last, baiduLatLng)
            }
            last = baiduLatLng
        }

        // 绘制行程路线
        if (routeModels.isNotEmpty()) {
            // 点数为1时不绘制
            if (routeModels.size > 1) {
                views.baiduMap.addOverlay(PolylineOptions()
                        .points(points)
                        .width(10)
                        .color(Color.parseColor("#0F80F5")))
            }

            if (showAll) {
                views.baiduMap.animateMapStatus(
                        MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                                views.mapView.measuredWidth, views.mapView.measuredHeight))
            }
        }

        if (showLength && distance > 0) {
            views.distance.visibility = View.VISIBLE
            // DistanceUtil yields metres, so 1234.5 becomes 1.2345 and prints as "1.23km", with
            // grouping separators above 1000 km.
            views.distance.text = String.format("路线长度：%1\$,.2fkm", distance * 0.001)
        } else {
            views.distance.visibility = View.INVISIBLE
        }

        // The total is stored even when the label is hidden, so callers can read it from the
        // upload model.
        model.distance = distance
    }

    fun animateToLatLng(latLng: LatLng) {
        val views = view
        // Unlike drawRoute, no coordinate conversion happens here, so the caller must pass map
        // coordinates.
        views.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latLng).build()))
    }

    fun addRouteItem(model: RouteItemModel, inner: Boolean = false) {
        // With inner set, the new item replaces the last one; [A, B] plus C gives [A, C], while on
        // an empty list C is simply added.
        if (inner && routeModels.isNotEmpty()) {
            routeModels.removeAt(routeModels.size - 1)
        }
        routeModels.add(model)
        uploadRouteModel.lineModelList = routeModels
        // The camera always refits, and the length label stays hidden because showLength keeps its
        // default here.
        drawRoute(uploadRouteModel, true)
    }

    fun setRouteItems(modelList: List<RouteItemModel>, showLength: Boolean = false) {
        routeModels.clear()
        routeModels.addAll(modelList)

        // Matching items are collected first and removed afterwards, so the list is never changed
        // while it is being iterated.
        val removedList = ArrayList<RouteItemModel>()
        for (model in routeModels) {
            // Items that still carry the fragment's default index are left out of the drawn and
            // uploaded route.
            if (model.index == LineEditFragment.getDefaultIndex()) {
                removedList.add(model)
            }
        }

        for (model in removedList) {
            routeModels.remove(model)
        }
        uploadRouteModel.lineModelList = routeModels
        drawRoute(uploadRouteModel, true, showLength)
    }

    fun getUploadRouteModel(): UploadRouteModel {
        return uploadRouteModel
    }

    fun hasRouteItems(): Boolean {
        return routeModels.isNotEmpty()
    }

    val lastLatLng: LatLng?
        get() = if (routeModels.size > 0) {
            // Returns the stored coordinate of the last item, not the Baidu-converted point used
            // for drawing.
            routeModels[routeModels.size - 1].latLng
        } else {
            null
        }

    /**
     * 添加 点
     */
    private fun addMarker(model: RouteItemModel, latlng: LatLng,
                          bitmap: Bitmap?) {
        // With no bitmap, a stock icon is used and the marker is neither tracked nor given the
        // model as extra info.
        if (bitmap == null) {
            val views = view
            views.baiduMap.addOverlay(MarkerOptions()
                    .position(latlng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.jl_ic_xianlu_dingwei_weixuanzhong))
                    .zIndex(model.index)
                    .draggable(true))
        } else {
            val views = view
            val mMarkerA = views.baiduMap.addOverlay(MarkerOptions()
                    .position(latlng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(model.index)
                    .draggable(true)) as Marker
            val bundle = Bundle()
            // Stores the model under the fragment's key so code that reads a marker's extraInfo
            // can get the route item back.
            bundle.putSerializable(EditLineMapFragment.getModelKey(), model)
            mMarkerA.extraInfo = bundle
            markers.add(mMarkerA)
        }
    }

    /**
     * Renders the marker layout off-screen into a bitmap, optionally in the selected style.
     */
    fun createMarkerBitmap(content: String, selected: Boolean = false): Bitmap {
        val views = view
        val convertView = View.inflate(views.context, R.layout.mars__map_voerlay_mark, null)
        val tvTitle = convertView.findViewById(R.id.title) as TextView
        tvTitle.text = content
        // The selected style swaps the label background, padding, text color and pin icon; the
        // default keeps the layout's own look.
        if (selected) {
            tvTitle.setBackgroundResource(R.drawable.jl_ic_line_marker_select)
            tvTitle.setPadding(ScreenUtils.dip2px(7f), ScreenUtils.dip2px(4f),
                    ScreenUtils.dip2px(7f), ScreenUtils.dip2px(2f))
            tvTitle.setTextColor(views.context.resources.getColor(R.color.mar__white))
            val ivIcon = convertView.findViewById(R.id.icon) as ImageView
            ivIcon.setImageResource(R.drawable.jl_ic_xianlu_dingwei_xuanzhong)
        }

        // Measuring with UNSPECIFIED lets the view take its natural size, and layout must run
        // before the drawing cache can be built.
        convertView.isDrawingCacheEnabled = true
        convertView.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED))
        convertView.layout(0, 0, convertView.measuredWidth,
                convertView.measuredHeight)
        convertView.buildDrawingCache()
        return Bitmap.createBitmap(convertView.drawingCache)
    }
}
