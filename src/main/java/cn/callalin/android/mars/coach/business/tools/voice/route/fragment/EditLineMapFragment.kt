/*
 * Shows a route's instruction markers on a Baidu map and lets the user adjust, replace or delete
 * one by tapping it, reporting each choice to an OnLineEditListener. onInflated wires the views,
 * creates MarsMapEditViewPresenter, configures the map and then registers GPS, marker, button and
 * map-status listeners. The status field selects what a marker tap does, and exitEditMode returns
 * it to normal. GPS fixes feed the map's location layer and recenter the map only while
 * locationEnabled is true. mapCenter is kept up to date from map-status callbacks and supplies the
 * new position when an adjustment is confirmed.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.OnLineEditListener
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.GpsStatusListener
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.MarsMapEditViewPresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MarsMapEditView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.view.guide.GuideViewArrow

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng

import ui.ViewClickBinder

class EditLineMapFragment : BaseEditFragment() {
    /**
     * Set in onInflated; every method that uses these lateinit views or the presenter assumes
     * onInflated has already run.
     */
    private lateinit var marsMapView: MarsMapEditView
    private lateinit var presenter: MarsMapEditViewPresenter
    private lateinit var chooser: View

    /**
     * Last fix from GpsManager; it stays null until the first update, and the location buttons do
     * nothing until then.
     */
    private var currentLocation: LatLng? = null
    private var direction: Double? = null
    private lateinit var baiduMap: BaiduMap
    /**
     * One of the STATUS_ constants in the companion; it starts at STATUS_NORMAL, where a marker
     * tap only records pendingModel.
     */
    private var status: Int = 0
    private var lineEditListener: OnLineEditListener? = null
    /**
     * Set when a marker is picked in adjust mode so that further taps are ignored; only
     * exitEditMode clears it.
     */
    private var markerLocked: Boolean = false
    private var selectedMarker: Marker? = null
    private var selectedModel: RouteItemModel? = null
    /**
     * Map center after the most recent pan or zoom finished; used as the corrected position of the
     * adjusted instruction.
     */
    private var mapCenter: LatLng? = null

    /**
     * Registered with GpsManager in bindListeners and removed in onDestroy.
     */
    val listener = object : LocationListener {
        override fun onLocationChanged(latLng: LatLng, accuracy: Float, direction: Float) {
            // Always feeds the map's own location layer, even when recentering is turned off.
            baiduMap.setMyLocationData(
                MyLocationData.Builder()
                    .accuracy(accuracy)
                    .direction(direction)
                    .latitude(latLng.latitude)
                    .longitude(latLng.longitude).build()
            )
            currentLocation = latLng
            this@EditLineMapFragment.direction = direction.toDouble()
            // Recentering is opt-in: onInflated turns it off, enableLocation turns it on and
            // takeSnapshot turns it off again.
            if (locationEnabled) {
                setLocation(currentLocation)
            }
        }
    }

    /**
     * Must run before bindListeners, which relies on the lateinit baiduMap assigned here.
     */
    private fun initBaiduMap() {
        baiduMap = marsMapView.baiduMap
        baiduMap.setMyLocationEnabled(true)

        baiduMap.setMyLocationConfigeration(
            MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null)
        )

        // Zoom level 18 is applied once here. Later recentering in setLocation builds a MapStatus
        // with only a target.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f))
        marsMapView.mapView.showZoomControls(false)
    }

    private fun showGuideIfNeeded() {
        // The guide runs only when consumeBoolean returns true for GUIDE_SHOW_KEY, with true
        // passed as the default. It is posted 500 ms later so the map view has time to lay out
        // before the arrow is anchored.
        if (MarsPreferences.consumeBoolean(EditLineMapFragment.GUIDE_SHOW_KEY, true)) {
            ToastUtils.postDelayed({
                var pos = 0
                val arrow = GuideViewArrow(context)

                // Each tap on the guide moves it to the next step, the third tap closes it
                ViewClickBinder.bind(arrow) {
                    if (pos > 1) {
                        arrow.dismiss()
                    }
                    if (pos == 0) {
                        arrow.update(marsMapView.btnLocation, "点击这里您可以找到您所在定位")
                    }
                    if (pos == 1) {
                        arrow.update(marsMapView.fitCenter, "点击这里您可以找到您所创建的线路")
                    }

                    pos++
                }

                // The arrow starts on the order layout. Tap 1 (pos 0) moves it to btnLocation, tap
                // 2 (pos 1) moves it to fitCenter, and tap 3 (pos 2) dismisses it.
                arrow.show(activity, marsMapView.orderLayout, "在这里您可以选择您要操作的内容")

            }, 500)
        }
    }

    private val subjectShortName: String
        get() {
            return SubjectManager.loadSubject().shortName
        }

    /**
     * Switches the UI from the order buttons to a prompt plus an exit button. Callers set status
     * first, because the exit label is chosen from it. With STATUS_NORMAL the label stays empty.
     */
    private fun showOrderText(text: String) {
        marsMapView.orderLayout.visibility = View.INVISIBLE
        marsMapView.orderDesc.setText(text)
        val btnExit = marsMapView.btnExit
        var exitText = ""
        when (status) {
            STATUS_ADJUST -> exitText = "退出\n微调"
            STATUS_REPLACE -> exitText = "退出\n替换"
            STATUS_DELETE -> exitText = "退出\n删除"
        }
        btnExit.setText(exitText)
        marsMapView.orderDesc.visibility = View.VISIBLE
        marsMapView.btnExit.visibility = View.VISIBLE

        // Hides any marker info window still open, so it does not stay over the map once a mode is
        // chosen.
        baiduMap.hideInfoWindow()
    }

    /**
     * Keeps at most one highlighted marker. It redraws the previous one unselected and restores
     * its zIndex to its instruction index, then draws the new one selected and brings it to the
     * top.
     */
    private fun selectMarkerInternal(marker: Marker, model: RouteItemModel) {
        if (selectedMarker != null && selectedModel != null) {
            selectedMarker!!.icon = BitmapDescriptorFactory.fromBitmap(
                presenter.createMarkerBitmap("${selectedModel!!.index}.${selectedModel!!.title}", false)
            )
            selectedMarker!!.zIndex = selectedModel!!.index
        }

        marker.icon = BitmapDescriptorFactory.fromBitmap(
            presenter.createMarkerBitmap("${model.index}.${model.title}", true)
        )
        marker.setToTop()

        this.selectedModel = model
        this.selectedMarker = marker
    }

    /**
     * Opens a confirm/cancel bubble 63 dp above the marker. The touch listener is one-shot: the
     * first map touch closes the bubble, un-highlights the selection and then unregisters itself.
     */
    private fun showInfoWindow(marker: Marker, model: RouteItemModel) {
        val pt = marker.position
        val markerInfoView = createInfoView(marker, model)
        val mInfoWindow = InfoWindow(
            markerInfoView,
            pt,
            -DensityUtils.dip2px(63f)
        )
        baiduMap.showInfoWindow(mInfoWindow)

        baiduMap.setOnMapTouchListener {
            baiduMap.hideInfoWindow()
            if (selectedMarker != null && selectedModel != null) {
                selectedMarker!!.icon = BitmapDescriptorFactory.fromBitmap(
                    presenter.createMarkerBitmap("${selectedModel!!.index}.${selectedModel!!.title}", false)
                )
                selectedMarker!!.zIndex = selectedModel!!.index
            }
            selectedMarker = null
            selectedModel = null

            baiduMap.setOnMapTouchListener(null)
        }
    }

    /**
     * A null location is ignored. Otherwise the map animates so its center moves to the given
     * point.
     */
    private fun setLocation(latLng: LatLng?) {
        if (latLng == null) {
            return
        }

        val target = latLng
        val builder = MapStatus.Builder()
        builder.target(target)
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    private var pendingModel: RouteItemModel? = null
    private var gpsStatusListener: GpsStatusListener? = null

    private fun bindListeners() {
        GpsManager.addLocationListener(listener)
        // Kept in gpsStatusListener so that onDestroy can unregister this exact instance.
        GpsManager.addGpsStatusListener(object : GpsStatusListener {
            override fun onGpsEnabled() {
                marsMapView.showGpsGood()
            }

            override fun onGpsDisabled() {
                marsMapView.showGpsBad()
            }
        }.also { gpsStatusListener = it })

        baiduMap.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // Each marker must carry its RouteItemModel in extraInfo under
                // EXTRA_ROUTE_ITEM_MODEL. pendingModel is replaced on every tap, whatever the
                // status.
                val model = marker.extraInfo.getSerializable(EXTRA_ROUTE_ITEM_MODEL) as RouteItemModel
                pendingModel = model
                when (status) {
                    // Adjust mode pins the tapped marker to a fixed screen point and shows the
                    // chooser above it. The user then pans the map underneath, and the confirm
                    // button reports the new map center.
                    EditLineMapFragment.STATUS_ADJUST -> if (markerLocked) {
                        return true
                    } else {
                        markerLocked = true
                        selectMarkerInternal(marker, model)
                        val position = marker.position
                        presenter.animateToLatLng(position)
                        var fixedPosition: Point? = marker.getFixedPosition();
                        if (fixedPosition == null) {
                            // Falls back to the view's center. For example, a 1080×1600 view gives
                            // Point(540, 800).
                            fixedPosition = Point(marsMapView.measuredWidth / 2, marsMapView.measuredHeight / 2)
                        }
                        marker.setFixedScreenPosition(fixedPosition)
                        // Places the chooser 30 dp plus the icon height above the pinned point.
                        // For example, with y=800, density 3 (90 px) and a 100 px icon, chooser.y
                        // = 610.
                        chooser.y = (fixedPosition.y - DensityUtils.dip2px(30f) - marker.icon.bitmap.height).toFloat()
                        chooser.visibility = View.VISIBLE
                        marsMapView.orderDesc.setText("请移动地图选择新的位置")
                    }

                    EditLineMapFragment.STATUS_REPLACE -> if (lineEditListener != null) {
                        lineEditListener!!.onInsert(model)
                    }
                    EditLineMapFragment.STATUS_DELETE -> if (lineEditListener != null) {
                        lineEditListener!!.onRemove(model)
                    }
                }

                // Always consumes the tap, so the map's default marker-click handling never runs.
                return true
            }
        })

        var v: View = contentView.findViewById(R.id.btn_cancel)
        // Hides the chooser and drops unindexed items. markerLocked and status are left as they
        // are, so no other marker can be picked until the user exits the mode.
        ViewClickBinder.bind(v) {
            chooser.visibility = View.INVISIBLE
            presenter.removeUnindexedItems()
        }

        v = contentView.findViewById(R.id.btn_confirm)
        // Reports the pending model with the latest mapCenter, then leaves edit mode. If no marker
        // was ever tapped, only the chooser is hidden.
        ViewClickBinder.bind(v) {
            chooser.visibility = View.INVISIBLE
            val model = pendingModel
            if (model != null) {
                if (lineEditListener != null) {
                    lineEditListener!!.onCorrect(model, mapCenter)
                }
                exitEditMode()

                MarsUtils.onEvent("模考线路-保存-微调指令-" + subjectShortName + "编辑线路详情页")
            }
        }

        ViewClickBinder.bind(marsMapView.btnLocation) {
            if (currentLocation != null) {
                setLocation(currentLocation)
            }
        }

        // Recenters on the user when a fix exists. onFocus(null) is then passed to the listener
        // with no target instruction.
        ViewClickBinder.bind(marsMapView.add) {
            if (currentLocation != null) {
                setLocation(currentLocation)
            }

            if (lineEditListener != null) {
                lineEditListener!!.onFocus(null)
            }

            MarsUtils.onEvent("模考线路-新增指令-地图tab-" + subjectShortName + "编辑线路详情页")
        }

        // The relocation, replace and delete buttons each set status first. They then fit all
        // markers on screen so the user can pick one, and show the matching prompt.
        ViewClickBinder.bind(marsMapView.relocation) {
            status = STATUS_ADJUST
            presenter.zoomToFitBounds()
            showOrderText("请选择要微调的指令")

            MarsUtils.onEvent("模考线路-微调指令-地图tab-" + subjectShortName + "编辑线路详情页")
        }

        ViewClickBinder.bind(marsMapView.replace) {
            status = STATUS_REPLACE
            presenter.zoomToFitBounds()
            showOrderText("请选择要替换的指令")

            MarsUtils.onEvent("模考线路-替换指令-地图tab-" + subjectShortName + "编辑线路详情页")
        }

        ViewClickBinder.bind(marsMapView.delete) {
            status = STATUS_DELETE
            presenter.zoomToFitBounds()
            showOrderText("请选择要删除的指令")

            MarsUtils.onEvent("模考线路-删除指令-地图tab-" + subjectShortName + "编辑线路详情页")
        }

        ViewClickBinder.bind(marsMapView.btnExit) {
            // The event stays empty for STATUS_NORMAL, which is the case when btnExit is tapped
            // without a mode set.
            var event = ""
            when (status) {
                EditLineMapFragment.STATUS_ADJUST -> event = "模考线路-退出微调-地图tab-" + subjectShortName + "编辑线路详情页"
                EditLineMapFragment.STATUS_REPLACE -> event = "模考线路-退出替换-地图tab-" + subjectShortName + "编辑线路详情页"
                EditLineMapFragment.STATUS_DELETE -> event = "模考线路-退出删除-地图tab-" + subjectShortName + "编辑线路详情页"
            }
            MarsUtils.onEvent(event)
            exitEditMode()
        }

        marsMapView.baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {

            }
            override fun onMapStatusChange(mapStatus: MapStatus?) {

            }
            override fun onMapStatusChangeStart(mapStatus: MapStatus?, i: Int) {

            }
            // Only the finished state is recorded, so mapCenter reflects where a pan or zoom
            // ended. A null status stores null.
            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                mapCenter = mapStatus?.target
            }
        })
    }

    /**
     * Adjust mode alone holds extra state: the lock, the unindexed items and the chooser. It is
     * unwound before the status goes back to normal and the order buttons return.
     */
    fun exitEditMode() {
        if (status == STATUS_ADJUST) {
            markerLocked = false
            presenter.removeUnindexedItems()
            chooser.visibility = View.INVISIBLE
        }

        status = STATUS_NORMAL
        marsMapView.orderLayout.visibility = View.VISIBLE
        marsMapView.orderDesc.visibility = View.INVISIBLE
        marsMapView.btnExit.visibility = View.INVISIBLE
    }

    fun isEditMode(): Boolean {
        return status != EditLineMapFragment.STATUS_NORMAL
    }

    fun hasLineModels(): Boolean {
        // True only when the presenter's upload route has a non-empty lineModelList.
        return CollectionUtils.isNotEmpty(presenter.getUploadRoute().lineModelList)
    }

    /**
     * The initializer's true is replaced with false in onInflated, so recentering waits for
     * enableLocation.
     */
    private var locationEnabled: Boolean = true

    override fun onStartLoading() {

    }

    /**
     * Turns on both the location layer and the automatic recentering that takeSnapshot turns off.
     */
    fun enableLocation() {
        locationEnabled = true
        baiduMap.setMyLocationEnabled(true)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // Recentering is disabled before any listener is registered, so early GPS fixes do not
        // move the map.
        locationEnabled = false
        chooser = view.findViewById(R.id.chooser)
        marsMapView = view.findViewById(R.id.mars_map_view)
        presenter = MarsMapEditViewPresenter(marsMapView)
        initBaiduMap()
        bindListeners()

        // Runs after the views and listeners exist, because the guide anchors to marsMapView's
        // buttons.
        showGuideIfNeeded()
    }

    /**
     * Unregisters both listeners registered in bindListeners before the map view is destroyed.
     */
    override fun onDestroy() {
        GpsManager.removeLocationListener(listener)
        gpsStatusListener?.let { GpsManager.removeGpsStatusListener(it) }
        marsMapView.destroy()

        super.onDestroy()
    }

    override fun onPause() {
        // MapView needs the host's pause and resume forwarded to it, which onPause and onResume
        // do.
        marsMapView.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        marsMapView.mapView.onResume()
        super.onResume()
    }

    /**
     * A route with a null instructionList leaves the map unchanged.
     */
    fun showRouteModel(routeModel: RouteModel) {
        val list = routeModel.instructionList
        if (list != null) {
            presenter.setRouteItems(list, true)
        }
    }

    private fun createInfoView(marker: Marker, model: RouteItemModel): View {
        // context!! throws if the fragment is no longer attached when the view is built.
        val view = View.inflate(context!!, R.layout.mars__marker_info_simple, null)
        var v = view.findViewById<View>(R.id.btn_cancel);
        ViewClickBinder.bind(v) {
            baiduMap.hideInfoWindow()
            presenter.removeUnindexedItems()
        }

        v = view.findViewById(R.id.btn_confirm)
        // Writes the current map center into the model before reporting it. If mapCenter is still
        // null, the model keeps its old coordinates.
        ViewClickBinder.bind(v) {
            baiduMap.hideInfoWindow()
            if (mapCenter != null) {
                model.latitude = mapCenter!!.latitude
                model.longitude = mapCenter!!.longitude
            }
            if (lineEditListener != null) {
                lineEditListener!!.onCorrect(model)
            }
        }


        return view
    }

    override fun getLayoutResId(): Int {
        return R.layout.voice__fragment_map_edit
    }

    /**
     * Integer 16:9 height. For example, 1080 → 9720 / 16 = 607, with the remainder dropped.
     */
    private fun calcHeightFromWidth(width: Int): Int {
        return width * 9 / 16
    }

    private fun updateMarkerIcon(marker: Marker, model: RouteItemModel) {
        marker.icon = BitmapDescriptorFactory.fromBitmap(
            presenter.createMarkerBitmap("${model.index}.${model.title}")
        )
        if (selectedMarker != null) {
            selectedMarker!!.zIndex = selectedModel?.index!!
        }
    }

    fun setLineEditListener(lineEditListener: OnLineEditListener?) {
        this.lineEditListener = lineEditListener
    }

    /**
     * Fits the route above the sheet and hides the user's location dot. It then waits 500 ms for
     * the map to settle before capturing. The location layer stays off until enableLocation is
     * called.
     */
    fun takeSnapshot(snapshotReadyCallback: BaiduMap.SnapshotReadyCallback) {
        presenter.zoomToFitBoundsAboveSheet()

        locationEnabled = false
        baiduMap.setMyLocationEnabled(false)

        marsMapView.postDelayed({
            // For a 1080×1600 view at density 3: subViewHeight = 607 + 60 = 667 and y = 933/2 − 90
            // = 376. That gives the region (0, 376, 1080, 1043).
            val subViewHeight = calcHeightFromWidth(marsMapView.measuredWidth) + DensityUtils.dip2px(20f)
            var y = (marsMapView.measuredHeight - subViewHeight) / 2 - DensityUtils.dip2px(30f)
            // Clamped so the region never starts above the view's top edge.
            if (y < 0) {
                y = 0
            }
            val region = Rect(
                0,
                y,
                marsMapView.measuredWidth,
                y + subViewHeight)
            baiduMap.snapshotScope(region, snapshotReadyCallback)
        }, 500)
    }

    companion object {

        const val STATUS_ADJUST = 1  //微调
        const val STATUS_REPLACE = 2 //替换
        const val STATUS_DELETE = 3  //删除
        private const val STATUS_NORMAL = 0   // 常规状态

        const val EXTRA_ROUTE_ITEM_MODEL = "__extra_route_item_model__"

        const val GUIDE_SHOW_KEY = "key|sp_line_edit_map_guide_show"

        /**
         * The bundle holds no arguments. Route data arrives later through showRouteModel.
         */
        fun newInstance(): EditLineMapFragment {
            val bundle = Bundle()
            val fragment = EditLineMapFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
