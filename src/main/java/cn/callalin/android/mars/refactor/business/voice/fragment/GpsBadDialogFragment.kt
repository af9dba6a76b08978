/*
 * Shows a dialog built from an inflated layout with a close image that dismisses it. The companion
 * show creates an instance and shows it on the support fragment manager of the activity
 * CallalinConfig reports as current, and onCreateDialog builds the dialog, finds the close view
 * and attaches its listener.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R

import org.jetbrains.anko.onClick

/**
 * 描述：GPS信号弱的Dialog
 */
class GpsBadDialogFragment : DialogFragment() {
    private lateinit var contentView: View

    private lateinit var close: ImageView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(getContext(), R.style.core__base_dialog)
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.mars__dialog_gps_bad, null)
        dialog.setContentView(contentView)
        // initView must come before initListener, because initListener uses the lateinit close
        // field that initView sets.
        initView()
        initListener()
        return dialog
    }

    fun initView() {
        close = contentView.findViewById(R.id.close) as ImageView
    }

    fun initListener() {
        close.onClick { dismiss() }
    }

    fun showDialog() {
        // The cast throws if the current activity is not a FragmentActivity.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        show(activity.getSupportFragmentManager(), "")
    }

    companion object {

        fun show() {
            // Each call creates and shows a separate instance; nothing checks whether one is
            // already showing.
            val dialog = GpsBadDialogFragment()
            dialog.showDialog()
        }
    }
}
