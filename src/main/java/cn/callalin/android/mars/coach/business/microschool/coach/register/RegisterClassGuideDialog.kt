/*
 * Shows a full-screen guide dialog over the current activity, whose popup image opens the
 * appointment-car H5 page and whose close image only dismisses it. showDialog attaches the
 * fragment to the current activity's support fragment manager, and onCreateDialog then inflates
 * the layout into contentView before initView wires both click handlers.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.register

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.common.dialog.SafeDialogFragment
import cn.callalin.android.mars.common.util.MarsUtils

import org.jetbrains.anko.onClick

class RegisterClassGuideDialog : SafeDialogFragment() {
    /**
     * Assigned in onCreateDialog; initView reads it, so initView must run after inflation or it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var contentView: View

    private fun initView() {
        (contentView.findViewById<View>(R.id.iv_popup) as ImageView).onClick {
            // The page is opened before dismiss, from whatever activity is current at click time.
            val activity = CallalinConfig.getCurrentActivity()
            H5PageLauncher.openAppointCarPage(activity)
            dismiss()
            MarsUtils.onEvent("约课设置-立即领取-预约练车排课弹窗")
        }
        (contentView.findViewById<View>(R.id.iv_popup_close) as ImageView).onClick {
            dismiss()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.mars__dialog_fullscreen)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_register_class_guide, null)
        dialog.setContentView(contentView)
        setupWindow(dialog)
        initView()
        return dialog
    }

    fun showDialog() {
        // Casts the current activity to FragmentActivity, so this throws ClassCastException when
        // the current activity is not one.
        show((CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager, "")
        MarsUtils.onEvent("约课设置-预约练车排课弹窗呼出")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
