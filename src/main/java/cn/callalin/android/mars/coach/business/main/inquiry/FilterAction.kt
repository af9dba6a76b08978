/*
 * Declares the controls a filter panel exposes (open, close, reset, state queries) and a listener
 * that reports whether a close came from a button.
 */
package cn.callalin.android.mars.coach.business.main.inquiry

interface FilterAction {
    fun open()
    fun close()
    fun reset()
    fun isExpanded(): Boolean
    fun isClosable(): Boolean
    fun setOnFilterCloseListener(listener: OnFilterCloseListener)

    interface OnFilterCloseListener {
        fun onFilterClosed(closeByButton: Boolean)
    }
}
