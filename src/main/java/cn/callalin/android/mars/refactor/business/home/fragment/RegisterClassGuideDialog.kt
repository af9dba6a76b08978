/*
 * Shows a full-window dialog inflated from the register-class guide layout, with a get button that
 * opens an appointment page through H5PageLauncher and a close button. onCreateDialog builds and
 * sizes the window and then wires the buttons through initView. showDialog attaches the fragment
 * to whichever activity CallalinConfig reports as current and records an event through MarsUtils.
 */
package cn.callalin.android.mars.refactor.business.home.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.H5PageLauncher
import cn.callalin.android.mars.util.MarsUtils

import org.jetbrains.anko.onClick

class RegisterClassGuideDialog : DialogFragment() {
    /**
     * Assigned in onCreateDialog before initView reads it, and touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.mars__dialog_register_class_guide, null)
        dialog.setContentView(contentView)

        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = 0
        // Fresh LayoutParams with MATCH_PARENT in both dimensions make the content span the whole
        // window. Assigning them replaces the attributes object the window held.
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params

        initView()
        return dialog
    }

    private fun initView() {
        val getButton = contentView.findViewById<View>(R.id.get_button) as ImageView
        // The page opens on the current activity, then the dialog dismisses, and only then is the
        // click event logged.
        getButton.onClick {
            val currentActivity = CallalinConfig.getCurrentActivity()
            H5PageLauncher.openAppointCarPage(currentActivity)
            dismiss()

            MarsUtils.onEvent("约课设置-立即领取-预约练车排课弹窗")
        }
        val closeButton = contentView.findViewById<View>(R.id.close_button) as ImageView
        closeButton.onClick { dismiss() }
    }

    fun showDialog() {
        // The current activity must be a FragmentActivity or this cast throws before the try block
        // is reached.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        // Any exception from show is logged at debug level and swallowed, and the open event below
        // is still recorded even when showing failed.
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.d("e", e)
        }

        MarsUtils.onEvent("约课设置-预约练车排课弹窗呼出")
    }
}
