/*
 * Base activity that sets the status bar mode, hides the shadow view, logs an event on each resume
 * and can report the soft keyboard opening or closing. Keyboard reporting runs only when a
 * subclass returns true from isKeyboardListening. In that case onCreate adds a layout listener to
 * the decor view, and onDestroy removes the same listener. The listener compares the visible
 * window height with the last recorded height.
 */
package cn.callalin.android.mars.uicore.base

import cn.callalin.android.core.utils.ToastUtils
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

abstract class MarsBaseTitleActivity : BaseTitleActivity() {
    private var rootView: View? = null

    /**
     * Holds the last recorded visible height, not a keyboard height; 0 means no baseline yet.
     */
    private var keyboardHeight = 0

    /**
     * A single lazy instance, so the listener removed in onDestroy is the one that was added.
     */
    private val keyBoardListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val r = Rect()
                rootView!!.getWindowVisibleDisplayFrame(r)
                val screenHeight = r.height()
                // The first layout pass only records the baseline.
                if (keyboardHeight == 0) {
                    keyboardHeight = screenHeight
                    return
                }
                if (keyboardHeight == screenHeight) {
                    return
                }

                // Example: baseline 1800 and visible 1000 is a drop of 800, so shown is reported
                // and 1000 is stored; a return to 1800 reports hidden. Changes of 200 or less are
                // ignored and not stored.
                if (keyboardHeight - screenHeight > 200) {
                    onKeyboardShown()
                    keyboardHeight = screenHeight
                    if(CallalinConfig.isDebug()) ToastUtils.showToast("展示键盘")
                }

                if (screenHeight - keyboardHeight > 200) {
                    onKeyboardHidden()
                    keyboardHeight = screenHeight
                    if(CallalinConfig.isDebug()) ToastUtils.showToast("隐藏键盘")
                }
            }
        }
    }

    /**
     * 子类重写条件，判断页面是否需要监听系统键盘
     */
    open fun isKeyboardListening():Boolean = false

    open fun onKeyboardShown(){

    }

    open fun onKeyboardHidden(){

    }

    private fun registerKeyBoardListener() {
        if(!isKeyboardListening()) return
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(keyBoardListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarMode = 1
        super.onCreate(savedInstanceState)
        rootView = window.decorView
        shadowView.visibility = View.GONE
        registerKeyBoardListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same check as registration, so the lazy listener is not created just to be
        // removed.
        if(!isKeyboardListening()) return
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyBoardListener)
    }

    override fun onResume() {
        super.onResume()
        MarsUtils.logCipherModelEvent()
    }
}
