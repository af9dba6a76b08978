/*
 * Shows a route as a vertical list of instruction rows and advances through them as GPS fixes
 * arrive, reading reached rows aloud. bindRoute builds routeItems from an optional leading
 * light-voice row plus the route's instructions, inflates one RouteItemView per row in the same
 * order and calls start. onLocationChanged picks rows within NEARBY_DISTANCE_METERS from
 * lastMatchedIndex on, filters them by heading and hands the chosen index to updateItemStates.
 * updateItemStates marks rows done, next or pending, scrolls and starts the text reader. stop
 * clears the row states and the speech bookkeeping.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view.RouteContainerView
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.RouteItemView
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.LineLightType
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.utils.VoiceTextUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.baidu.mapapi.model.LatLng
import org.jetbrains.anko.onClick

class RouteContainerPresenter(view: RouteContainerView) : BasePresenter<RouteContainerView, RouteModel>(view) {
    /**
     * Set by bindRoute; stopReadingOnLightItem dereferences it with !!, so it must run after a
     * bind.
     */
    private var routeModel: RouteModel? = null
    /**
     * Fixes are ignored unless start has run and stop has not run since.
     */
    private var started = false
    /**
     * The row in state 1, the next target; fixes refresh its distance and the blink methods act on
     * it.
     */
    private var currentItemView: RouteItemView? = null
    /**
     * The fix that last moved the states; its distance is shown on the next row, including after a
     * tap.
     */
    private var lastLatLng: LatLng? = null
    /**
     * Lower bound of the row search; 0 also means any in-direction row may match.
     */
    private var lastMatchedIndex = 0
    /**
     * Index of the first instruction row, 0 without a light row and 1 with one; isInDirectionRange
     * skips the heading check for it.
     */
    private var lightItemIndex = 0
    /**
     * Row order here matches contentList child order, so one index addresses both.
     */
    private val routeItems = ArrayList<RouteItemModel>()
    /**
     * Scratch list refilled on each fix.
     */
    private val nearbyItems = ArrayList<RouteItemModel>()

    /**
     * When true, every fix searches from row 0 again, so earlier rows can be matched and read
     * again.
     */
    var repeatVoiceEnabled = true

    override fun bind(model: RouteModel?) {
        bindRoute(model as RouteModel?)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun bindRoute(model: RouteModel?) {
        model?.let { route ->
            routeModel = route

            // The light-voice row, flagged isLight, is inserted ahead of the instructions.
            if (route.lightType != LineLightType.NO.type) {
                routeItems.add(RouteItemModel(true, route.lightVoiceTitle,
                        route.lightVoiceIconUrl, route.lightVoiceContent))
            }

            routeItems.addAll(route.instructionList)

            (view as RouteContainerView).titleView.text = route.routeName
            (view as RouteContainerView).contentList.removeAllViews()

            routeItems.forEachIndexed { index, model ->
                val itemView = RouteItemView.inflateFromContext((view as RouteContainerView).context)
                val itemPresenter = RouteItemPresenter(itemView)
                itemPresenter.updateView(model)
                // Each row's tap handler captures its index and re-marks the list as a hand touch,
                // which also reads light rows aloud.
                itemView.onClick { updateItemStates(RelocationMode.HAND_TOUCH, index) }

                (view as RouteContainerView).contentList.addView(itemView)

                if (index == 0) {
                    itemView.hideTopDivider()
                }

                if (index == routeItems.size - 1) {
                    itemView.hideBelowDivider()
                }

                if (model.isLight == true) {
                    itemView.isLight = model.isLight!!
                }
            }

            // Debug builds let a tap on the title cycle the heading window offset through 40, 50 …
            // 90 and show it beside the route name.
            if (CallalinConfig.isDebug()) {
                (view as RouteContainerView).titleView.onClick {
                    offset += 10

                    if (offset > 90) {
                        offset = 40
                    }

                    (view as RouteContainerView).titleView.text = route.routeName + "   " + offset
                }
            }
            // Tracking starts as soon as a route is bound.
            start()
        }
    }

    /**
     * Without a light row, position -1 leaves every row pending except row 0, which becomes next.
     * With one, the light row is marked done and read only when the voice-light preference is on,
     * and row 1 becomes next.
     */
    fun start() {
        started = true
        routeModel?.let {
            if (it.lightType == LineLightType.NO.type) {
                updateItemStates(RelocationMode.SELF_MOTION, -1)
                lightItemIndex = 0
            } else {
                if (MarsPreferences.isVoiceLightOn()) {
                    updateItemStates(RelocationMode.HAND_TOUCH, 0)
                } else {
                    updateItemStates(RelocationMode.SELF_MOTION, 0)
                }
                lightItemIndex = 1
            }
        }
    }

    /**
     * spokenIndex returns to -1 so every row can be read again after the next start.
     */
    fun stop() {
        started = false
        spokenIndex = -1
        lastMatchedIndex = 0
        (view as RouteContainerView).textReader.stop()
        val allChildViews = arrayListOf<RouteItemView>()
        for (i in 0 until (view as RouteContainerView).contentList.childCount) {
            allChildViews.add((view as RouteContainerView).contentList.getChildAt(i) as RouteItemView)
        }

        allChildViews.forEach {
            it.setState(0)
        }
    }

    fun stopReadingIfNeeded() {
        (view as RouteContainerView?)?.textReader?.stop()
    }

    fun highlightCurrentItem() {
        currentItemView?.startBlinking()
    }

    fun unhighlightCurrentItem() {
        currentItemView?.stopBlinking()
    }

    /**
     * Stops speech only when the light row, index 0, is the last one read.
     */
    fun stopReadingOnLightItem() {
        if (routeModel!!.lightType != LineLightType.NO.type) {
            if (spokenIndex == 0) {
                (view as RouteContainerView).textReader.stop()
            }
        }
    }

    fun setFinishToneState(enable: Boolean) {
        (view as RouteContainerView).textReader.setFinishToneEnabled(enable)
    }

    /**
     * A fix is used only while started and while GpsManager reports it is locating.
     */
    fun onLocationChanged(location: LatLng, bearing: Double) {
        if (started) {
            if (GpsManager.instance.isLocating) {
                if (repeatVoiceEnabled) {
                    lastMatchedIndex = 0
                }

                nearbyItems.clear()

                (lastMatchedIndex until routeItems.size)
                        .filter {
                            val distance = GpsManager.instance.getDistanceBetween(location,
                                    routeItems[it].latLng)
                            !routeItems[it].isLight && distance <= NEARBY_DISTANCE_METERS
                        }
                        .mapTo(nearbyItems) { routeItems[it] }

                // A single nearby row in the heading window wins outright, even if it lies behind
                // lastMatchedIndex. Otherwise the rows kept are those in the window and after
                // lastMatchedIndex, and the lowest index wins. For example, lastMatchedIndex 3
                // with rows 2, 5 and 7 in the window gives 5. No match gives -1.
                val currentIndex = if (CollectionUtils.isNotEmpty(nearbyItems)) {
                    if (nearbyItems.size == 1 && isInDirectionRange(bearing, nearbyItems[0])) {
                        routeItems.indexOf(nearbyItems[0])
                    } else {
                        nearbyItems.removeAll { !(isInDirectionRange(bearing, it)
                                && (lastMatchedIndex == 0 || routeItems.indexOf(it) > lastMatchedIndex)) }

                        findNearestIndex(nearbyItems)
                    }
                } else -1

                if (currentIndex != -1) {
                    if (CallalinConfig.isDebug()) {
                        LogUtils.debug("当前是正在读---" + (view as RouteContainerView).textReader.isReading())
                    }

                    // While the reader is still speaking the row states stay as they are, but
                    // lastMatchedIndex still moves on.
                    if (!(view as RouteContainerView).textReader.isReading()) {
                        lastLatLng = location
                        updateItemStates(RelocationMode.SELF_MOTION, currentIndex)
                    }

                    lastMatchedIndex = currentIndex
                }

                currentItemView?.updateDistance(location)
            }
        }
    }

    /**
     * Returns the index closest above lastMatchedIndex among the given rows, or -1 for an empty
     * list.
     */
    private fun findNearestIndex(nearbyItems: List<RouteItemModel>): Int {
        var nearestIndex = -1
        var nearestDis = 9999

        for (model in nearbyItems) {
            val index = routeItems.indexOf(model)
            if (index - lastMatchedIndex < nearestDis) {
                nearestIndex = index
                nearestDis = index - lastMatchedIndex
            }
        }
        if (CallalinConfig.isDebug()) {
            LogUtils.debug("找到的点位置为--" + nearestIndex)
        }
        return nearestIndex
    }

    private var spokenIndex = -1
    private var offset = 90
    /**
     * Compares the row direction with a window of offset degrees either side of the bearing,
     * shifting it by 360 to handle wraparound. For bearing 350 and offset 90 the window is 260 to
     * 440, so direction 10 becomes 370 and passes. Rows with no direction always pass.
     */
    private fun isInDirectionRange(bearing: Double, model: RouteItemModel): Boolean {
        if (model.direction != null && routeItems.indexOf(model) != lightItemIndex) {
            var direction = model.direction!!
            var lowerBound = bearing - offset
            var upperBound = bearing + offset

            if (direction <= lowerBound) {
                direction += 360
            }
            if (direction >= upperBound) {
                direction -= 360
            }

            return direction > lowerBound && direction < upperBound
        } else {
            return true
        }
    }

    /**
     * Position -1 marks no rows done and makes row 0 the next row.
     */
    private fun updateItemStates(mode: RelocationMode, position: Int) {
        if (position >= 0) {
            (view as RouteContainerView).scrollView.smoothScrollTo(0,
                    (view as RouteContainerView).contentList.getChildAt(position).top)
        }

        // 2: items up to the position, 1: the next item, 0: the rest
        for (i in 0 until (view as RouteContainerView).contentList.childCount) {
            val itemView = (view as RouteContainerView).contentList.getChildAt(i) as RouteItemView
            if (i <= position) {
                itemView.setState(2)
                // Each position is spoken once until spokenIndex moves. A light row reached on
                // SELF_MOTION stays silent and is not marked spoken, so a later tap still reads it.
                if (i == position && spokenIndex != position) {
                    if (itemView.isLight) {
                        if (mode == RelocationMode.HAND_TOUCH) {
                            (view as RouteContainerView).textReader.startReading(VoiceTextUtils.toSsml(itemView.content))
                        }
                    } else {
                        (view as RouteContainerView).textReader.startReading(VoiceTextUtils.toSsml(itemView.content))
                    }
                    if (!itemView.isLight || mode == RelocationMode.HAND_TOUCH) {
                        spokenIndex = position
                    }
                }
            } else if (i == position + 1) {
                // If position is the last row, no row gets state 1 and currentItemView keeps its
                // earlier view.
                itemView.setState(1)
                currentItemView = itemView
                currentItemView?.updateDistance(lastLatLng)
            } else {
                itemView.setState(0)
            }
        }
    }

    /**
     * HAND_TOUCH comes from row taps and the voice-light preference; SELF_MOTION comes from GPS
     * matches and start.
     */
    private enum class RelocationMode {
        HAND_TOUCH, SELF_MOTION
    }

    companion object {
        /**
         * Search radius checked against GpsManager.getDistanceBetween for each non-light row.
         */
        private const val NEARBY_DISTANCE_METERS = 20.0
    }
}
