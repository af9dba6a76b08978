/*
 * Shows a full-screen dialog anchored to the bottom for an unregistered user, filled from an
 * optional UnregisterUserWelfareModel. newInstance stores the model. onCreateDialog inflates the
 * layout and then runs initView, initListeners and initData, in that order, because the later two
 * use the lateinit views that initView assigns. The action button dismisses the dialog and starts
 * login, the close button only dismisses it, and each logs an event through MarsUtils.
 */
package cn.callalin.android.mars.coach.business.main

import cn.callalin.android.core.utils.StringUtils

import image.ImageLoader

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.UnregisterUserWelfareModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.isFragmentActive

import ui.ViewClickBinder

import cn.callalin.android.core.activity.UrlRouter

class UnregisterUserWelfareDialog : DialogFragment() {

    companion object {
        /**
         * The model is kept in a plain field rather than in fragment arguments. When it is null,
         * initData leaves every view as inflated.
         */
        fun newInstance(model: UnregisterUserWelfareModel?) =
                UnregisterUserWelfareDialog().let { welfareDialog ->
                    welfareDialog.welfareModel = model
                    welfareDialog
                }
    }

    lateinit var contentView: View

    private var welfareModel: UnregisterUserWelfareModel? = null

    lateinit var closeButton: ImageView
    lateinit var dialogTitle: TextView
    lateinit var contents: TextView
    lateinit var actionButton: TextView

    lateinit var netView: CallalinImageView
    /**
     * netView and definedView are alternatives: when a model is present, initData makes exactly
     * one of them visible.
     */
    lateinit var definedView: View

    private fun initListeners() {
        ViewClickBinder.bind(actionButton) {
            dismiss()
            MarsUserManager.getInstance().login()
            MarsUtils.onEvent("教练入驻-立即领取-新用户弹窗")
        }
        ViewClickBinder.bind(closeButton) {
            dismiss()
            MarsUtils.onEvent("教练入驻-取消-新用户弹窗")
        }
    }

    private fun initData() {
        welfareModel?.let { model ->
            dialogTitle.text = model.title
            // A non-empty backGround puts the remote image in place of the built-in layout, and
            // taps on the image navigate to actionUrl. Otherwise the built-in layout shows and the
            // image gets no click handler.
            if (StringUtils.isNotEmpty(model.backGround)) {
                definedView.visibility = View.GONE
                netView.visibility = View.VISIBLE
                ImageLoader.display(netView, model.backGround, 0)
                ViewClickBinder.bind(netView) { UrlRouter.navigate(welfareModel!!.actionUrl) }
            } else {
                definedView.visibility = View.VISIBLE
                netView.visibility = View.GONE
            }
        }

    }

    /**
     * Reads from contentView, so it must run after onCreateDialog has inflated the layout; any
     * view missing from the layout makes its cast throw.
     */
    private fun initView() {
        netView = contentView.findViewById<View>(R.id.iv_net_pic) as CallalinImageView
        definedView = contentView.findViewById<View>(R.id.layout_defined) as View
        dialogTitle = contentView.findViewById<View>(R.id.tv_title) as TextView
        contents = contentView.findViewById<View>(R.id.tv_contents) as TextView
        actionButton = contentView.findViewById<View>(R.id.btn_login) as TextView
        closeButton = contentView.findViewById<View>(R.id.iv_back) as ImageView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__TransparentDialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_unregister_user_welfare, null)
        dialog.setContentView(contentView)
        val dialogWindow = dialog.window
        //设置显示在底部
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        // Clearing the decor padding and setting both dimensions to MATCH_PARENT lets the content
        // fill the whole window. The attributes are assigned back so the window applies the new
        // size.
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        // A value of 0 selects no window animation resource.
        dialogWindow.attributes.windowAnimations = 0
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
        initView()
        initListeners()
        initData()
        return dialog
    }

    fun showDialog() {
        // The counter and the closing event run on every call, even when isFragmentActive returns
        // false and nothing is shown.
        MarsPreferences.incrementUnregisterWelfareDialogState()
        // This cast throws if the current activity is null or not a FragmentActivity, and by then
        // the counter has already been incremented.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        if (isFragmentActive(this)) {
            show(activity.supportFragmentManager, "")
        }
        MarsUtils.onEvent("教练入驻-新用户弹窗呼出")
    }

}
