/*
 * Tracks which red-point entrances are active and passes each change to registered listeners.
 * Entrances live in a set, so adding one twice leaves the set unchanged but still notifies again.
 * Reads and writes of the listener list lock on that list, while the entrance set takes no lock.
 * Every notification goes through notifyChange, which calls listeners inline on the main thread
 * and otherwise hands the call to ToastUtils.post. One shared instance is reached through the
 * companion's instance property.
 */
package cn.callalin.android.mars.refactor.business.home

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.business.home.listener.NewMessageCountListener
import cn.callalin.android.mars.refactor.business.home.listener.RedPointListener

/**
 * 负责红点消息的管理
 */
class RedPointManager {

    enum class RedPointEntrance {
        EXAMINE_COURSE, CONFIRM_COURSE, ADD_NEW_STUDENT
    }

    /**
     * A HashSet keeps no order, so notifyAllAdded replays entrances in no fixed order.
     */
    private val entrances = HashSet<RedPointEntrance>()
    private val listeners = ArrayList<RedPointListener>()

    fun initialize() {}

    fun clearAll() {
        entrances.clear()
    }

    /**
     * Removing before adding keeps the list free of duplicates and moves a repeated listener to
     * the end, so it is notified last. A null listener is ignored.
     */
    fun addListener(listener: RedPointListener?) {
        listener?.let {
            synchronized(listeners) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener)
                }
                listeners.add(listener)
            }
        }
    }

    fun removeListener(listener: RedPointListener?) {
        listener?.let {
            synchronized(listeners) {
                listeners.remove(listener)
            }
        }
    }

    /**
     * Sends a show event for every entrance still in the set, so a listener added after those
     * addEntrance calls can receive them.
     */
    fun notifyAllAdded() {
        for (entrance in entrances) {
            notifyChange(TYPE_ADD, entrance)
        }
    }

    /**
     * The count of -1 is a filler, read only by TYPE_UPDATE_COUNT.
     */
    private fun notifyChange(type: Int, entrance: RedPointEntrance) {
        notifyChange(type, entrance, -1)
    }

    // 在主线程上直接通知，否则切换到主线程通知
    private fun notifyChange(type: Int, entrance: RedPointEntrance, count: Int) {
        // The type constant picks the callback and any other value calls nothing. Count changes
        // reach only listeners that also implement NewMessageCountListener.
        synchronized(listeners) {
            for (listener in listeners) {
                if (ToastUtils.isMainThread()) {
                    when (type) {
                        TYPE_ADD -> listener.onRedPointShow(entrance)
                        TYPE_REMOVE -> listener.onRedPointHide(entrance)
                        TYPE_EMPTY -> listener.onRedPointRefresh()
                        TYPE_UPDATE_COUNT ->
                            if (listener is NewMessageCountListener) {
                                listener.onMessageCountChanged(entrance, count)
                            }
                    }

                } else {
                    // The posted block captures this listener together with type, entrance and
                    // count, so it does not depend on the loop variable later.
                    ToastUtils.post {
                        when (type) {
                            TYPE_ADD -> listener.onRedPointShow(entrance)
                            TYPE_REMOVE -> listener.onRedPointHide(entrance)
                            TYPE_EMPTY -> listener.onRedPointRefresh()
                            TYPE_UPDATE_COUNT ->
                                if (listener is NewMessageCountListener) {
                                    listener.onMessageCountChanged(entrance, count)
                                }
                        }
                    }
                }
            }
        }
    }

    fun addEntrance(redPointEntrance: RedPointEntrance) {
        entrances.add(redPointEntrance)
        notifyChange(TYPE_ADD, redPointEntrance)
    }

    /**
     * The entrance is added without a TYPE_ADD event, so listeners that are not
     * NewMessageCountListener hear nothing from this call.
     */
    fun updateCount(redPointEntrance: RedPointEntrance, count: Int) {
        // 如果以前没有加过，将会加上
        entrances.add(redPointEntrance)
        notifyChange(TYPE_UPDATE_COUNT, redPointEntrance, count)
    }

    /**
     * TYPE_EMPTY follows TYPE_REMOVE whenever the set ends up empty. For example, with only
     * EXAMINE_COURSE present, removing it sends hide for EXAMINE_COURSE and then refresh. Removing
     * an absent entrance from an empty set sends the same pair.
     */
    fun removeEntrance(redPointEntrance: RedPointEntrance) {
        entrances.remove(redPointEntrance)
        notifyChange(TYPE_REMOVE, redPointEntrance)
        if (CollectionUtils.isEmpty(entrances)) {
            notifyChange(TYPE_EMPTY, redPointEntrance)
        }
    }

    /**
     * Same behaviour as addListener, but the parameter is non-null.
     */
    fun registerListener(listener: RedPointListener) {
        synchronized(listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener)
            }
            listeners.add(listener)
        }
    }

    fun removeAllListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
    }

    companion object {
        const val TYPE_ADD = 0
        const val TYPE_REMOVE = 1
        const val TYPE_EMPTY = 2
        const val TYPE_UPDATE_COUNT = 3

        /**
         * Created eagerly when the companion loads, and instance always returns this same object.
         */
        private val singleton = RedPointManager()

        val instance: RedPointManager
            get() = singleton
    }
}
