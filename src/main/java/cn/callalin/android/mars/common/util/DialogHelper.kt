/*
 * Top-level helpers that show the app's dialogs: a follow invitation, a rating prompt whose
 * choices are stored in MarsPreferences, single-button tip dialogs, and two-button confirm and
 * event dialogs. Most tip and confirm variants are aliases or extension forms that forward to
 * showTipDialog or showConfirmDialog, so behaviour changes belong in those two. Those two and
 * showEventDialog show nothing unless the context is an Activity that passes their check. The
 * invitation and the rating prompt skip that check: one uses its own builder, the other the
 * current activity from CallalinConfig.
 */
package cn.callalin.android.mars.common.util

import cn.callalin.android.core.utils.ActivityUtils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.text.Html
import android.text.TextUtils

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.utils.StoreUtils
import cn.callalin.android.mars.common.dialog.EventDialogOnClickListener
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.core.kt.isActivityActive

fun showInquiryWechatDialog() {
    // Shown only while the account is not marked as added and the preference flag reads true, with
    // true as its default.
    if(!WechatHelper.wechatAdded && MarsPreferences.consumeBoolean("INQUIRY_INVITE_BIND_WECHAT_DIALOG_SHOW", true)) {
        MarsAlertDialog.Builder()
                .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                .setImage(R.drawable.mars_im_bind_wechat)
                .setShowCloseButton(true)
                .setTitle("实时接收询价提醒")
                .setContent("关注教练助手公众号，实时接收学员询价")
                .setSingleButtonText("复制粘贴并关注")
                .setConfirmListener(object: MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        MarsUtils.copyAndOpenWechat("教练宝典助手", "复制成功")
                        MarsUtils.onEvent("关注微信号-复制并关注-引导关注微信号弹窗")
                    }
                })
                .build()
                .showDialog()
        // Logged whenever the dialog is shown, apart from the click event the confirm button logs.
        MarsUtils.onEvent("关注微信号-引导关注微信号弹窗呼出")
    }
}

/** After the inquiry guide, the invitation to follow the WeChat account for inquiry alerts. */
fun onGuideDismissed() = showInquiryWechatDialog()

/** After students are added from the contacts a few times, the prompt to rate the app. */
fun showContactGuideDialog() = showScoreDialog()

/**
 * 显示评分的弹窗
 */
fun showScoreDialog() {
    // Unlike showTipDialog, there is no Activity or liveness check before show() here.
    val activity = CallalinConfig.getCurrentActivity()
    // Not cancelable, so the dialog only closes through one of its three buttons.
    AlertDialog.Builder(activity).setCancelable(false)
            .setMessage("我们十分在意您的反馈，更需要您的帮助使我们进行更好的改进，去应用商店给个好评吧")
            .setPositiveButton("喜欢，给五星好评",
                    DialogInterface.OnClickListener {
                        dialog,_ ->
                        LogHelper.logMessage("评价弹框-给五星好评")
                        dialog.dismiss()
                        StoreUtils.openAppStore()
                        // The rate and complain paths both turn the prompt off for good; only the
                        // later option below can postpone it.
                        MarsPreferences.setRefuseScoreForever()
                    })
            .setNegativeButton("我要吐槽",
                    DialogInterface.OnClickListener {
                        dialog, _ ->
                        LogHelper.logMessage("评价弹框-我要吐槽")
                        MarsUtils.openShareActivity()
                        MarsPreferences.setRefuseScoreForever()
                        dialog.dismiss()
                    })
            .setNeutralButton("稍后再说", DialogInterface.OnClickListener {
                dialog, _ ->
                LogHelper.logMessage("评价弹框-稍后再说")
                dialog.dismiss()

                // The first postponement stores the current time; a later one, finding a stored
                // time above zero, turns the prompt off for good. Example: stored 0 leads to the
                // time being saved; any positive stored value leads to setRefuseScoreForever.
                if (MarsPreferences.getRefuseScoreTime() > 0) {
                    MarsPreferences.setRefuseScoreForever()
                } else {
                    MarsPreferences.setRefuseScoreTime(System.currentTimeMillis())
                }
            })
            .show()
}

@JvmOverloads
fun showTipDialog(context: Context, message: CharSequence?, title: CharSequence = "温馨提示", buttonText: CharSequence = "我知道了", cancelable: Boolean = true, onConfirm: Runnable? = null) {
    // A non-Activity context, such as an application context, yields null, and no dialog is shown.
    val mContextActivity = if (ActivityUtils.isActivity(context)) context as Activity else null
    // Comparing with true makes a null activity count as inactive.
    if (mContextActivity?.isActivityActive() == true) {
        AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, object: DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        // The dialog is dismissed before onConfirm runs. Cancelling the dialog
                        // instead never runs onConfirm, since no cancel listener is set.
                        dialog.dismiss()
                        onConfirm?.run()
                    }
                })
                .show()
    }

}

/**
 * showDialog, showAlertDialog and showMessageDialog all forward unchanged to showTipDialog.
 * JvmOverloads gives Java callers one overload per trailing default.
 */
@JvmOverloads
fun showDialog(context: Context, message: CharSequence?, title: CharSequence = "温馨提示", buttonText: CharSequence = "我知道了", cancelable: Boolean = true, onConfirm: Runnable? = null) =
        showTipDialog(context, message, title, buttonText, cancelable, onConfirm)

@JvmOverloads
fun showAlertDialog(context: Context, message: CharSequence?, title: CharSequence = "温馨提示", buttonText: CharSequence = "我知道了", cancelable: Boolean = true, onConfirm: Runnable? = null) =
        showTipDialog(context, message, title, buttonText, cancelable, onConfirm)

@JvmOverloads
fun showMessageDialog(context: Context, message: CharSequence?, title: CharSequence = "温馨提示", buttonText: CharSequence = "我知道了", cancelable: Boolean = true, onConfirm: Runnable? = null) =
        showTipDialog(context, message, title, buttonText, cancelable, onConfirm)

/**
 * This two-button showDialog forwards to showConfirmDialog without a dismiss listener, unlike the
 * single-button forms.
 */
fun showDialog(context: Context, title: CharSequence, message: CharSequence, buttonCancel: CharSequence, buttonOk: CharSequence,
               cancelable: Boolean, onClickListener: DialogInterface.OnClickListener,
               cancelListener: DialogInterface.OnClickListener? = null) =
        showConfirmDialog(context, title, message, buttonCancel, buttonOk, cancelable, onClickListener, cancelListener)

/**
 * The JvmName keeps this extension's Java signature apart from the top-level showTipDialog, whose
 * first parameter is also a Context.
 */
@JvmName("showTipDialogOn")
fun Context.showTipDialog(message: CharSequence?, title: CharSequence = "温馨提示", buttonText: CharSequence = "我知道了",
                          cancelable: Boolean = true, onConfirm: Runnable? = null) =
        showTipDialog(this, message, title, buttonText, cancelable, onConfirm)

/**
 * Renamed for the same reason: compiled, it would clash with the top-level showConfirmDialog.
 */
@JvmName("showConfirmDialogOn")
fun Context.showConfirmDialog(title: CharSequence, message: CharSequence, buttonCancel: CharSequence, buttonOk: CharSequence,
                              cancelable: Boolean, onClickListener: DialogInterface.OnClickListener,
                              cancelListener: DialogInterface.OnClickListener? = null) =
        showConfirmDialog(this, title, message, buttonCancel, buttonOk, cancelable, onClickListener, cancelListener)

@JvmOverloads
fun showConfirmDialog(context: Context, title: CharSequence, message: CharSequence, buttonCancel: CharSequence,
                      buttonOk: CharSequence, cancelable: Boolean = true, onClickListener: DialogInterface.OnClickListener,
                      cancelListener: DialogInterface.OnClickListener? = null, dimissListener: DialogInterface.OnDismissListener? = null) {
    val mContextActivity = if (ActivityUtils.isActivity(context)) context as Activity else null
    if (mContextActivity?.isActivityActive() == true) {
        // A null cancelListener is replaced by one that just dismisses, so the negative button
        // always closes the dialog.
        var mCancelListener = cancelListener;
        if(mCancelListener == null) {
            mCancelListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        }
        val mBuilder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonOk, onClickListener)
                .setNegativeButton(buttonCancel, mCancelListener)
        // The dismiss listener is attached only when given. It then fires on every dismissal,
        // whether by either button or by cancel.
        if(dimissListener != null) {
            mBuilder.setOnDismissListener(dimissListener)
        }
        mBuilder.show()
    }
}

fun showEventDialog(context: Context, clickListener: EventDialogOnClickListener, titleInfo: String, messageInfo: String) {
    // An empty or null message shows nothing.
    if (TextUtils.isEmpty(messageInfo)) {
        return
    }
    // Any '<' makes the text be parsed as HTML. For example, "a<b>c</b>" renders c in bold; text
    // without '<' is used as is.
    val message: CharSequence = if (messageInfo.contains("<")) Html.fromHtml(messageInfo) else messageInfo
    val mContextActivity = if (ActivityUtils.isActivity(context)) context as Activity else null
    // This checks isFinishing directly rather than isActivityActive. A non-Activity context gives
    // null here, so nothing is shown.
    if (mContextActivity?.isFinishing == false) {
        // The negative button has no listener; only clickListener receives the positive click.
        AlertDialog.Builder(context)
                .setTitle(titleInfo)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", clickListener)
                .setMessage(message)
                .show()
    }
}
