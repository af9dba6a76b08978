/*
 * Drives spoken playback along a route: it lists an optional light item followed by the route's
 * instruction items, binds one presenter and view per item, and on each GPS fix decides which item
 * to speak next. Location fixes go through onLocationChanged to either findNearbyItems, which
 * picks a pending candidate ahead of the current item, or checkPendingItem, which speaks or skips
 * that candidate as the user closes in or moves away. updatePosition alone moves currentPosition,
 * repaints every item state and triggers speech. start sets the initial position, and reset
 * reports misses and clears read flags for another run.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks

import android.graphics.Color
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter.RouteItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.RouteItemView
import cn.callalin.android.mars.coach.business.tools.voice.route.LineLightType
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.statistics.VoiceReporter
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import com.baidu.mapapi.model.LatLng
import cn.callalin.android.core.utils.ToastUtils

class RoutePlayer constructor(
        private val routeModel: RouteModel,
        private val routeView: RouteView
) {

    /**
     * 线路上的点（按照线路顺序），正序
     */
    private val routeItemList = ArrayList<RouteItemModel>()
    /**
     * 附近的候选点
     */
    private val routeList = ArrayList<RouteItemModel>()

    /**
     * Presenters in the same order as routeItemList, so one index means the same item in both
     * lists.
     */
    private val presenterList = ArrayList<RouteItemPresenter>()
    /**
     * Presenter of the item after currentPosition; it receives distance updates and the blinking
     * dot.
     */
    private var currentPresenter: RouteItemPresenter? = null
    private var currentLatLng: LatLng? = null

    /**
     *  当前播报到的点位所在列表位置
     */
    private var currentPosition = -1
    /*** 待播报的点*/
    private var pendingItem: RouteItemModel? = null

    /**
     * Distance at which the pending item is spoken; set from distanceToReader in findNearbyItems
     * and never below MIN_RADIUS.
     */
    private var approachRadius = NEAR_DISTANCE
    /**
     * Consecutive fixes on which the distance to the pending item did not shrink.
     */
    private var approachCount = 0
    /**
     * Distance to the pending item at the previous fix, used to detect moving away.
     */
    private var lastDistance = 777.0
    /**
     * Index of the first instruction item: 1 when a light item holds index 0, else 0.
     * isInDirection never rejects the item at this index.
     */
    private var startPosition = 0

    init {
        presenterList.clear()
        routeItemList.clear()
        // The light item goes in first so that it sits at index 0, which start relies on.
        addLightItem(routeModel)
        routeItemList.addAll(routeModel.instructionList)
        routeItemList.forEachIndexed { index, routeItemModel ->
            val view = RouteItemView.newInstance(routeView.context)
            val presenter = RouteItemPresenter(view)
            presenter.bind(routeItemModel)
            presenterList.add(presenter)
            // Tapping a row jumps playback to that item and speaks it.
            view.setOnClickListener { updatePosition(index) }
            routeView.addItemView(view)
            if (index == 0) {
                view.hideTopDivider()
            }
            if (index == routeItemList.lastIndex) {
                view.hideBelowDivider()
            }
        }
    }

    fun reset(routeId: String) {
        // The report reads read flags and currentPosition, so it has to run before both are
        // cleared.
        reportMissedItems(routeId)
        for (routeItemModel in routeItemList) {
            routeItemModel.isRead = false
        }
        this.approachCount = 0
        this.currentPosition = -1
        this.pendingItem = null
        for (presenter in presenterList) {
            presenter.setState(0)
        }
    }

    fun stopVoice() {
        if (currentPosition == 0)
            TextReaderManager.stopReading()
    }

    /**
     * 没有灯光点时从头开始，否则直接播报灯光点
     */
    fun start() {
        if (isNoLightRoute()) {
            // With no light item nothing is spoken; position -1 marks item 0 as the next one and
            // makes it currentPresenter.
            updatePosition(-1)
            currentPosition = -1
            startPosition = 0
        } else {
            // Speaks the light item at index 0 when the voice light preference is on, and marks
            // the first instruction as next.
            updatePosition(0)
            currentPosition = 0
            startPosition = 1
        }

    }

    fun startAnimation() {
        currentPresenter?.startBlueDotBlink()
    }

    fun stopAnimation() {
        currentPresenter?.stopBlueDotBlink()
    }

    fun onLocationChanged(latLng: LatLng, mapFacing: Double, distanceToReader: Float) {
        currentLatLng = latLng
        currentPresenter?.updateDistance(currentLatLng)
        // Distance display updates even without a GPS lock, but item selection waits for one.
        if (!GpsManager.isGpsLocked) {
            return
        }
        if (pendingItem == null) {
            findNearbyItems(latLng, mapFacing, distanceToReader)
        } else {
            checkPendingItem(latLng)
        }
    }

    private fun checkPendingItem(currentLatLng: LatLng) {
        val beyond20m: Double
        val pendingLatLng = pendingItem!!.latLng
        val distanceToPendingItem = distanceTo(currentLatLng, pendingLatLng)
        // Zero or more means the user got no closer since the previous fix.
        beyond20m = distanceToPendingItem - lastDistance

        // Example: after a fix at 30 m, fixes at 32 m and 35 m raise the count to 1, then 2; any
        // closer fix resets it to 0.
        approachCount = if (beyond20m >= 0) {
            approachCount + 1
        } else {
            0
        }

        // Speak the pending item when the reader is idle and the user is inside approachRadius, or
        // has moved away on two or more fixes while over 20 m from it.
        if (!TextReaderManager.isReaderBusy() && (distanceToPendingItem <= approachRadius || approachCount > 1 && distanceToPendingItem > NEAR_DISTANCE)) {
            if (CallalinConfig.isDebug()) {
                routeView.setItemBackgroundColor(routeItemList.indexOf(pendingItem!!));
            }
            updatePosition(routeItemList.indexOf(pendingItem!!));
            approachCount = 0
            pendingItem = null
        }

        // Reached only while the reader is busy, because with an idle reader the same moving-away
        // test already fired above; the passed item is skipped and the one after it is spoken.
        if (pendingItem != null && approachCount > 1 && distanceToPendingItem > NEAR_DISTANCE) {
            if (CallalinConfig.isDebug()) {
                routeView.setItemBackgroundColor(routeItemList.indexOf(pendingItem!!), Color.RED);
            }
            updatePosition(routeItemList.indexOf(pendingItem!!) + 1);
            approachCount = 0
            pendingItem = null
        }
        lastDistance = distanceToPendingItem
    }

    /**
     * 查找附近声音点
     * @params currentLatLng
     * @params mapFacing
     * @params distanceToReader
     */
    private fun findNearbyItems(currentLatLng: LatLng, mapFacing: Double, distanceToReader: Float) {
        approachRadius = distanceToReader
        if (approachRadius < MIN_RADIUS) {
            approachRadius = MIN_RADIUS
        }

        this.routeList.clear()

        // 1 找到20米范围内的点，不包括灯光点
        val itemsWithin20Meter = ArrayList<RouteItemModel>()
        for (routeItemModel in routeItemList) {
            val distance = distanceTo(currentLatLng, routeItemModel.latLng)
            // Light items are never picked by location; only start or a row tap reaches them.
            if (routeItemModel.isLight || distance > NEAR_DISTANCE)
                continue
            itemsWithin20Meter.add(routeItemModel)
        }
        for (routeItemModel in itemsWithin20Meter) {
            this.routeList.add(routeItemModel)
        }

        //没有点，则退出
        if (this.routeList.isEmpty()) {
            return
        }

        var positionInItems = -1
        // A lone candidate is filtered only by heading, not by whether it lies at or before
        // currentPosition.
        if (this.routeList.size == 1) {
            if (isInDirection(mapFacing, this.routeList[0])) {
                if (CallalinConfig.isDebug()) {
                    routeView.showToast("找到点：" + this.routeList[0].title);
                }
                positionInItems = routeItemList.indexOf(this.routeList[0])
            }
        } else {
            val iterator = this.routeList.iterator()
            while (iterator.hasNext()) {
                val routeItemModel = iterator.next()
                // Drops candidates that are off heading or at or before the current item; the
                // position test is skipped while currentPosition is 0.
                if (!isInDirection(mapFacing, routeItemModel) || (currentPosition != 0 && routeItemList.indexOf(routeItemModel) <= currentPosition)) {
                    iterator.remove()
                }
            }
            // Returns -1 when every candidate was removed.
            positionInItems = findNearestIndex(this.routeList)
        }
        // Finding the item that is already current sets nothing pending.
        if (positionInItems != -1 && currentPosition != positionInItems) {
            pendingItem = routeItemList[positionInItems]
        }
    }


    /*** 是否是没有点亮的路线 */
    private fun isNoLightRoute(): Boolean {
        return routeModel.lightType == LineLightType.NO.type
    }

    private fun addLightItem(routeModel: RouteModel) {
        if (routeModel.lightType != LineLightType.NO.type) {
            routeItemList.add(
                    RouteItemModel(
                            true,
                            routeModel.lightVoiceTitle,
                            routeModel.lightVoiceIconUrl,
                            routeModel.lightVoiceContent))
        }
    }

    /**
     * 上报遗漏播报的点
     */
    private fun reportMissedItems(requestId: String) {
        // Nothing is reported until an item has been reached, since -1 and out-of-range positions
        // return here.
        if (currentPosition < 0 || currentPosition >= routeItemList.size) {
            return
        }
        var missedCount = 0
        // Counts unread non-light items up to and including the current one; items are marked read
        // only in updatePosition.
        for (index in 0 until currentPosition + 1) {
            if (routeItemList[index].isRead || routeItemList[index].isLight)
                continue
            missedCount++
        }

        if (CallalinConfig.isDebug() && missedCount > 0) {
            /* 遗漏播报的点*/
            val missedItemsPosition = ArrayList<Int>()
            // Unlike missedCount, this debug list also includes an unread light item.
            for (index in 0 until currentPosition + 1) {
                if (routeItemList[index].isRead)
                    continue
                missedItemsPosition.add(index)
            }
            for (integer in missedItemsPosition) {
                ToastUtils.showToast(routeItemList[integer].title)
            }
            ToastUtils.showToast("漏播了$missedCount 个点")
        }

        MarsUtils.logEventWithParams("语音播报-线索遗漏播放",
                mapOf(Pair("str1", (currentPosition + 1).toString()),
                        Pair("str2", missedCount.toString()),
                        Pair("str3", requestId)))

        // Example: with 10 items the threshold is 2.0, so 1 miss reports a low miss rate and 2
        // misses do not.
        if (missedCount < routeItemList.size * 0.2f) {
            VoiceReporter.reportLowMissRate()
        }
    }

    /**
     * 找到最近的点
     * 调试模式下提示找到的点
     */
    private fun findNearestIndex(items: List<RouteItemModel>): Int {
        var minDistanceNumber = 9999

        var minDistanceItemIndex = -1
        for (item in items) {
            val index = routeItemList.indexOf(item)
            // Picks the candidate with the smallest list index, which is the closest ahead in
            // route order, not in metres.
            if (index - currentPosition < minDistanceNumber) {
                minDistanceNumber = index - currentPosition
                minDistanceItemIndex = index
            }
        }

        if (CallalinConfig.isDebug() && minDistanceItemIndex >= 0) {
            routeView.showToast("找到点：" + routeItemList[minDistanceItemIndex].title);
        }
        return minDistanceItemIndex
    }

    private fun updatePosition(position: Int) {
        // Serializes position changes, which arrive from row clicks as well as from location
        // fixes.
        synchronized(this) {
            currentPosition = position
            if (position >= 0)
                routeView.scrollToPosition(position)
            for (i in presenterList.indices) {
                val presenter = presenterList[i]
                if (i <= position) {
                    // 已播报
                    presenter.setState(2)
                    if (i == position) {
                        // A light item is spoken only when the voice light preference is on, yet
                        // it is still marked read below.
                        if (presenter.isLight) {
                            if (MarsPreferences.isVoiceLightOn()) {
                                TextReaderManager.speak(presenter.getContentText())
                            }
                        } else {
                            TextReaderManager.speak(presenter.getContentText())
                        }
                        routeItemList[position].isRead = true
                    }
                } else if (i == position + 1) {
                    // 下一个待播报
                    presenter.setState(1)
                    // For position -1 this makes item 0 current; for the last index no presenter
                    // is reassigned.
                    currentPresenter = presenter
                    currentPresenter?.updateDistance(currentLatLng)
                } else {
                    presenter.setState(0)
                }
            }
        }
    }


    // 角度筛选
    private fun isInDirection(mapFacing: Double, routeItemModel: RouteItemModel): Boolean {
        // 未设置方向则不筛选
        val direction = routeItemModel.direction ?: return true

        // 起始点处理
        if (routeItemList.indexOf(routeItemModel) == startPosition) {
            // The first instruction item passes regardless of heading.
            return true
        }

        // DIRECTION_TOLERANCE 预期为90度
        var min = mapFacing - DIRECTION_TOLERANCE
        var max = mapFacing + DIRECTION_TOLERANCE

        // Shifts direction by 360 into the window around mapFacing: facing 350 gives 260 to 440,
        // so a direction of 10 becomes 370 and passes; the bounds are exclusive, so an item
        // exactly 90 degrees off fails.
        var target = direction
        if (target < min) {
            target += 360
        }

        if (target > max) {
            target -= 360
        }

        return target > min && target < max
    }

    private fun distanceTo(source: LatLng, target: LatLng): Double {
        return GpsManager.getDistance(source, target)
    }

    companion object {
        /**
         * Half-width in degrees of the accepted heading window.
         */
        private const val DIRECTION_TOLERANCE = 90
        private const val NEAR_DISTANCE = 20f // meter
        private const val MIN_RADIUS = 10f // meter
    }


}
