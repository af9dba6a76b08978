/*
 * Drives the exam simulator's route guidance list. bindRoute builds one row per route item, with
 * an optional light item placed at index 0, and start then marks the first position. On each
 * location fix, onLocationChanged picks the item the car is near and heading toward. scrollToItem
 * then scrolls to that item, marks rows as reached or next, and speaks through the view's text
 * reader. Row positions in contentList must match indices in routeItemList, because both are
 * addressed by the same index.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.RouteContainerView
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.RouteItemView
import cn.callalin.android.mars.refactor.business.voice.mockexam.LineLightType
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceTextUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.baidu.mapapi.model.LatLng
import org.jetbrains.anko.onClick

class RouteContainerPresenter(view: RouteContainerView) : BasePresenter<RouteContainerView, RouteModel>(view) {

    companion object {
        /**
         * An item further away than this value, as measured by GpsManager.getDistance, is never a
         * candidate.
         */
        private const val MAX_DISTANCE = 20.0
    }

    private var route: RouteModel? = null
    private var lastLatLng: LatLng? = null
    /**
     * This is the index of the last matched item. Each search starts here, and later matches must
     * lie beyond it unless it is 0.
     */
    private var currentIndex: Int = 0
    /**
     * This is also the index of the first instruction: 1 when a light item sits at index 0,
     * otherwise 0. isDirectionMatched skips the heading check for that index.
     */
    private var hasLightItem: Int = 0 // 0 表示无点灯语音
    private var running: Boolean = false
    private var currentItemView: RouteItemView? = null

    private val routeItemList = arrayListOf<RouteItemModel>()
    private val candidateList = arrayListOf<RouteItemModel>()
    var isRepeatVoiceEnabled: Boolean = true
    /**
     * A value of -1 means nothing has been spoken, so any position counts as new in scrollToItem.
     */
    private var lastSpokenIndex: Int = -1
    /**
     * Half-width of the heading window in degrees. With 90, an item matches when its direction
     * lies strictly within ±90 of the car's heading.
     */
    private var offset = 90 // 方向检测允许的角度偏差
    // 语音播报模式 ： 手动和自动

    private enum class RelocationMode {
        HAND_TOUCH, SELF_MOTION
    }

    override fun bind(model: RouteModel?) {
        bindRoute(model)
    }

    fun bindRoute(route: RouteModel?) {
        if (route == null) return
        this.route = route

        // The light item goes before the instructions, so every instruction index shifts by one.
        if (route.lightType != LineLightType.NO.type) {
            routeItemList.add(RouteItemModel(true,
                    route.lightVoiceTitle,
                    route.lightVoiceIconUrl,
                    route.lightVoiceContent))
        }
        routeItemList.addAll(route.instructionList)

        view.titleView.text = route.routeName
        // 渲染线路项
        view.contentList.removeAllViews()
        for ((index, item) in routeItemList.withIndex()) {
            val itemView = RouteItemView.inflateFromContext(view.context)
            RouteItemPresenter(itemView).bindItemModel(item)
            // A tap jumps to that row in HAND_TOUCH mode, which speaks the row even when it is the
            // light item.
            itemView.onClick {
                scrollToItem(RelocationMode.HAND_TOUCH, index)
            }

            view.contentList.addView(itemView)

            if (index == 0) {
                itemView.hideTopDivider() // 隐藏第一个节点的上方线条
            }

            if (index == routeItemList.size - 1) {
                itemView.hideBelowDivider()
            }
            if (item.isLight) {
                itemView.isLight = item.isLight
            }
        }
        // 测试用的
        if (CallalinConfig.isDebug()) {

            view.titleView.onClick {
                // Each tap cycles the offset through 40, 50, … 90 and back to 40, because 90 plus
                // 10 gives 100, which wraps to 40.
                offset += 10
                if (offset > 90){
                    offset = 40
                }
                view.titleView.text = "${route.routeName}   $offset"

            }
        }
        start()
    }

    fun start() {
        running = true
        // running is set before the null check, so it is true even when no route is bound.
        val model = route ?: return
        if (model.lightType == LineLightType.NO.type) {
            // Position -1 scrolls nowhere and speaks nothing; only row 0 becomes the next item.
            scrollToItem(RelocationMode.SELF_MOTION, -1)
            hasLightItem = 0
        } else {
            // 是否需要播报灯光指令
            if (MarsPreferences.isLightVoiceEnabled()) {
                // HAND_TOUCH at 0 reads the light item aloud, while SELF_MOTION at 0 marks it
                // reached without speaking.
                scrollToItem(RelocationMode.HAND_TOUCH, 0)
            } else {
                scrollToItem(RelocationMode.SELF_MOTION, 0)
            }
            hasLightItem = 1
        }
    }

    fun stop() {
        running = false
        lastSpokenIndex = -1
        currentIndex = 0
        view.textReader.stop()
        // 重置所有线路项的状态
        for (index in 0 until view.contentList.childCount) {
            val itemView = view.contentList.getChildAt(index) as RouteItemView
            itemView.setState(0)
        }
    }

    fun playCurrentItem() {
        currentItemView?.let { view -> view.stopBlinking() }
    }

    fun pauseCurrentItem() {
        currentItemView?.let { view -> view.startBlinking() }

    }

    /**
     * 停止点灯语音
     */
    fun stopLightVoice() {
        val model = route!!
        if (model.lightType != LineLightType.NO.type) {
            // Speech is cut only when the last item spoken was the light item at index 0.
            if (lastSpokenIndex == 0) {
                view.textReader.stop()
            }
        }
    }

    fun setFinishToneState(enable: Boolean) {
        view.textReader.setFinishToneState(enable)
    }

    fun onLocationChanged(latLng: LatLng, direction:Double) {
        if (!running) return
        if (!GpsManager.getInstance().isGpsFixed) return

        if (isRepeatVoiceEnabled) {
            // With repeats enabled, the search restarts from index 0 on every fix, so items
            // already passed can match and be spoken again.
            currentIndex = 0
        }
        candidateList.clear()
        val list = arrayListOf<Int>()
        for (index in currentIndex until routeItemList.size) {
            val distance = GpsManager.getInstance().getDistance(latLng, routeItemList[index].getLatLng())
            // Light items never match by location; they are reached only through start or a tap.
            if (!routeItemList[index].isLight && distance <= MAX_DISTANCE) {
                list.add(index)
            }
        }
        list.forEach {
            candidateList.add(routeItemList[it])
        }
        var index = -1
        if (CollectionUtils.isNotEmpty(candidateList)) {
            // A single candidate is taken directly when its heading matches. Otherwise it goes
            // through the filter below, where a mismatched heading removes it and the result stays
            // -1.
            if (candidateList.size == 1 && isDirectionMatched(direction,candidateList[0])) {
                // 满足距离和角度
                index = routeItemList.indexOf(candidateList[0])
            } else {
                val tempCandidateList = candidateList.iterator()
                while (tempCandidateList.hasNext()) {
                    val item = tempCandidateList.next()
                    // The filter keeps items whose heading matches and that lie after
                    // currentIndex; when currentIndex is 0, any index passes.
                    if (!(isDirectionMatched(direction,item) && (currentIndex == 0 || routeItemList.indexOf(item) > currentIndex))) {
                        tempCandidateList.remove()
                    }
                }
                index = findNearestIndex(candidateList)
            }
        }

        if (index != -1) {
            if (CallalinConfig.isDebug()) {
                ToastUtils.showToast("当前是正在读---${view.textReader.isReading()}")
            }
            // While the reader is speaking, nothing new is scrolled to or spoken, yet currentIndex
            // still advances below.
            if (!view.textReader.isReading()) {
                lastLatLng = latLng
                scrollToItem(RelocationMode.SELF_MOTION, index)
            }
            currentIndex = index
        }

        currentItemView?.updateDistance(latLng)
    }

    /**
     * The choice follows route order, not distance: the smallest index minus currentIndex wins,
     * ties go to the earlier list entry, and an empty list gives -1. For example, with
     * currentIndex 3 and candidates at 5 and 7, the result is 5.
     */
    private fun findNearestIndex(list: List<RouteItemModel>): Int {
        var distance: Int = 9999
        var tIndex: Int = -1
        for (model in list) {
            val index = routeItemList.indexOf(model)
            if ((index - currentIndex) < distance) {
                distance = index - currentIndex
                tIndex = index
            }
        }
        if (CallalinConfig.isDebug()) {
            ToastUtils.showToast("找到的点位置为--$tIndex")
        }
        return tIndex
    }

    private fun isDirectionMatched(direction: Double, model: RouteItemModel): Boolean {
        // An item without a direction always matches.
        val modelDirection: Double = model.getDirection() ?: return true
        // 灯光不需要判断角度，方向， 第一个操作指令不需要判断角度和方向
        if (routeItemList.indexOf(model) == hasLightItem) return true
        var minDirection = direction - offset
        var maxDirection = direction + offset
        var targetDirection = modelDirection
        // The target is shifted across the 0/360 seam. Heading 350 with offset 90 gives the window
        // 260–440, so a target of 10 becomes 370 and matches. Heading 20 gives -70–110, so a
        // target of 340 becomes -20 and matches.
        if (targetDirection < offset && maxDirection > 360) {
            targetDirection += 360
        }
        if (targetDirection > 360 - offset && minDirection < 0) {
            targetDirection -= 360
        }
        return targetDirection > minDirection && targetDirection < maxDirection
    }

    private fun scrollToItem(mode: RelocationMode, position: Int) {
        val view = view
        // A negative position leaves the scroll where it is.
        if (position >= 0) {
            val point = view.contentList.getChildAt(position)
            view.scrollView.smoothScrollTo(0, point.top)
        }
        for (index in 0 until view.contentList.childCount) {
            val itemView = view.contentList.getChildAt(index) as RouteItemView
            // Rows up to the position get state 2, the row after it gets state 1 and becomes
            // currentItemView, and all other rows get state 0.
            if (index <= position) {
                // 已到达的线路项
                itemView.setState(2)

                // lastSpokenIndex is set only when the item is actually spoken, so a light item
                // left silent in SELF_MOTION still speaks on a later tap.
                if (index == position && lastSpokenIndex != position) {
                    if (itemView.isLight) {
                        if (mode == RelocationMode.HAND_TOUCH) {
                            // 灯光项只在手动触发时播报
                            view.textReader.speak(VoiceTextUtils.toSsml(itemView.getContent()))
                        }
                    } else {
                        view.textReader.speak(VoiceTextUtils.toSsml(itemView.getContent()))
                    }
                    if (!itemView.isLight || mode == RelocationMode.HAND_TOUCH) {
                        lastSpokenIndex = position
                    }
                }
            } else if (index == position + 1) {
                // 下一个线路项
                itemView.setState(1)
                currentItemView = itemView
                // lastLatLng is set only when onLocationChanged scrolls, so it is null until the
                // first location match.
                currentItemView?.updateDistance(lastLatLng)
            } else {
                // 尚未到达的线路项
                itemView.setState(0)
            }
        }
    }
}
