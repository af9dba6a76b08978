/*
 * Process-wide single-slot relay: only the listener most recently passed to setListener is told
 * when refresh is called, and with none set refresh does nothing.
 */
package cn.callalin.android.mars.refactor.business.coach

class RefreshCoachInfoManager private constructor() {

    private var listener: RefreshCoachInfoListener? = null

    fun setListener(listener: RefreshCoachInfoListener?) {
        this.listener = listener
    }

    fun refresh() {
        listener?.onCoachInfoRefreshed()
    }

    companion object {
        private val instance = RefreshCoachInfoManager()

        fun getInstance(): RefreshCoachInfoManager = instance
    }
}
