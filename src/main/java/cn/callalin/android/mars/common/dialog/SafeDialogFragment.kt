/*
 * Builds a dialog fragment base class that shows as a full-width bottom window, as tall as the
 * screen minus the status bar. It tolerates lifecycle problems: `dismiss` is skipped when the host
 * activity is gone, and `show` falls back to a commit that allows state loss. View lookups are
 * cached by id until the fragment's view is destroyed.
 */
package cn.callalin.android.mars.common.dialog

import cn.callalin.android.core.utils.ActivityUtils
import util.ScreenUtil

import android.app.Dialog
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager

open class SafeDialogFragment : DialogFragment() {

    private val viewCache: HashMap<Int, View> by lazy { HashMap<Int, View>() }

    /**
     * Must be given this fragment's dialog before it is shown. A fresh LayoutParams replaces the
     * window's whole attribute set, so any animation or flag set there earlier is dropped.
     */
    fun setupWindow(dialog: Dialog) {
        dialog.window?.apply {
            val windowHeight = computeWindowHeight()
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)

            val params = WindowManager.LayoutParams()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = windowHeight
            attributes = params
        }
    }

    /**
     * Example: a screen height of 1920 and a status bar of 72 gives a window height of 1848.
     */
    private fun computeWindowHeight() = ScreenUtil.getScreenHeight(activity?.windowManager) - ScreenUtil.getStatusBarHeight()

    override fun dismiss() {
        // With no activity, or a destroyed one, this is a no-op. `dismissAllowingStateLoss` keeps
        // a call made after state saving from throwing.
        if (activity != null && !ActivityUtils.isDestroyed(activity)) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Fall back to a state-loss tolerant commit when show() fails
            manager?.apply {
                beginTransaction().apply {
                    add(this@SafeDialogFragment, tag)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    open fun findCachedView(viewId: Int): View? {
        // Only views that were found are cached, so an id that is missing now is looked up again
        // on the next call.
        var result = viewCache[viewId]
        if (result == null) {
            result = view?.findViewById(viewId)
            result?.run {
                viewCache[viewId] = this
            }
        }
        return result
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the old view tree, so they are dropped when it is destroyed.
        clearViewCache()
    }
}
