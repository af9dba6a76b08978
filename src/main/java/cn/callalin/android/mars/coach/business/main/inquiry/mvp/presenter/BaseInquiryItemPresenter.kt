/*
 * Shared base presenter for inquiry list items: it keeps the bound InquiryInfo and gives
 * subclasses dialogs, a login check, countdown formatting, analytics events, deletion and a
 * payability check. Every method that reads info depends on bind having first received a non-null
 * InquiryInfo. Both delete dialogs lead to the private delete call, which runs in the background
 * and, when it succeeds, broadcasts a local refresh intent before toasting the outcome.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.core.utils.ToastUtils

import android.content.Intent
import android.support.annotation.CallSuper
import android.support.v4.content.LocalBroadcastManager
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryUtils
import cn.callalin.android.mars.coach.business.main.inquiry.http.DeleteApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.tools.student.http.OrderRappedApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.GainOrderCoachListPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.GainOrderCoachListView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

open class BaseInquiryItemPresenter<V : PresenterView>(view: V) : BasePresenter2<V, InquiryInfo>(view) {
    /**
     * Set only by bind; reading it before a non-null bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var info: InquiryInfo

    companion object {
        const val DEFAULT_MODE = 1
        const val DEFAULT_FLAG = 1
    }

    @CallSuper
    override fun bind(info: InquiryInfo?) {
        // A null argument returns early and keeps the previously bound info, so subclasses
        // overriding bind must call super to get info set.
        if (info == null) return
        this.info = info
    }

    /**
     * 已被抢
     */
    fun showGrabbedDialog() {
        MarsAlertDialog.Builder()
            .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
            .setTitle("温馨提示")
            .setContent("该询价已被一人抢先兑换，为保障兑换人权益，您暂时无权兑换，请在倒计时结束后再来尝试。")
            .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
            .setPositiveButtonText("我知道了")
            .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                override fun onClick() {
                    // Confirming deletes the inquiry by its baomingId and logs the event with the
                    // my-inquiry or square suffix.
                    delete(info.baomingId)
                    onEvent("学员询价-确定-删除询价弹窗")
                }
            })
            .build()
            .showDialog()
    }

    /**
     * 已被三人抢单
     */
    fun showOrderRappedDialog() {
        // Fetches the contact users in the background; a null result shows nothing, otherwise the
        // coach list view, its presenter and a closable dialog are wired together, the data bound
        // and the dialog shown.
        runInBackgroundFor({
            OrderRappedApi().getContactUser(info.baomingId)
        },
            onSuccess = {
                it ?: return@runInBackgroundFor
                val view =
                    GainOrderCoachListView.newInstance(CallalinConfig.getContext())
                val presenter = GainOrderCoachListPresenter(view)
                val dialog =
                    MarsAlertDialog.Builder()
                        .setShowCloseButton(true)
                        .setCustomView(view).build()
                presenter.bind(it)
                presenter.setDialog(dialog)
                dialog.showDialog()
                MarsUtils.onEvent("学员询价-已被三人抢单弹窗呼出")
            }
        )
    }

    /**
     * 检查登录
     */
    fun checkLogin(): Boolean {
        val userManager = MarsUserManager.getInstance()
        // When logged out, starts login and returns false so the caller stops its action.
        if (!userManager.isLoggedIn) {
            MarsUserManager.getInstance().login()
            return false
        }
        return true
    }

    private fun delete(baomingId: Long) {
        // Runs behind a loading dialog; the refresh broadcast is sent only on a true result, while
        // a toast is shown either way.
        runInBackgroundFor({
            DeleteApi().delete(baomingId)
        }, onSuccess = {
            if (it) LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .sendBroadcast(Intent("inquiry.tab.ACTION_REFRESH_CURRENT_TAB"))
            ToastUtils.showToast(if (it) "删除成功" else "删除失败，请稍后再试")
        }, isShowLoadingDialog = true, loadingText = "正在删除...")
    }

    fun formatHourMinuteSecond(millisUntilFinished: Long): String {
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
        // Formatting in GMT treats the millis as a duration, e.g. 3661000 ms gives "01:01:01"; HH
        // wraps at 24 hours, so 25 hours shows "01:00:00".
        dateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return dateFormat.format(millisUntilFinished)
    }

    fun formatMinuteSecond(millisUntilFinished: Long): String {
        val dateFormat = SimpleDateFormat("mm:ss", Locale.CHINA)
        // Hours are dropped: 3661000 ms gives "01:01".
        dateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return dateFormat.format(millisUntilFinished)
    }

    fun onEvent(action: String) {
        // Appends the list the item belongs to, e.g. "X" becomes "X-我的询价" for the user's own
        // inquiry and "X-询价广场" otherwise.
        MarsUtils.onEvent("$action-${if (info.isMyInquiry) "我的询价" else "询价广场"}")
    }

    fun bindLongClickDelete(itemView: View) {
        itemView.setOnLongClickListener {
            // The long click is consumed only for a logged-in, non read-only account; otherwise
            // false lets the event fall through to other handlers.
            if (MarsUserManager.getInstance().isLoggedIn && !MarsUserManager.getInstance().isReadOnlyAccount()) {
                showDeleteDialog("", "删除询价后不可恢复，确认删除吗？")
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
    }

    /**
     * message is shown as loading text; success reports the API result with an empty message,
     * while an error reports false with the server message and logs the error code under the tab
     * title of targetMode.
     */
    fun canPay(message: String, baomingId: Long, result: (Boolean, String?) -> Unit) {
        runWithErrorCallbackFor({
            InquiryApi().canPay(baomingId)
        }, onSuccess = {
            result(it, "")
        }, onError = { code, msg ->
            result(false, msg)
            MarsUtils.onEvent("学员询价页-${InquiryUtils.getInquiryTabTitle(info.targetMode)}-订单异常-${code}")
        }, isShowLoadingDialog = true, loadingText = message)
    }

    fun showDeleteDialog(title: String, content: String) {
        MarsAlertDialog.Builder()
            .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
            .setTitle(title)
            .setContent(content)
            .setNegativeButtonText2("取消")
            .setPositiveButtonText("删除")
            .setCancelListener(object : MarsAlertDialog.ButtonClickListener {
                override fun onClick() {
                    MarsUtils.onEvent("取消-删除询价弹窗")
                }
            })
            .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                override fun onClick() {
                    delete(info.baomingId)
                    onEvent("学员询价-确定-删除询价弹窗")
                }
            })
            .build().showDialog()
        // This event is logged as soon as the dialog is shown, before the user picks either
        // button.
        MarsUtils.onEvent("学员询价页-${InquiryUtils.getInquiryTabTitle(info.targetMode)}-询价取消提醒弹窗-确定-点击")
    }
}
