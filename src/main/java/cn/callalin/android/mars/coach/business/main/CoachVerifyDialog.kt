/*
 * Builds a transparent dialog from the mars__dialog_coach_unverify layout and shows it on whatever
 * activity CallalinConfig reports as current. onCreateDialog wires the clicks through
 * initClickListeners before setting the view as content. Both taps end in dismiss, and only the
 * verify button first starts VerifyActivity.
 */
package cn.callalin.android.mars.coach.business.main

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ViewInflater

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity

import task.OnAdLoadedListener

class CoachVerifyDialog : OnAdLoadedListener() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__TransparentDialog)
        val dialogView = ViewInflater.inflate(context, R.layout.mars__dialog_coach_unverify)
        initClickListeners(dialogView)
        dialog.setContentView(dialogView)
        return dialog
    }

    fun show() {
        val activity = CallalinConfig.getCurrentActivity()
        try {
            // The current activity is cast to FragmentActivity, so a null or non-fragment activity
            // throws here. That exception, or any thrown by show, only reaches the log, and no
            // dialog appears.
            super.show((activity as FragmentActivity).supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.error("Exception", e)
        }
    }

    fun initClickListeners(rootView: View) {
        // Any tap that reaches the root layout closes the dialog.
        rootView.findViewById<View>(R.id.dialog_root_layout).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.verify_button).setOnClickListener {
            // VerifyActivity is started before dismiss, while context still refers to the dialog's
            // host.
            VerifyActivity.start(context)
            dismiss()
        }
    }
}
