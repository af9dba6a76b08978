/*
 * Presents one exclusive-inquiry list item. bind shows either the price or the sold state, then
 * picks one of two countdowns: a priority-exchange countdown, or a payment countdown when some
 * user holds the payment. onClick sends the phone-area tap to paying, refreshing, the exchange
 * dialog, the delete dialog or the claimed dialog. paymentInProgress is set in bind and read by
 * updateCountdownText and onClick, so bind must run before either. Payment goes through canPay and
 * then payForInquiry with this as PayCaller. Its result returns in onPayFinished, which asks for
 * the contact info.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.activity.AddTraceDetailsActivity
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.ExclusiveInquiryItemView
import cn.callalin.android.mars.coach.business.main.inquiry.payForInquiry
import cn.callalin.android.mars.coach.business.main.inquiry.requestContactInfo
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextUtils
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils

class ExclusiveInquiryItemPresenter(view: ExclusiveInquiryItemView)
    : BaseInquiryItemPresenter<ExclusiveInquiryItemView>(view),
        View.OnClickListener,
        TraceCaller, PayCaller {
    private var countdownTimer: CountDownTimer? = null
    /**
     * Written only by bind; decides both the countdown label and which branch a tap takes.
     */
    private var paymentInProgress = false

    private val isCurrentUserPaying: Boolean
        get() {
            val user = AccountManager.getInstance().currentUser
            // True only when a user is logged in and that user's callalinId equals payingUserId.
            return user != null && user.callalinId == info.payingUserId
        }

    /**
     * True only when the stored flag read through consumeBoolean (default false) is set and the
     * user is not privileged; it gates the exchange dialog and the "立即联系" label.
     */
    private val isLoginRequired: Boolean
        get() = MarsPreferences.consumeBoolean(InquiryConst.EXCLUSIVE_DIALOG_SHOWN_KEY, false) && !MarsUserManager.getInstance().isPrivileged()

    /**
     * Also true when the current user is the payer; any logged-in user plus a non-empty
     * payingUserId is enough, and isCurrentUserPaying then tells the two cases apart.
     */
    private val isPaidByOtherUser: Boolean
        get() = AccountManager.getInstance().currentUser != null && StringUtils.isNotEmpty(info.payingUserId)

    private fun openPayPage() {
        // Payment starts only if canPay succeeds. On failure its message is shown, and
        // confirming refreshes the tab.
        canPay("正在抢单...", info.baomingId) { success, msg ->
            if (success) {
                payForInquiry(info, this)
            } else {
                MarsAlertDialog
                        .Builder()
                        .setDismissOnOutsideClick(false)
                        .setTitle("温馨提示")
                        .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                        .setShowCloseButton(true)
                        .setContent(msg)
                        .setSingleButtonText("确定")
                        .setConfirmListener {
                            refreshTab()
                            MarsUtils.onEvent("学员询价页-询价意外情况弹窗-确定-点击")
                        }
                        .build()
                        .showDialog()
            }
        }

        // Logged whatever the outcome of canPay.
        MarsUtils.onEvent("学员询价页-独享询价TAB-立即购买-点击")
    }

    private fun refreshTab() {
        // The broadcast carries the refresh action and tab index 0 through the view's context;
        // nothing in this item is rebound directly.
        LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("inquiry.tab.ACTION_REFRESH_TAB").apply {
            putExtra("ex|tab_index", 0)
        })
    }

    private fun showExchangeDialog() {
        MarsAlertDialog.Builder()
                .setDismissOnOutsideClick(false)
                .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                .setShowCloseButton(true)
                .setTitle("温馨提示")
                .setContent("该询价为独享询价，购买之后，其他教练不能再次兑换该询价。")
                .setSingleButtonText(TextUtils.highlightStrikethrough("立即兑换（￥${info.price}  ￥${info.originalPrice}）", "￥${info.originalPrice}", "#FFFFFF", 12))
                .setConfirmListener {
                    // Both confirm and close reset the flag, so isLoginRequired no longer holds
                    // through that flag afterwards.
                    openPayPage()
                    MarsPreferences.resetFlag(InquiryConst.EXCLUSIVE_DIALOG_SHOWN_KEY)
                }
                .setCloseListener {
                    MarsPreferences.resetFlag(InquiryConst.EXCLUSIVE_DIALOG_SHOWN_KEY)
                    refreshTab()
                }
                .build()
                .showDialog()
    }

    private fun startCountdown(timeRemaining: Long) {
        // Cancels any earlier timer first, because bind can run again on the same presenter and
        // two timers would write to the same countdown text.
        countdownTimer?.cancel()
        // Ticks every 1000 ms; for 90000 ms the text counts down about once a second, then
        // onFinish writes zero and asks the tab to refresh.
        countdownTimer = object : CountDownTimer(timeRemaining, 1000L) {

            override fun onFinish() {
                updateCountdownText(0)
                refreshTab()
            }

            override fun onTick(millisUntilFinished: Long) {
                updateCountdownText(millisUntilFinished)
            }
        }
        countdownTimer?.start()
    }

    private fun updateCountdownText(millisUntilFinished: Long) {
        // Blue with the payment-time label while a payment is held, red with the priority-exchange
        // label otherwise.
        if (paymentInProgress) {
            view.countdown.setTextColor(Color.parseColor("#00A0F4"))
            view.countdown.text = "剩余支付时间" + formatHourMinuteSecond(millisUntilFinished)
        } else {
            view.countdown.setTextColor(Color.parseColor("#FF4C4C"))
            view.countdown.text = "优先兑换时间" + formatHourMinuteSecond(millisUntilFinished)
        }
    }

    override fun onPayFinished(success: Boolean) {
        // info.paid changes only on success, but contact info is requested in both cases.
        if (success) {
            info.paid = true
            MarsUtils.onEvent("学员询价页-独享询价-兑换成功")
        }
        requestContactInfo(info, this, this)
    }

    override fun getBaomingId(): Long {
        return info.baomingId
    }

    override fun onTraceRequested() {
        AddTraceDetailsActivity.start(view.context, info, true)
    }

    override fun onExit() {
        countdownTimer?.cancel()
    }

    override fun bind(info: InquiryInfo?) {
        super.bind(info)
        // On null nothing below runs, so views, paymentInProgress and any running timer keep their
        // previous state.
        if (info == null) return

        InquiryRoleInfoViewHolder(view.roleInfoView).bind(info)
        bindLongClickDelete(view)

        view.phoneIcon.setImageResource(if (this.info.isSmsContactOnly) R.drawable.inquiry_mms else R.drawable.inquiry_phone_selector)
        view.phoneLayout.setOnClickListener(this)

        view.phoneIcon.setImageResource(if (this.info.isSmsContactOnly) R.drawable.mars_student__icon_inquiry_exclusive_phone else R.drawable.mars_student__icon_inquiry_exclusive_phone_selector)
        // Status 1 is the case onClick answers with the delete dialog; that status or a claimed
        // inquiry shows as sold.
        if (this.info.getStatus() != 1 && !this.info.isClaimed) {
            view.markAsAvailable()
            if (isLoginRequired) {
                view.phone.text = "立即联系"
            } else {
                if (info.isShowOriginPrice) {
                    view.phone.text = TextUtils.highlightStrikethrough("￥${this.info.price} ￥${this.info.originalPrice}", "￥${this.info.originalPrice}", "#FFFFFF", 13)
                } else {
                    view.phone.text = "￥${this.info.price}"
                }
            }
        } else {
            view.markAsSold()
        }

        // Runs after the price block, so the "去支付" and "刷新" labels overwrite the price text.
        if (isPaidByOtherUser) {
            paymentInProgress = true
            if (isCurrentUserPaying) {
                view.phone.text = "去支付"
                // The payer counts down from shengyuTimeRemaining, while the unpaid case below
                // uses timeRemaining.
                startCountdown(info.shengyuTimeRemaining())
            } else {
                // Stops the timer so no tick overwrites the fixed message set below.
                countdownTimer?.cancel()
                view.phone.text = "刷新"
                view.countdown.setTextColor(Color.parseColor("#00A0F4"))
                view.countdown.text = "对方未付款，仍有机会"
            }
        } else {
            paymentInProgress = false
            startCountdown(info.timeRemaining())
        }

        // The label is only made visible here and is never hidden for other users.
        if (MarsUserManager.getInstance().isPrivileged()) {
            view.roleInfoView.tvInquiryLabel.text = if (info.isTargetInquiry) "定向询价" else "非定向询价"
            view.roleInfoView.tvInquiryLabel.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        // Nothing happens unless checkLogin passes.
        if (!checkLogin()) return

        if (v == view.phoneLayout) {
            // Checks run in order: held payment, then the flag, then status 1, then claimed, and
            // only then pay. For example, a claimed inquiry with the flag set still opens the
            // exchange dialog.
            if (paymentInProgress) {
                if (isCurrentUserPaying) {
                    openPayPage()
                    MarsUtils.onEvent("学员询价页-独享询价TAB-去支付-点击")
                } else {
                    refreshTab()
                    MarsUtils.onEvent("学员询价页-独享询价TAB-刷新-点击")
                }
            } else {
                if (isLoginRequired) {
                    showExchangeDialog()
                } else {
                    if (info.getStatus() == 1) {
                        super.showDeleteDialog("温馨提示", "该学员已取消询价，不可联系。是否删除？")
                    } else {
                        if (info.isClaimed) {
                            showOrderRappedDialog()
                            onEvent("已被抢单-学员询价-新询价")
                        } else {
                            openPayPage()
                        }
                    }
                }
            }
        }
    }
}
