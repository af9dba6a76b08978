/*
 * Shows a dialog warning about a bad GPS state, inflated from its own layout, and attached to
 * whatever activity CallalinConfig reports as current. The companion show() builds a fresh
 * instance each time; onCreateDialog inflates the view, then wires the close icon to dismiss.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import ui.ViewClickBinder

class GpsBadDialogFragment : DialogFragment() {
    lateinit var contentView: View
    lateinit var close: ImageView

    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity()
        // Assumes the current activity is a FragmentActivity; the empty tag means instances can't
        // be told apart by tag.
        show((activity as FragmentActivity).supportFragmentManager, "")
    }

    fun initView() {
        close = contentView.findViewById<View>(R.id.close) as ImageView
    }

    fun initListeners() {
        ViewClickBinder.onClick(close) { dismiss() }
    }

    companion object {
        fun show() {
            GpsBadDialogFragment().showDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.mars_student__alert_dialog_fragment)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_gps_bad, null)
        dialog.setContentView(contentView)
        // Must follow the contentView assignment, because initView and initListeners read the
        // lateinit fields it fills.
        initView()
        initListeners()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
