/*
 * Process-wide holder for a single refresh listener: notifyRefresh forwards to whichever listener
 * was set last, and does nothing when none is set or it was cleared with null.
 */
package cn.callalin.android.mars.coach.business.microschool.coach

/**
 * Singleton - [RefreshCoachInfoManager]
 */
class RefreshCoachInfoManager {

    private var listener: RefreshCoachInfoListener? = null

    fun setListener(listener: RefreshCoachInfoListener?) {
        this.listener = listener
    }

    fun notifyRefresh() {
        listener?.onRefresh()
    }

    companion object {
        private val INSTANCE = RefreshCoachInfoManager()

        fun newInstance(): RefreshCoachInfoManager {
            return INSTANCE
        }
    }
}
