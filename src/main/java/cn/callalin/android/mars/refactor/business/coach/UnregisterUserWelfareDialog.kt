/*
 * Shows a bottom-anchored, full-screen dialog with a new user's welfare offer (title, coin count
 * and inquiry count) and sends the user to login when they accept. The model has to be supplied
 * through newInstance before the dialog is created. onCreateDialog inflates the layout, binds the
 * views, wires the clicks and fills in the text, in that order, and each step reads fields set by
 * the one before. showDialog records that the dialog was shown, attaches it to the current
 * activity and logs an analytics event.
 */
package cn.callalin.android.mars.refactor.business.coach

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.isFragmentAlive
import cn.callalin.android.mars.refactor.business.coach.mvp.model.UnregisterUserWelfareModel
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.util.MarsUtils
import org.jetbrains.anko.onClick

class UnregisterUserWelfareDialog : DialogFragment() {
    private lateinit var contentView: View
    private lateinit var dialogTitle: TextView
    private lateinit var coinsCount: TextView
    private lateinit var inquiryCount: TextView
    private lateinit var actionButton: TextView
    private lateinit var closeButton: ImageView

    /**
     * Stays null when the dialog is built with the plain constructor; initData then leaves the
     * layout's default texts unchanged.
     */
    private var welfareModel: UnregisterUserWelfareModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_fragment_unregister_user_welfare, null)
        dialog.setContentView(contentView)
        // Padding is zeroed and both dimensions are set to MATCH_PARENT so the content spans the
        // whole window; the changed attributes are assigned back so the window applies them.
        dialog.window!!.run {
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            attributes.windowAnimations = 0
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }.also {
                attributes = it
            }
        }

        initView()
        initListener()
        initData()
        return dialog
    }

    private fun initView() {
        dialogTitle = contentView.findViewById(R.id.title) as TextView
        coinsCount = contentView.findViewById(R.id.coins_count) as TextView
        inquiryCount = contentView.findViewById(R.id.inquiry_count) as TextView
        actionButton = contentView.findViewById(R.id.action_button) as TextView
        closeButton = contentView.findViewById(R.id.close_button) as ImageView
    }

    private fun initListener() {
        actionButton.onClick {
            dismiss()
            MarsUserManager.getInstance().login()
            MarsUtils.onEvent("教练入驻-立即领取-新用户弹窗")
        }
        closeButton.onClick {
            dismiss()
            MarsUtils.onEvent("教练入驻-取消-新用户弹窗")
        }
    }

    private fun initData() {
        welfareModel?.also { data ->
            dialogTitle.text = data.title
            // For example, coinNumber 50 is shown as 50金币.
            coinsCount.text = "${data.coinNumber}金币"
            // Html.fromHtml renders the font tag, so only the count and its unit are coloured; for
            // example, inquiryNumber 3 highlights 3条.
            inquiryCount.text = Html.fromHtml("可兑换<font color='#fef77d'>${data.inquiryNumber}条</font>学员询价")
        }
    }

    fun showDialog() {
        // The preference is marked and the event logged whether or not the isFragmentAlive check
        // lets the dialog be shown.
        MarsPreferences.markWelfareDialogShown()
        // Requires the current activity to be a FragmentActivity; any other type makes this cast
        // throw before anything is shown.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        if (isFragmentAlive(this)) {
            this.show(activity.supportFragmentManager, "")
        }
        MarsUtils.onEvent("教练入驻-新用户弹窗呼出")
    }

    companion object {
        fun newInstance(data: UnregisterUserWelfareModel): UnregisterUserWelfareDialog {
            return UnregisterUserWelfareDialog().apply { welfareModel = data }
        }
    }
}
