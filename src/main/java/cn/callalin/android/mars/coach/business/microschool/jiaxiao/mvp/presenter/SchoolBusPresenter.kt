/*
 * Drives a map screen where a coach runs a school shuttle trip. The coach picks a line and a car
 * from a bottom sheet, the server starts a trip once a location fix exists, and the position is
 * then uploaded every second until the trip ends or the activity is destroyed. A Baidu
 * LocationClient feeds MyLocationListener, which filters fixes and keeps currentLatLng and the
 * heading fields. The map arrow, the upload loop and the start request all read those fields. A
 * flight whose code is 1 marks a trip in progress: bind restores one, the start callback creates
 * one, and the end dialog closes it by finishing the activity. The activity has to forward
 * onResume, onPause, onDestroy and onBackPressed, so that location, map and executor follow its
 * lifecycle.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter

import cn.callalin.android.mars.R

import cn.callalin.android.core.location.LocationCache

import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import android.support.design.widget.BottomSheetBehavior
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.microschool.coach.http.SchoolBusApi
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.BusOverlayManager
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusMapActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.BottomSheetViewHolder
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.CommonAlertDialog
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.TwoOptionDialog
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLine
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineCarModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineInFlight
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.CoachBusLineModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.BusLineStatusView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SchoolBusView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.FileLogUtils
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.kt.runWithExceptionCallback
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The view supplies the map and the widgets. ownerActivity gives the location client its context,
 * answers the destroyed-state checks, handles the back button and is finished when a trip ends.
 */
class SchoolBusPresenter(private val view: SchoolBusView,
                         private val ownerActivity: SchoolBusMapActivity) : BasePresenter2<SchoolBusView, BusLineInFlight>(view) {

    // 当前的最新方向
    var baiduDirection: Float = 0.toFloat()
    // 当前速度
    var speed: Float = 0.toFloat()
    // 方向传感器方向
    var senserDirection: Float = 0.toFloat()

    /**
     * Filled by loadBusData; null means the lines were never loaded or the request failed before
     * they arrived.
     */
    private var lineModel: CoachBusLineModel? = null
    /**
     * Loaded together with lineModel and handed to the bottom sheet only after a line is chosen.
     */
    private var carList: List<BusLineCarModel>? = null
    /**
     * Null, or a code other than 1, means no trip is running. The listener, the upload thread,
     * currentRotation, rotateMapToFlight and onBackPressed all branch on this.
     */
    private var flight: BusLineInFlight? = null
    private var bottomSheetHolder: BottomSheetViewHolder? = null
    private var busOverlayManager: BusOverlayManager? = null
    /**
     * Set by accepted live fixes and by locateCurrent from the cache. While it is null, a trip
     * cannot start and the locate button does nothing.
     */
    private var currentLatLng: LatLng? = null

    /**
     * Created per trip with the trip id in its name; before a trip it is null, so writeToLog drops
     * its text.
     */
    private var logUtils: FileLogUtils? = null

    private val api = SchoolBusApi()
    /**
     * Five threads shared by the per-trip upload loop and the debug log writes; onDestroy shuts it
     * down.
     */
    private var executor: ExecutorService = Executors.newFixedThreadPool(5)

    /**
     * 待选的线路ID,数据加载完成后自动选定这条线路
     */
    private var pendingLineId: Long = -1

    /**
     * Assigned once in init; it is not started there, onResume starts it.
     */
    private val locationClient: LocationClient

    /**
     * Keeps the chosen line and car. busLineStatusCb reads them to start a trip, and onBackPressed
     * and resetSelection read them to decide whether there is a selection to undo.
     */
    private val selectTipCallback = object : BottomSheetViewHolder.OnClickListener() {

        // Collapses and hides the sheet, then shows the status view in ready mode; true means the
        // slider offers start, false means it offers end.
        fun showStatusView() {
            view.busLineStatusView.visibility = View.VISIBLE
            bottomSheetHolder?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            bottomSheetHolder?.setVisibility(View.GONE)
            view.busLineStatusView.setBusLineReadyStatus(true)
        }

        // Draws the stations, shows the title and then lists the cars, so a car can only be picked
        // after a line. When the line has no locations, the map is not moved.
        override fun onBusLineSelected(busLine: BusLine) {
            // 更新UI 显示选中的路线 及车辆
            selectedBusLine = busLine
            busOverlayManager?.setStations(busLine.locations)
            showLineTitle(busLine.beginStation, busLine.endStation)
            val locations = busLine.locations
            if (locations != null) {
                // 移动到这条线路
                view.mapView.postDelayed({
                    view.baiduMap.animateMapStatus(
                            buildBoundsUpdate(
                                    locations.map { busStation -> LatLng(busStation.getLatitude(), busStation.getLongitude()) },
                                    view.mapView))
                }, 500)
            }
            bottomSheetHolder?.showCarList(carList)
            LogHelper.logMessage("班车路线-选择线路")
        }

        // Picking a car completes the selection, so the sheet gives way to the start slider.
        override fun onCarSelected(car: BusLineCarModel) {
            selectedCar = car
            // 选择车辆操作完成 UI已更新
            // 收起bottomSheet
            showStatusView()

            LogHelper.logMessage("班车路线-选择车辆")
        }
    }

    private val busLineStatusCb = object : BusLineStatusView.BusStatusChangeCallBack {
        // Without a fix the slider is put back to ready and no request is made. A missing line,
        // car, plate or coordinate ends the call without a request.
        override fun onStartSwitched() {
            if (currentLatLng == null) {
                ToastUtils.show("开启行程需要等待定位成功!")
                view.busLineStatusView.setBusLineReadyStatus(true)
                return
            }
            val id = selectTipCallback.selectedBusLine?.id ?: return
            val carId = selectTipCallback.selectedCar?.id ?: return
            val carNum = selectTipCallback.selectedCar?.plateNumber ?: return
            val lng = currentLatLng?.longitude ?: return
            val lat = currentLatLng?.latitude ?: return
            LogHelper.logMessage("班车路线-滑动开始")
            // The trip starts at the current position and heading. The first lambda handles the
            // returned data. The next two handle an error code with its message and a plain
            // failure, and each of those puts the slider back to ready.
            this@SchoolBusPresenter.runWithExceptionCallback({ api.startTrip(id, carId, carNum, lng, lat, currentRotation) }, { data ->
                if (data.code == 0) {
                    view.busLineStatusView.setBusLineReadyStatus(false) // 自动进入结束模式
                    this@SchoolBusPresenter.flight = BusLineInFlight()
                    this@SchoolBusPresenter.flight!!.tripId = data.id
                    selectTipCallback.selectedBusLine?.apply {
                        this@SchoolBusPresenter.flight!!.locations = this.locations
                        this@SchoolBusPresenter.flight!!.shuttleBusId = this.id
                        this@SchoolBusPresenter.flight!!.title = this.title
                    }
                    this@SchoolBusPresenter.flight!!.code = 1
                    this@SchoolBusPresenter.logUtils = FileLogUtils("班车路线" + flight?.tripId)
                    setupMapTouchListener()
                    moveToLocation(currentLatLng)
                    startLocationReporting()
                } else if (data.code == 2) {
                    if (ActivityUtils.isDestroyed(ownerActivity)) {
                        return@runWithExceptionCallback
                    }
                    val commonAlertDialog = CommonAlertDialog()
                    val spannable: SpannableString
                    if (StringUtils.isNotEmpty(data.comment)) {
                        spannable = SpannableString(data.comment)
                    } else {
                        spannable = SpannableString("班车路线功能已被占用!")
                    }
                    commonAlertDialog.title = "提示"
                    commonAlertDialog.content = spannable
                    commonAlertDialog.isCancelable = false
                    commonAlertDialog.setDoneButton("确定", View.OnClickListener {
                        commonAlertDialog.dismiss()
                        view.busLineStatusView.setBusLineReadyStatus(true)
                    })
                    commonAlertDialog.showDialog()
                } else {
                    // Any other code simply returns the slider to ready.
                    view.busLineStatusView.setBusLineReadyStatus(true)
                }
            }, { code, message -> ToastUtils.show(message); view.busLineStatusView.setBusLineReadyStatus(true) }, { ToastUtils.show("网络不给力"); view.busLineStatusView.setBusLineReadyStatus(true) }, true)
        }

        // Ending always goes through the confirmation dialog; its buttons decide the slider's
        // final state.
        override fun onEndSwitched() {
            showEndConfirmDialog()
            LogHelper.logMessage("班车路线-滑动结束")
        }
    }

    /**
     * Scheduled 2.5 s after the finger leaves the map, and cancelled by the next touch down.
     */
    private val hideRunnable = Runnable {
        // 如果2.5秒钟还没有触发下一次的touch event 则恢复箭头显示
        view.baiduMap.setMyLocationConfiguration(buildLocationConfig(true))
    }

    /**
     * Location requests use GPS, high accuracy, the transport purpose and the device direction.
     */
    init {
        locationClient = LocationClient(ownerActivity)
        val option = LocationClientOption()
        option.isOpenGps = true // 打开gps
        option.priority = 3
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)// 高精度定位模式
        option.setNeedDeviceDirect(true)
        option.setLocationPurpose(LocationClientOption.BDLocationPurpose.Transport)// 场景定位，当前为交通(车载导航)场景定位
        // Requests a fix about every 1000 ms, matching the one-second upload interval.
        option.setScanSpan(1000)
        locationClient.setLocOption(option)
        locationClient.registerLocationListener(MyLocationListener())

        // The holder must exist before the selectLines click handler and autoSelectLine use it.
        initBottomSheet()
        view.selectLines.setOnClickListener {
            // Sheet height is the map height minus 50 dp and 68 dp in pixels. For example, if
            // those convert to 150 and 204 px, a 1920 px map gives 1566 px.
            bottomSheetHolder?.setContentHeight(view.mapView.measuredHeight - DensityUtils.dip2px(50f) - DensityUtils.dip2px(68f))
            val behavior = bottomSheetHolder?.behavior
            // Toggles the sheet: collapsed goes to half expanded, and half or fully expanded goes
            // back to collapsed. Dragging, settling or hidden states are left alone.
            if (behavior != null && behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                LogHelper.logMessage("班车路线-点击查看路线")
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                // With no data, the list is fetched first and shown by the posted callback.
                // Otherwise the list is refilled only if the holder reports it has not loaded it
                // yet.
                if (lineModel == null) {
                    loadBusData(Runnable {
                        bottomSheetHolder?.showBusLineList(lineModel)
                    })
                } else if (bottomSheetHolder == null || !bottomSheetHolder!!.isDataLoaded()) {
                    bottomSheetHolder?.showBusLineList(lineModel)
                }
            } else if (behavior != null && behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        busOverlayManager = BusOverlayManager(view.baiduMap, ownerActivity)

        // Recentres on the last fix and, during a trip, also turns the map to the current heading.
        view.locate.setOnClickListener {
            if (currentLatLng != null) {
                moveToLocation(currentLatLng)
                rotateMapToFlight()
            }
        }
        view.back.setOnClickListener { ownerActivity.onBackPressed() }
        view.baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                // Toggling only starts once showLineTitle has filled in the start station.
                if (StringUtils.isEmpty(view.tvLineStart.text.toString())) {
                    return
                }
                // Switches between the one-line title and the full start and end display. The back
                // icon changes to match: the white image goes with the full display.
                if (view.tvBustLineShortTitle.visibility == View.VISIBLE) {
                    view.vgBusLineFullDisplay.visibility = View.VISIBLE
                    view.tvBustLineShortTitle.visibility = View.GONE
                    view.back.setImageResource(R.drawable.core__title_bar_return_image_white)
                } else {
                    view.vgBusLineFullDisplay.visibility = View.GONE
                    view.tvBustLineShortTitle.visibility = View.VISIBLE
                    view.back.setImageResource(R.drawable.core__title_bar_return_image)
                }
            }

            override fun onMapPoiClick(mapPoi: MapPoi?) {}

        })
        // Wired last, after every view and the overlay manager it relies on exist.
        view.busLineStatusView.callback = busLineStatusCb
    }

    /**
     * An inner class, so it reads and writes the presenter's speed, heading, flight and
     * currentLatLng directly.
     */
    private inner class MyLocationListener : BDAbstractLocationListener() {

        /**
         * Debug builds only; the file write goes through the executor, so it does not run inside
         * the location callback.
         */
        private fun writeToLog(log: String) {
            if (!CallalinConfig.isDebug()) {
                return
            }
            executor.submit(Runnable { logUtils?.writeLog(log) })
        }


        /**
         * Debug builds only; turns the two direction indicators and prints the speed.
         */
        private fun updateDebugViews() {
            if (!CallalinConfig.isDebug()) {
                return
            }
            view.driveDirection.rotation = baiduDirection
            view.senserDirection.rotation = senserDirection
            view.driveSpeed.text = "速度:" + speed + " "
        }

        /**
         * locType 61 and 161 get their own labels; any other value is written as its raw number.
         * An unknown GPS quality value adds nothing.
         */
        private fun buildLocationInfo(location: BDLocation): String {
            val sb = StringBuilder()
            val errorCode = location.locType
            if (errorCode == 61) {
                sb.append("GPS获取位置更新 ")
            } else if (errorCode == 161) {
                sb.append("网络获取位置更新 ")
            } else {
                sb.append("locType ").append(errorCode).append(" ")
            }
            val gpsAccuracyStatus = location.gpsAccuracyStatus
            if (gpsAccuracyStatus == BDLocation.GPS_ACCURACY_UNKNOWN) {
                sb.append(" Gps质量:未知 ")
            } else if (gpsAccuracyStatus == BDLocation.GPS_ACCURACY_GOOD) {
                sb.append(" Gps质量:优 ")
            } else if (gpsAccuracyStatus == BDLocation.GPS_ACCURACY_MID) {
                sb.append(" Gps质量:中等 ")
            } else if (gpsAccuracyStatus == BDLocation.GPS_ACCURACY_BAD) {
                sb.append(" Gps质量:差 ")
            }
            sb.append("radius:").append(location.radius).append("米 ")
            sb.append("baiduDirection:").append(baiduDirection).append(" ")
            sb.append("senserDirection:").append(senserDirection).append(" ")
            sb.append("speed:").append(speed).append(" ")
            sb.append("lat:").append(location.latitude).append(" ")
            sb.append("lng:").append(location.longitude).append(" ")
            return sb.toString()
        }

        /**
         * Speed and heading are updated before the accuracy and coordinate checks. A fix that is
         * then rejected still changes them, but leaves the arrow and currentLatLng as they were.
         */
        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null) {
                return
            }
            speed = location.speed
            // During a trip, a speed below 1 keeps the last heading instead of taking the new one.
            // For example, a speed of 0.4 while stopped leaves baiduDirection unchanged.
            if (flight != null && flight!!.code == 1 && speed < 1) {
                writeToLog("当前速度过慢 不更新方向")
            } else {
                baiduDirection = location.direction
            }
            val logContent = buildLocationInfo(location)
            Logger.d(TAG, logContent)
            writeToLog(logContent)
            updateDebugViews()

            // A fix with an accuracy radius above 120 m is dropped; for example, radius 150
            // returns here, and 120 passes.
            if (location.radius > 120) {
                Logger.d(TAG, "radius:" + location.radius + " 过远抛弃")
                writeToLog("radius:" + location.radius + " 过远抛弃")
                return
            }

            // Rejects zero coordinates; because the test is "below 1", it also drops every
            // negative latitude or longitude.
            if (location.latitude < 1 || location.longitude < 1) {
                Logger.d(TAG, "经纬度非法 舍弃")
                writeToLog("经纬度非法 舍弃")
                return
            }

            // The label only compares values. If the travel heading happens to equal
            // senserDirection during a trip, the log says sensor even though the travel heading
            // was used.
            val direction = currentRotation
            if (direction == senserDirection) {
                Logger.d(TAG, "使用方向传感器方向")
                writeToLog("使用方向传感器方向")
            } else {
                Logger.d(TAG, "使用行驶方向")
                writeToLog("使用行驶方向")
            }
            val data = MyLocationData.Builder()
                    .accuracy(location.radius) // 设置定位数据的精度信息，单位：米
                    .direction(direction).latitude(location.latitude)
                    .longitude(location.longitude).build()
            // Updates the arrow's position, heading and accuracy circle on the map.
            view.baiduMap.setMyLocationData(data)

            // Only the first accepted position recentres the map. If locateCurrent already set
            // currentLatLng from the cache, no live fix recentres it.
            if (currentLatLng == null) {
                currentLatLng = LatLng(location.latitude, location.longitude)
                // 如果之前没有位置信息 这是第一次获取到位置 地图移动到当前位置
                moveToLocation(currentLatLng)
            } else {
                currentLatLng = LatLng(location.latitude, location.longitude)
            }
        }
    }

    /**
     * The station names are coloured and joined by a string resource into HTML. The short title is
     * shown and the full display hidden, and the map click handler then toggles between them.
     */
    fun showLineTitle(beginStation: String?, endStation: String?) {
        val spanned = Utils.toSpanned(
                "<font color=\"#1DACF9\">$beginStation</font>"
                        + StringUtils.getString(R.string.mars_student__bus_title)
                        + "<font color=\"#1DACF9\">$endStation</font>")
        view.tvBustLineShortTitle.text = spanned
        view.tvLineStart.text = beginStation
        view.tvLineEnd.text = endStation
        view.back.setImageResource(R.drawable.core__title_bar_return_image)
        view.tvBustLineShortTitle.visibility = View.VISIBLE
        view.vgBusLineFullDisplay.visibility = View.GONE
    }

    /**
     * During a trip this is the travel direction from the fixes. Otherwise it is senserDirection,
     * which this class never assigns, so it stays 0 unless a caller sets it.
     */
    private val currentRotation: Float
        get() = if (flight != null && flight!!.code == 1) {
            baiduDirection
        } else {
            senserDirection
        }

    /**
     * Centres on the point at zoom 15 with a 500 ms animation; a null point is ignored.
     */
    private fun moveToLocation(location: LatLng?) {
        if (location == null) {
            return
        }
        val update = MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder().target(location).zoom(15F).build())
        view.baiduMap.animateMapStatus(update, 500)
    }

    /**
     * FOLLOWING keeps the map following the arrow, and NORMAL lets the user pan freely. The arrow
     * shows direction with the custom drawable, and both accuracy-circle colours are 0, which as
     * ARGB is fully transparent.
     */
    private fun buildLocationConfig(following: Boolean): MyLocationConfiguration {
        val mode: MyLocationConfiguration.LocationMode
        if (following) {
            mode = MyLocationConfiguration.LocationMode.FOLLOWING
        } else {
            mode = MyLocationConfiguration.LocationMode.NORMAL
        }
        return MyLocationConfiguration(mode, true, BitmapDescriptorFactory.fromResource(R.drawable.mars_arrow_custom_gcoding), 0, 0)
    }

    /**
     * Starts in following mode. A touch down switches to normal mode and cancels any pending
     * restore. Up or cancel schedules hideRunnable, so following resumes 2.5 s after the last
     * touch ends.
     */
    fun setupMapTouchListener() {
        view.baiduMap.setMyLocationConfiguration(buildLocationConfig(true))
        view.baiduMap.setOnMapTouchListener { event ->
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                // 触摸 更改箭头显示为普通样式
                view.baiduMap.setMyLocationConfiguration(buildLocationConfig(false))
                // 如果有预约的恢复显示 取消掉
                ToastUtils.removeCallbacks(hideRunnable)
            } else if (event != null && event.action == MotionEvent.ACTION_CANCEL || event != null && event.action == MotionEvent.ACTION_UP) {
                ToastUtils.postDelayed(hideRunnable, 2500L)
            }
        }
    }

    /**
     * Keeps the current target and zoom by building from the existing map status, changing only
     * the rotation; outside a trip it does nothing.
     */
    private fun rotateMapToFlight() {
        if (flight != null && flight!!.code == 1) {
            val mapStatus = view.baiduMap.mapStatus
            val builder: MapStatus.Builder
            if (mapStatus != null) {
                builder = MapStatus.Builder(mapStatus)
            } else {
                builder = MapStatus.Builder()
            }
            builder.rotate(currentRotation)
            val update = MapStatusUpdateFactory.newMapStatus(builder.build())
            view.baiduMap.animateMapStatus(update, 500)
        }
    }

    /**
     * Occupies one executor thread for the whole trip and uploads once per loop. It stops when the
     * activity is destroyed or the trip is no longer code 1, both checked before each upload.
     */
    fun startLocationReporting() {
        executor.submit(Runnable {
            // 当前的行程不为空 并且为进行中
            while (!ActivityUtils.isDestroyed(ownerActivity)) {
                if (flight == null || flight!!.code != 1) {
                    Logger.d(TAG, "当前没有真正进行的任务")
                    break
                }

                val tripId = flight!!.tripId
                var success = false
                try {
                    // Without a fix nothing is sent, success stays false, and the loop still waits
                    // a second.
                    if (currentLatLng != null) {
                        success = api.uploadLocation(tripId,
                                currentLatLng!!.longitude, currentLatLng!!.latitude, currentRotation)
                    }
                    Thread.sleep(1000) // 每秒上报一次
                } catch (e: Exception) {
                }

                Logger.i(TAG, "定时上报行程" + tripId + " => " + success + " ")
            }
        })
    }

    /**
     * Starts collapsed; the selectLines button is what opens it.
     */
    private fun initBottomSheet() {
        bottomSheetHolder = BottomSheetViewHolder(view.bottomSheet, selectTipCallback)
        bottomSheetHolder?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Fetches both the lines and the cars through CallalinConfig.execute and posts onLoaded only
     * when lineModel is non-null. Nothing happens when there is no logged-in user.
     */
    private fun loadBusData(onLoaded: Runnable?) {
        CallalinConfig.execute {
            val marsUser = MarsUserManager.getInstance().marsUser
            if (marsUser != null) {
                val jiaxiaoId = marsUser.jiaxiaoId
                try {
                    lineModel = api.shuttleBusLine
                    carList = api.listCars(jiaxiaoId)
                } catch (e: Exception) {
                    Logger.e(TAG, "预加载数据失败")
                    // The network toast appears only for loads that pass a callback; the
                    // background preload in bind with null stays silent.
                    if (onLoaded != null) {
                        ToastUtils.post(Runnable { ToastUtils.show("网络不给力") })
                    }
                }

                // If the lines arrive but the car request throws, lineModel is already set, so
                // onLoaded still runs.
                if (lineModel != null && onLoaded != null) {
                    ToastUtils.post(onLoaded)
                }
            }
        }
    }

    /**
     * Uses the cached location before the first live fix. That also sets currentLatLng, which is
     * enough to allow starting a trip.
     */
    private fun locateCurrent() {
        val currentLocation = LocationCache.getLocation()
        if (currentLocation != null) {
            currentLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)

            // 设置当前位置为中心
            val data = MyLocationData.Builder()
                    .latitude(currentLocation.latitude)
                    .longitude(currentLocation.longitude).build()
            view.baiduMap.setMyLocationData(data)
            moveToLocation(currentLatLng)
        }
    }

    /**
     * Looks for the line matching pendingLineId and selects it as if the user had tapped it, then
     * clears the id. If no line matches, the id is kept.
     */
    private fun autoSelectLine() {
        if (lineModel == null) {
            return
        }
        val firstOrNull = lineModel!!.shuttleBusList.firstOrNull { busLine -> busLine.id == pendingLineId }
        if (firstOrNull != null) {
            selectTipCallback.onBusLineSelected(firstOrNull)
            pendingLineId = -1
            bottomSheetHolder?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }
    }

    /**
     *
     * @return 是否处理了
     */
    private fun resetSelection(): Boolean {
        // Only a full selection of line and car counts. Just the car is cleared; the line stays
        // selected while the sheet reopens on the line list and the titles and overlays are
        // removed.
        val flag = if (selectTipCallback.selectedBusLine != null && selectTipCallback.selectedCar != null) true else false
        if (flag) {
            selectTipCallback.selectedCar = null
            bottomSheetHolder?.setVisibility(View.VISIBLE)
            bottomSheetHolder?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            bottomSheetHolder?.showBusLineList(lineModel)
            view.busLineStatusView.visibility = View.GONE
            view.busLineStatusView.setBusLineReadyStatus(true)
            resetViews()
            busOverlayManager?.clearOverlays()
        }
        return flag
    }

    /**
     * Clearing tvLineStart also turns off the map click title toggle until a new title is shown.
     */
    private fun resetViews() {
        view.tvBustLineShortTitle.visibility = View.GONE
        view.tvBustLineShortTitle.text = null
        view.vgBusLineFullDisplay.visibility = View.GONE
        view.tvLineStart.text = null
        view.tvLineEnd.text = null
        view.back.setImageResource(R.drawable.core__title_bar_return_image)
    }

    /**
     * A running trip takes priority and asks to end. Otherwise a full selection is undone. false
     * means the activity should handle back itself.
     */
    fun onBackPressed(): Boolean {
        if (flight != null && flight!!.code == 1) {
            showEndConfirmDialog()
            return true
        }
        if (selectTipCallback.selectedBusLine != null && selectTipCallback.selectedCar != null) {
            resetSelection()
            return true
        }
        return false
    }

    /**
     * shutdown lets a running upload loop finish by its own check. Location updates stop only
     * here, not in onPause.
     */
    fun onDestroy() {
        view.mapView.onDestroy()
        locationClient.stop()
        executor.shutdown()
    }

    fun onPause() {
        view.mapView.onPause()
        view.baiduMap.isMyLocationEnabled = false
    }

    /**
     * Starts location updates, and the map's location layer is enabled again after onPause turned
     * it off.
     */
    fun onResume() {
        locationClient.start()
        view.mapView.onResume()
        view.baiduMap.isMyLocationEnabled = true
    }

    /**
     * Exposes the same listener that the bottom sheet calls, so outside code can drive line or car
     * selection.
     */
    fun getSelectTipCallback(): BottomSheetViewHolder.OnClickListener {
        return selectTipCallback
    }

    /**
     * Only matters if set before bind, which is where a value above 0 triggers the automatic
     * selection.
     */
    fun setPendingLineId(id: Long) {
        this.pendingLineId = id
    }

    /**
     * A code 1 flight restores a trip in progress: end mode, stations, title, the upload loop, and
     * the touch listener 800 ms later. Any other flight leaves the slider ready but hidden until a
     * car is chosen.
     */
    override fun bind(flight: BusLineInFlight?) {
        if (flight != null && flight.code == 1) {
            this.flight = flight
            this.view.busLineStatusView.visibility = View.VISIBLE
            this.bottomSheetHolder?.setVisibility(View.GONE)
            this.view.busLineStatusView.setBusLineReadyStatus(false)
            this.logUtils = FileLogUtils("班车路线" + this.flight?.tripId)
            this.busOverlayManager?.setStations(flight.locations)
            this.showLineTitle(flight.beginStation, flight.endStation)
            this.startLocationReporting()
            this.view.mapView.postDelayed({ setupMapTouchListener() }, 800)
        } else {
            view.busLineStatusView.setBusLineReadyStatus(true)
            view.busLineStatusView.visibility = View.GONE
        }

        // Data is always loaded. With a pending line id, the list is shown and the line selected
        // once the data arrives.
        if (pendingLineId > 0) {
            loadBusData(Runnable {
                bottomSheetHolder?.showBusLineList(lineModel)
                autoSelectLine()
            })
        } else {
            loadBusData(null)
        }

        // Posted so the cached location is applied after the map view has been laid out.
        this.view.mapView.post { locateCurrent() }
    }

    /**
     * Does nothing without a trip. Cancel puts the slider back into end mode. Confirm ends the
     * trip with the trip id and line id and finishes the activity on success; a false result or an
     * error leaves the slider in end mode.
     */
    fun showEndConfirmDialog() {
        val flight = this.flight ?: return
        val dialog = TwoOptionDialog()
        dialog.setLeftButton("取消") {
            view.busLineStatusView.setBusLineReadyStatus(false)
            LogHelper.logMessage("班车路线-取消结束")
        }
        dialog.setRightButton("结束行程") {
            LogHelper.logMessage("班车路线-确认结束")
            runWithExceptionCallback({ api.endTrip(flight.tripId, flight.shuttleBusId) }, { success ->
                if (success) {
                    view.busLineStatusView.setBusLineReadyStatus(true)
                    ToastUtils.show("路线已结束")
                    ownerActivity.finish()
                } else {
                    view.busLineStatusView.setBusLineReadyStatus(false)
                }
            }, { code, message -> ToastUtils.show(message); view.busLineStatusView.setBusLineReadyStatus(false) }, { ToastUtils.show("网络不给力"); view.busLineStatusView.setBusLineReadyStatus(false) }, true)
        }
        dialog.title = "确定结束此次行程吗？"
        dialog.showDialog()
    }

    companion object {

        /**
         * Tag for every Logger call in this class and its listener.
         */
        var TAG: String = SchoolBusPresenter::class.java.simpleName
    }

    /**
     * Includes every point in one bounds and fits it into the map view's current pixel size.
     */
    fun buildBoundsUpdate(points: List<LatLng>, mapView: MapView): MapStatusUpdate {
        val builder = LatLngBounds.Builder()
        for (latLng in points) {
            builder.include(latLng)
        }
        return MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                mapView.getWidth(), mapView.getHeight())
    }
}
