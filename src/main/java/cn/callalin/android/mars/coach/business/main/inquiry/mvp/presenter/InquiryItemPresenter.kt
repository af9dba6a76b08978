/*
 * Binds one inquiry list row to an InquiryInfo and handles its taps, choosing texts and visibility
 * from target mode, cancel status, payment state and pay type. bind() fills the row, wires the
 * click listeners and starts a countdown for the protection period. onClick runs a tap on the
 * phone area through the login, verification, cancelled, protection and claimed checks before
 * contactStudent. That method takes either a coin-exchange dialog path or a payability check
 * followed by payForInquiry, and both paths end in onPayFinished, which requests the contact info.
 * The countdown timer, the tab-refresh broadcast and payErrorCode are state shared across these
 * calls, and onExit stops the timer.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.support.v4.content.LocalBroadcastManager
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConfig
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryUtils
import cn.callalin.android.mars.coach.business.main.inquiry.activity.AddTraceDetailsActivity
import cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.ConsumeCoinsHelper
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryItemView
import cn.callalin.android.mars.coach.business.main.inquiry.payForInquiry
import cn.callalin.android.mars.coach.business.main.inquiry.requestContactInfo
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextUtils
import cn.callalin.android.mars.common.api.SyncStudentApi
import cn.callalin.android.mars.common.dialog.EventDialogOnClickListener
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.dialog.NewCommonOptionDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor

/**
 * Implements TraceCaller and PayCaller so the helpers payForInquiry and requestContactInfo can
 * call back into this row.
 */
class InquiryItemPresenter(view: InquiryItemView) : BaseInquiryItemPresenter<InquiryItemView>(view), View.OnClickListener, TraceCaller, PayCaller {

    /**
     * Reset from info.coachStudentId on every bind; remarkStudent fetches a bind id only when this
     * is zero or below.
     */
    private var studentId: Long = 0
    /** 支付失败的原因 */
    private var payErrorCode: Int = 0

    override fun onTraceRequested() {
        AddTraceDetailsActivity.start(view.context, info, true)
    }


    /**
     * super.bind runs before the null check, so the base class is given the value either way;
     * after the check, every read goes through this.info from the base class.
     */
    override fun bind(info: InquiryInfo?) {
        super.bind(info)
        if (info == null) return

        //顶部学员信息
        InquiryRoleInfoViewHolder(view.roleInfoView).bind(info)

        bindLongClickDelete(view)

        view.btnStatus.setOnClickListener(this)
        view.more.setOnClickListener(this)

        // Reassigned on each bind so a reused row never keeps the previous inquiry's student id.
        studentId = this.info.coachStudentId

        // Target mode 1 hides the source label; every other mode shows it as "来源：" plus
        // sourceName.
        if (this.info.targetMode == 1) {
            view.roleInfoView.inquirySource.visibility = View.GONE
        } else {
            view.roleInfoView.inquirySource.text = "来源：" + this.info.sourceName
            view.roleInfoView.inquirySource.visibility = View.VISIBLE
        }
        view.roleInfoView.tvInquiryLabel.visibility = View.GONE
        view.btnStatus.text = this.info.labelName
        view.phoneLayout.setOnClickListener(this)
        // INVISIBLE rather than GONE keeps the space of the hidden view, so the row layout does
        // not shift between owned and unowned inquiries.
        if (this.info.isMyInquiry) {
            view.btnStatus.visibility = View.VISIBLE
            view.tvFly.visibility = View.INVISIBLE
        } else {
            view.btnStatus.visibility = View.INVISIBLE
            view.tvFly.visibility = View.VISIBLE
            if (this.info.targetMode == 1) {
                view.tvFly.setTextColor(Color.parseColor("#1DACF9"))
                view.tvFly.text = String.format("已被%d人抢单", this.info.payCount)
            } else {
                view.tvFly.setTextColor(view.resources.getColor(R.color.color_FF6600))
                view.tvFly.text = "您的专属询价"
            }
        }
        // Status 1 is the cancelled case, the same value onClick treats as cancelled. Its tvFly
        // text overrides the one set just above.
        if (this.info.status == 1) {
            view.setCancelledState()
            if (this.info.targetMode == 1) {
                view.tvFly.setTextColor(view.resources.getColor(R.color.color_FF4C4C))
                view.tvFly.text = "该学员取消询价"
            } else {
                view.tvFly.text = "您的专属询价"
            }
        } else {
            view.restoreEnabledState()
            // Price text. Paid rows show "去联系". Coin rows show the score, so score 20 gives
            // "20金币". With isShowOriginPrice, price 5 and originalPrice 10 give the currency sign
            // plus 5, a space, then the sign plus 10, and only the second amount is styled in
            // #666666 at size 13.
            if (this.info.isPaid) { //已支付
                view.phone.text = "去联系"
            } else { //未支付
                if (isCoinPayType()) {
                    view.phone.text = this.info.score.toString() + "金币"
                } else if (info.isShowOriginPrice) {
                    view.phone.text = TextUtils.highlightStrikethrough(
                        "\uFFE5" + this.info.price + " \uFFE5" + this.info.originalPrice,
                        "\uFFE5" + this.info.originalPrice, "#666666", 13
                    )
                } else {
                    view.phone.text = "\uFFE5" + this.info.price
                }
            }

            if (this.info.isMyInquiry) {
                view.btnStatus.visibility = View.VISIBLE
                view.tvFly.visibility = View.INVISIBLE
                view.btnStatus.text = this.info.labelName
            } else {
                view.tvFly.visibility = View.VISIBLE
                view.btnStatus.visibility = View.INVISIBLE
            }

            // A claimed inquiry replaces whatever price or contact text was set above.
            if (this.info.isClaimed) {
                view.phone.text = "已被抢单"
            }
        }


        // The section header shows only when groupInfo exists and its title is non-empty. Both
        // other branches hide it, so a reused row never shows a stale section.
        if (this.info.groupInfo != null) {
            val groupInfo = this.info.groupInfo
            if (!StringUtils.isEmpty(groupInfo!!.title)) {
                view.section.visibility = View.VISIBLE
                InquirySectionPresenter(view.section).bind(this.info.groupInfo)
            } else {
                view.section.visibility = View.GONE
            }
        } else {
            view.section.visibility = View.GONE
        }

        //免费展示
        if (this.info.labelDesc != null) {
            view.freeLabel.visibility = View.VISIBLE
            view.freeLabel.text = this.info.labelDesc
        } else {
            view.freeLabel.visibility = View.INVISIBLE
        }

        if (MarsUserManager.getInstance().isAccountActive()) {
            view.more.visibility = View.GONE
        }

        // Runs last, so the countdown text overwrites the tvFly text set above for as long as the
        // protection period lasts.
        startCountDown()
    }

    override fun getBaomingId(): Long {
        return info.baomingId
    }

    /**
     * Order matters. A cancelled inquiry shows the delete prompt even while still protected, and
     * protection is checked before the claimed state.
     */
    override fun onClick(v: View) {
        if (!checkLogin()) {
            return
        }
        if (v === view.phoneLayout) {
            // An unverified user only triggers an analytics event; nothing is shown from here.
            if (!InquiryUtils.judgeIsVerify()) {
                MarsUtils.onEvent("学员询价-电话联系")
                return
            }
            //询价已被学员取消时提示删除
            if (info.status == 1) {
                showDeleteDialog("温馨提示", "该学员已取消询价，不可联系。是否删除？")
                return
            }
            //在保护期内弹窗提示
            if (info.payProtectExpireCountDownMills > 0) {
                showGrabbedDialog()
                return
            }
            if (info.isClaimed) {
                showOrderRappedDialog()
                onEvent("已被抢单-学员询价-新询价")
                return
            }
            contactStudent()
            return
        }
        if (v === view.more) {
            showMoreOptions()
        }
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * 联系学员：金币兑换或支付后获取联系方式
     */
    private fun contactStudent() {
        // Coin path. Exchange is needed only for an unpaid inquiry with a positive score. The
        // reminder dialog's click callback reads info.isPaid at click time, not when the dialog
        // was built.
        if (isCoinPayType()) {
            if (needsCoinExchange()) {
                ConsumeCoinsHelper.requestRemindMessage(
                    view.context, info.baomingId, info.targetMode,
                    object : EventDialogOnClickListener() {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            super.onClick(dialog, which)
                            onPayFinished(info.isPaid)
                        }
                    })
                val isSystem = info.targetMode == 1
                MarsUtils.onEvent("学员询价-兑换询价-" + (if (isSystem) "平台分配" else "学员直投"))
            } else {
                onPayFinished(info.isPaid)
                onEvent("学员询价-已兑换可联系")
            }
            // Returning here keeps coin-type rows out of the cash payment path below.
            return
        }

        if (info.isPaid) {
            onPayFinished(true)
        } else {
            // canPay shows the loading text. When payable, payment goes through payForInquiry with
            // this row as the PayCaller. Otherwise the error message is shown, and confirming it
            // sends the tab-refresh broadcast.
            canPay("加载中...", info.baomingId) { payable, errorMessage ->
                if (payable) {
                    payForInquiry(info, this@InquiryItemPresenter)
                } else {
                    val showDialog = MarsAlertDialog.Builder()
                        .setDismissOnOutsideClick(false)
                        .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                        .setShowCloseButton(true)
                        .setContent(errorMessage)
                        .setSingleButtonText("确定")
                        .setConfirmListener(object : MarsAlertDialog.ButtonClickListener {
                            override fun onClick() {
                                sendRefreshTabBroadcast()
                            }
                        })
                        .build()

                    showDialog.showDialog()
                }
            }
            // Logged right after canPay is called, whatever the payable result turns out to be.
            if (InquiryConfig.getInstance().reachedDeviceScoreWeekPayLimit()) {
                MarsUtils.onEvent("学员询价页-达周上线兑换次数-立即购买-点击")
            }
        }
    }

    /**
     * Local broadcast only. The tab index base is 0 for target mode 1 and 1 otherwise, then
     * shifted by adjustTabIndex, so mode 2 with canReserve true sends 2.
     */
    private fun sendRefreshTabBroadcast() {
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(
            Intent("inquiry.tab.ACTION_REFRESH_TAB").apply {
                putExtra("ex|tab_index", if (info.targetMode == 1) adjustTabIndex(0) else adjustTabIndex(1))
            })
    }

    /**
     * Cancelling first stops an older timer from a previous bind of this reused row. When no time
     * remains, no new timer is created.
     */
    private fun startCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        if (info.protectedTimeRemaining() <= 0) {
            return
        }
        // Ticks every 1000 ms. onFinish shows zero and broadcasts a tab refresh so the list
        // reloads once protection ends.
        countDownTimer = object : CountDownTimer(info.protectedTimeRemaining(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdownText(millisUntilFinished)
            }

            override fun onFinish() {
                updateCountdownText(0)
                sendRefreshTabBroadcast()
            }
        }
        countDownTimer!!.start()
    }

    //是否是金币浏览方式
    private fun isCoinPayType(): Boolean {
        // Pay type 1 is the coin mode; every other value takes the cash path in contactStudent.
        return info.displayPayType == 1
    }

    //是否需要兑换
    private fun needsCoinExchange(): Boolean {
        // A score of 0 or below never needs an exchange, so contactStudent goes straight to
        // onPayFinished.
        return if (info.score > 0) {
            !info.isPaid
        } else false
    }

    /** 学员添加备注 */
    private fun remarkStudent() {
        // The first lambda does the work: it fetches the bind id when none is known, then syncs
        // the student. On success the student detail screen opens with the app context; on any
        // error a toast is shown.
        runWithErrorCallbackFor(this, {
            if (studentId <= 0) {
                studentId = InquiryApi().fetchBindId(info.baomingId)
            }
            return@runWithErrorCallbackFor SyncStudentApi(studentId).request()
        }, { studentInfo ->
            StudentDetailActivity.start(CallalinConfig.getContext(), studentInfo)
        }, { errorCode, errorMsg ->
            ToastUtils.showToast("学员添加备注失败，请稍后再试！")
        }, true, false, null)
        MarsUtils.onEvent("学员询价-备注-学员询价列表")
    }

    /** 更多 */
    private fun showMoreOptions() {
        // The click handler matches the option by its text, so the literal in the option and in
        // the when branch must stay identical.
        NewCommonOptionDialog.Builder()
            .setOptions(
                arrayListOf(
                    NewCommonOptionDialog.OptionItemModel().apply {
                        text = "永久删除"
                        textColor = "#FF4C4C"
                    }
                )
            )
            .setOnItemClickListener(object : NewCommonOptionDialog.OnItemClickListener() {
                override fun onOptionTextClicked(text: String?) {
                    when (text) {
                        "永久删除" -> showDeleteDialog(
                            "", "删除询价后不可恢复，确认删除吗？"
                        )
                    }

                }
            }).build().showDialog()
        onEvent("学员询价-更多按钮")
    }

    /**
     * 更新倒计时文字
     */
    private fun updateCountdownText(millis: Long) {
        // For example, payCount 3 gives "已被3人抢单", a line break, the formatted remaining time, then
        // "后可兑换".
        var countdownText = "已被${info.payCount}人抢单\n"
        countdownText += formatMinuteSecond(millis)
        countdownText += "后可兑换"
        view.tvFly.text = countdownText
    }

    /**
     * A successful payment marks info paid locally, logs an event chosen by the last recorded
     * payErrorCode, and clears that code. Contact info is requested whether or not payment
     * succeeded.
     */
    override fun onPayFinished(paid: Boolean) {
        if (paid) {
            info.isPaid = true
            when (payErrorCode) {
                19016 -> {
                    MarsUtils.onEvent("学员询价页-金币不足弹窗-现金兑换成功")
                }
                19025 -> {
                    MarsUtils.onEvent("学员询价页-兑换次数限制-现金兑换成功")
                }
            }
            payErrorCode = 0
        }
        // This row is passed as both callers. The CallPayReason stores the chosen reason so the
        // next successful payment can log which event applies.
        requestContactInfo(info, this, this, object : CallPayReason {
            override fun onPayReasonSelected(reason: Int) {
                payErrorCode = reason
            }
        })
    }

    /**
     * Stops the countdown so it no longer writes into this row's views after the row is left.
     */
    override fun onExit() {
        countDownTimer?.cancel()
    }

    /** 根据配置调整 tab 索引 */
    private fun adjustTabIndex(tabIndex: Int): Int {
        // When canReserve is true, each index moves up by one, so 0 becomes 1.
        return when {
            InquiryConfig.getInstance().canReserve() -> 1 + tabIndex
            else -> tabIndex
        }
    }
}
