/*
 * Tracks pending red dots per home tab in three name-keyed sets and tells one listener which tabs
 * have any. Every add or remove wrapper ends in addDot or removeDot, which change one set under
 * lock and, if asked, call notifyDotChanged. That method turns the set sizes into three booleans
 * and delivers them on the main thread, either directly or through ToastUtils.post.
 */
package cn.callalin.android.mars.coach.business.home.reddot

import cn.callalin.android.core.utils.ToastUtils
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 管理首页红点显示状态的工具类
 * <p>
 * 每个页面用一个集合来保存目前需要展示的红点，
 * 集合中有红点的话，对应页面显示红点，否则不显示。
 * <p>
 * 在任何时候只能有一份红点实例，所以这个类就被设计成单例模式了。
 */
object HomePageRedDotManager {

    enum class PAGE {
        COACH,   //教练页面上的红点集合
        TOOLS,   //工具页面上的红点集合
        MINE     //我的页面上的红点集合
    }

    /**
     * These sets rely on RedDotModel equality, which compares only name, so each page holds at
     * most one dot per name.
     */
    private val coachDots = CopyOnWriteArraySet<RedDotModel>()
    private val toolsDots = CopyOnWriteArraySet<RedDotModel>()
    private val mineDots = CopyOnWriteArraySet<RedDotModel>()

    // view层需要监听标红点事件，改变ui显示状态
    private var listener : RedDotListener? = null

    /**
     * Every mutation and notifyDotChanged lock this monitor, and notifyDotChanged is called while
     * addDot, removeDot or clearDots already hold it; this works because JVM monitors are
     * reentrant.
     */
    private val lock = byteArrayOf(0)


    /**
     * Only one listener is kept, so a new call replaces the previous one, and null stops
     * notifications.
     */
    fun setRedDotListener(listener: RedDotListener?) {
        this.listener = listener
    }

    // The same calls under the names the main pages use.
    fun setListener(listener: RedDotListener?) = setRedDotListener(listener)

    fun addMineDotModel(model: RedDotModel, shouldRefresh: Boolean) = addMineDot(model, shouldRefresh)

    fun addToolsDotByTitle(title: String) = addToolsDot(title)

    /**
     * Each of the three removals refreshes on its own, so the listener can be called three times
     * for one name.
     */
    fun removeAllDots(name: String) {
        removeCoachDot(name)    // 移除教练Tab中特定红点，并刷新教练Tab主页UI
        removeToolsDot(name)    // 移除工具Tab中特定红点，并刷新工具Tab主页UI
        removeMineDotAndNotify(name) // 移除我的Tab中特定红点，并刷新我的Tab主页UI
    }

    fun removeCoachDot(name: String) {
        removeDot(PAGE.COACH, RedDotModel(name), true)
    }

    fun addCoachDot(model: RedDotModel) {
        addDot(PAGE.COACH, model, true)
    }

    fun addCoachDot(type: String) {
        addCoachDot(RedDotModel(type))
    }

    fun removeToolsDot(name: String) {
        removeDot(PAGE.TOOLS, RedDotModel(name), true)
    }

    fun addToolsDot(model: RedDotModel) {
        addDot(PAGE.TOOLS, model, true)
    }

    fun addToolsDot(type: String) {
        addToolsDot(RedDotModel(type))
    }

    fun addMineDot(model: RedDotModel, shouldRefresh: Boolean) {
        addDot(PAGE.MINE, model, shouldRefresh)
    }

    fun addMineDot(type: String, shouldRefresh: Boolean) {
        addMineDot(RedDotModel(type), shouldRefresh)
    }

    fun addMineDotAndNotify(type: String) {
        addMineDot(RedDotModel(type), true)
    }

    fun removeMineDot(name: String, shouldRefresh: Boolean) {
        removeDot(PAGE.MINE, RedDotModel(name), shouldRefresh)
    }

    fun removeMineDotAndNotify(name: String) {
        removeDot(PAGE.MINE, RedDotModel(name), true)
    }

    fun addMineDotSilently(type: String) {
        addMineDot(type, false)
    }

    fun removeMineDotSilently(name: String) {
        removeDot(PAGE.MINE, RedDotModel(name), false)
    }

    /**
     * Adding a name that is already present leaves the stored model unchanged. For example, adding
     * RedDotModel("a", NEW_TAG, 3) after RedDotModel("a") keeps type CIRCLE and count 0.
     */
    private fun addDot(page: PAGE, model: RedDotModel, shouldRefresh: Boolean) {
        synchronized(lock) {
            when (page) {
                PAGE.COACH -> coachDots.add(model)
                PAGE.TOOLS -> toolsDots.add(model)
                PAGE.MINE -> mineDots.add(model)
            }
            if (shouldRefresh)
                notifyDotChanged()
        }
    }

    /**
     * Removal matches by name only, so RedDotModel(name) removes the stored dot whatever its type
     * or count. An absent name changes nothing but still triggers a refresh when shouldRefresh is
     * true.
     */
    private fun removeDot(page: PAGE, model: RedDotModel, shouldRefresh: Boolean) {
        synchronized(lock) {
            when (page) {
                PAGE.COACH -> coachDots.remove(model)
                PAGE.TOOLS -> toolsDots.remove(model)
                PAGE.MINE -> mineDots.remove(model)
            }
            if (shouldRefresh)
                notifyDotChanged()
        }
    }

    private fun findDotByName(name: String, set: CopyOnWriteArraySet<RedDotModel>): RedDotModel? {
        return set.firstOrNull { name == it.name }
    }

    fun findDot(page: PAGE, name: String): RedDotModel? {
        return when (page) {
            PAGE.COACH -> findDotByName(name, coachDots)
            PAGE.TOOLS -> findDotByName(name, toolsDots)
            PAGE.MINE -> findDotByName(name, mineDots)
        }
    }

    /**
     * 在红点状态发生改变的时候调用，进行通知
     */
    fun notifyDotChanged() {
        synchronized(lock) {
            if (ToastUtils.isMainThread()) {
                listener?.onDotStateChanged(coachDots.size > 0, toolsDots.size > 0, mineDots.size > 0)
            } else {
                // Off the main thread the call is handed to ToastUtils.post, and the posted lambda
                // reads the set sizes when it runs, not when it was posted.
                ToastUtils.post {
                    listener?.onDotStateChanged(coachDots.size > 0, toolsDots.size > 0, mineDots.size > 0)
                }
            }
        }
    }

    fun hasDot(page: PAGE, name: String): Boolean {
        return when (page) {
            PAGE.COACH -> coachDots.contains(RedDotModel(name))
            PAGE.TOOLS -> toolsDots.contains(RedDotModel(name))
            PAGE.MINE -> mineDots.contains(RedDotModel(name))
        }
    }

    /**
     * Unlike addDot and removeDot, clearing always notifies.
     */
    fun clearDots(page: PAGE) {
        synchronized(lock) {
            when (page) {
                PAGE.COACH -> coachDots.clear()
                PAGE.TOOLS -> toolsDots.clear()
                PAGE.MINE -> mineDots.clear()
            }
            notifyDotChanged()
        }
    }

}
