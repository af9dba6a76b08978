/*
 * Turns an inquiry into a contact action. requestContactInfo fetches the student's contact on a
 * background call, then either dials the number or shows an SMS dialog; on failure it maps the
 * server's error code to a tip, a toast, a pay dialog or a grabbed-order dialog. Payment goes
 * through checkInquiryAllowed and then payForInquiry, which opens PayActivity. Any trace or pay
 * caller passed in is written to static fields on BaseInquiryFragment and InquiryListFragment,
 * where it stays after these functions return. Every dialog here is built on CallalinConfig's
 * current activity or context.
 */
package cn.callalin.android.mars.coach.business.main.inquiry

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.callphone.PhoneCallManager
import clipboard.BooleanUtils
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.ConsumeCoinsHelper
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.BaseInquiryFragment
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.InquiryListFragment
import cn.callalin.android.mars.coach.business.main.inquiry.http.GetContactApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.model.ContactInfoModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.BaseInquiryItemPresenter
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.CallPayReason
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.MyInquiryItemPresenter
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.PayCaller
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.TraceCaller
import cn.callalin.android.mars.coach.business.main.inquiry.pay.PayActivity
import cn.callalin.android.mars.coach.business.tools.student.http.OrderRappedApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.GainOrderModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.GainOrderCoachListPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.GainOrderCoachListView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextUtils
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.showConfirmDialog
import cn.callalin.android.mars.common.util.showTipDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.core.util.MessageUtils

/**
 * Action types sent to GetContactApi.getContact: requestContactInfo picks ACTION_SMS when the
 * inquiry is SMS-only and ACTION_CALL otherwise.
 */
const val ACTION_CALL = 0
const val ACTION_SMS = 2

/**
 * 发送短信
 *
 * @param coachPhone 接收短信的手机号
 */
private fun sendCoachSms(coachPhone: String?) {
    // The number is wrapped in a one-item list for MessageUtils.sendSmsToList; a null number stays
    // in the list as a null entry.
    val coachPhoneList = arrayListOf(coachPhone)

    val instance = MarsUserManager.getInstance()
    // Nothing is sent when marsUser is null. The text is built from the user's school name, and
    // from the user's own name unless the role is JIAXIAO.
    instance.marsUser?.let { it ->
        val content = StringBuilder()
            .append("我是").append(it.jiaxiaoName).append("驾校，")
            .append(if (it.role == UserRole.JIAXIAO) "" else it.name + "教练。")
            .append("收到了你的学车咨询，")
            .append("我们驾校正规、拿本快、价格优惠，")
            .append("现在比较晚了，等明天方便的时候我电话联系你哈")
            .toString()

        MessageUtils.sendSmsToList(coachPhoneList, content)
    }
}

/**
 * 显示短信联系弹窗
 */
private fun showSmsContactDialog(
    studentPhone: String?,
    isPaid: Boolean,
    score: Int,
    smsMessage: String
) {
    if (StringUtils.isNotEmpty(studentPhone)) {
        // An unpaid inquiry with a positive score gets a titled dialog and a deduction toast; for
        // example, score 5 gives 已扣除5金币. A paid inquiry, or a score of 0, gets the untitled dialog
        // and no toast.
        if (!isPaid && score > 0) {
            MarsAlertDialog.Builder()
                .setTitle("兑换询价成功!")
                .setContent(smsMessage)
                .setSingleButtonText("发送短信")
                .setConfirmListener(MarsAlertDialog.ButtonClickListener {
                    // The SMS is sent only when the button is pressed; closing the dialog sends
                    // nothing.
                    sendCoachSms(studentPhone)
                    MarsUtils.onEvent("询价-新询价-发送短信-询价弹窗")
                })
                .setShowCloseButton(true)
                .setDismissOnOutsideClick(false)
                .build()
                .showDialog()

            // This toast and the event below fire right after showDialog, without waiting for the
            // user to act.
            ToastUtils.showToast(String.format("已扣除%d金币", score))
            MarsUtils.onEvent("询价-新询价-晚上询价弹窗呼出")
        } else {
            MarsAlertDialog.Builder()
                .setContent(smsMessage)
                .setSingleButtonText("发送短信")
                .setConfirmListener(MarsAlertDialog.ButtonClickListener {
                    sendCoachSms(studentPhone)
                    MarsUtils.onEvent("询价-沟通中-发送短信-询价弹窗")
                })
                .setShowCloseButton(true)
                .setDismissOnOutsideClick(false)
                .build()
                .showDialog()

            MarsUtils.onEvent("询价-沟通中-晚上询价弹窗呼出")
        }
    } else {
        // An empty or null phone shows only this toast, with no dialog and no event.
        ToastUtils.showToast("该学员联系电话为空,请与我们取得联系解决")
    }
}

/**
 * 打电话
 */
private fun callStudent(
    studentPhone: String,
    isPaid: Boolean,
    score: Int,
    isAutoPopupTrace: Boolean,
    traceCaller: TraceCaller?
) {
    if (StringUtils.isNotEmpty(studentPhone)) {
        // 拨打电话失败时提示复制号码自行拨打
        try {
            // Any exception thrown while dialing falls to the catch below. That path skips the
            // coin toast and the trace storage and offers to copy the number instead.
            PhoneCallManager.getInstance().callPhone(
                PhoneCallRequest(
                    studentPhone, "YOUR_PHONE_CALL_ID", "报价列表页"
                )
            )

            // The deduction rule is the same as in the SMS dialog: the toast appears only when the
            // inquiry is unpaid and the score is above 0.
            if (!isPaid && score > 0) {
                ToastUtils.showToast(String.format("已扣除%d金币", score))
            }

            // The trace caller is stored only when auto-popup trace is on. The two type checks are
            // independent, so a caller of both types is stored in both static slots, and a null
            // caller matches neither.
            if (isAutoPopupTrace) {
                if (traceCaller is MyInquiryItemPresenter) {
                    BaseInquiryFragment.setTraceCaller(traceCaller)
                }
                if (traceCaller is BaseInquiryItemPresenter<*>) {
                    InquiryListFragment.traceCaller = traceCaller
                }
            }
        } catch (e: Exception) {
            // The listener copies the number to the clipboard and confirms with a toast; the other
            // listener argument is null.
            CallalinConfig.getCurrentActivity().showConfirmDialog(
                "温馨提示",
                "非常抱歉，拨打电话失败，是否要复制号码到拨号页面自行拨打？",
                "取消",
                "复制号码",
                true,
                DialogInterface.OnClickListener { _, _ ->
                    BooleanUtils.copyToClipboard(studentPhone)
                    ToastUtils.showToast("已复制电话号码，请自行拨打")
                },
                null
            )
        }
    } else {
        ToastUtils.showToast("该学员联系电话为空,请与我们取得联系解决")
    }

    // This event is logged on every path, including an empty number and a failed call.
    MarsUtils.onEvent("我已报价-电话联系")
}

/**
 * 显示已被报名抢单的弹窗
 */
private fun showGrabbedOrderDialog(
    inquiryInfo: InquiryInfo
) {
    // Loads the GainOrderModel for this baomingId asynchronously; a null model shows nothing.
    HttpApiHelper.executeAsync(object : HttpCallback<GainOrderModel>() {
        override fun onSuccess(gainOrderModel: GainOrderModel?) {
            if (gainOrderModel != null) {
                val view = GainOrderCoachListView.newInstance(CallalinConfig.getContext())
                val presenter = GainOrderCoachListPresenter(view)
                val dialog = MarsAlertDialog.Builder()
                    .setShowCloseButton(true)
                    .setCustomView(view)
                    .build()

                // The presenter is bound and given the dialog before showDialog, so the view has
                // its data when the dialog appears.
                presenter.bind(gainOrderModel)
                presenter.setDialog(dialog)
                dialog.showDialog()

                MarsUtils.onEvent("学员询价-已被三人抢单弹窗呼出")
            }
        }

        override fun request(): GainOrderModel? {
            return OrderRappedApi().getContactUser(inquiryInfo.baomingId)
        }
    })
}

/**
 * 支付
 */
fun payForInquiry(
    inquiryInfo: InquiryInfo,
    payCaller: PayCaller?
) {
    // Starts the pay screen with CallalinConfig's context, then writes payCaller to
    // InquiryListFragment's static field. This replaces any earlier caller, and a null caller
    // clears it.
    PayActivity.start(CallalinConfig.getContext(), inquiryInfo)
    InquiryListFragment.payCaller = payCaller
}

/**
 * 检查该询价能否购买，结果通过 can 回调
 */
fun checkInquiryAllowed(
    baomingId: Long,
    inquiryType: Int,
    can: (Boolean, String?) -> Unit
) {
    // request() runs InquiryApi.canPay, and the answer reaches can on the callback thread.
    HttpApiHelper.executeAsync(object : HttpCallback<Boolean>() {
        override fun onSuccess(result: Boolean?) {
            // Only a true result counts as allowed. A false result reports false with no message;
            // onApiException also reports false, and it passes the server message.
            can.invoke(result == true, "")
        }

        // On a request error, can receives the server message, which may be null. The event is
        // tagged with the tab title for inquiryType and the code; for example, code 500 ends in
        // -订单异常-500.
        override fun onRequestError(errorCode: Int, errorMessage: String?, apiResponse: ApiResponse?) {
            can.invoke(false, errorMessage)

            MarsUtils.onEvent("学员询价页-" + InquiryUtils.getInquiryTabTitle(inquiryType) + "-订单异常-$errorCode")
        }

        override fun request(): Boolean {
            val inquiryApi = InquiryApi()
            return inquiryApi.canPay(baomingId)
        }
    })
}

/**
 * The inquiry's own contact request, with no callers.
 */
fun InquiryInfo.requestContactInfo() = requestContactInfo(this)

/**
 * 获取学员联系方式后打电话或发短信，失败时按错误码提示
 */
fun requestContactInfo(
    info: InquiryInfo,
    traceCaller: TraceCaller? = null,
    payCaller: PayCaller? = null,
    callPayReason: CallPayReason? = null
) {
    HttpApiHelper.executeAsync(object : HttpCallback<ContactInfoModel>() {
        override fun onSuccess(contactInfo: ContactInfoModel?) {
            // A null body stops here without any message to the user.
            if (contactInfo == null) {
                return
            }

            // An inquiry of the user's own acts at once. Any other first broadcasts a tab-select
            // intent and acts 800 ms later, with the same SMS-or-call choice.
            if (info.isMyInquiry) {
                if (info.isSmsContactOnly) {
                    // SMS-only inquiries show the SMS dialog with the server's phone and score and
                    // the inquiry's message text; all other inquiries dial.
                    showSmsContactDialog(
                        contactInfo.phone,
                        info.isPaid,
                        contactInfo.score,
                        info.smsContactMessage.sendSmsMessage
                    )
                } else {
                    callStudent(
                        contactInfo.phone,
                        info.isPaid,
                        contactInfo.score,
                        info.isAutoPopupTrace,
                        traceCaller
                    )
                }
            } else {
                LocalBroadcastManager.getInstance(CallalinConfig.getCurrentActivity()).sendBroadcast(
                    Intent("com.zenranix.jiakao.android.kehuo.ACTION_SELECT_TAB")
                )
                // The runnable captures info and contactInfo as they were when the request
                // succeeded and runs 800 ms after the broadcast.
                ToastUtils.postDelayed(Runnable {
                    if (info.isSmsContactOnly) {
                        showSmsContactDialog(
                            contactInfo.phone,
                            info.isPaid,
                            contactInfo.score,
                            info.smsContactMessage.sendSmsMessage
                        )
                    } else {
                        callStudent(
                            contactInfo.phone,
                            info.isPaid,
                            contactInfo.score,
                            info.isAutoPopupTrace,
                            traceCaller
                        )
                    }
                }, 800)
            }
        }

        override fun request(): ContactInfoModel? {
            val getContactApi = GetContactApi()
            // For example, isSmsContactOnly true sends actionType 2 and false sends 0; baomingId
            // is sent as a string.
            val actionType = if (info.isSmsContactOnly) ACTION_SMS else ACTION_CALL
            return getContactApi.getContact(info.baomingId.toString(), actionType)
        }

        override fun onRequestError(errorCode: Int, errorMessage: String?, apiResponse: ApiResponse?) {
            // Each listed code gets its own UI. Any other code shows the server message as a
            // toast, if there is one.
            when (errorCode) {
                // Shows the server message in a tip dialog titled 已被抢单.
                19019 -> {
                    CallalinConfig.getCurrentActivity().showTipDialog(
                        errorMessage, "已被抢单"
                    )
                }
                // Shows a fixed toast text and ignores the server message.
                19020 -> {
                    ToastUtils.showToast("天色已晚，不能给学员打电话")
                }
                19022 -> {
                    CallalinConfig.getCurrentActivity().showTipDialog(
                        errorMessage, "友情提示", "确定", true
                    )
                }
                19025 -> {
                    // Tapping outside does not close this dialog. Its single button shows both
                    // prices, with the original price passed to highlightStrikethrough for
                    // styling. For example, price 9 and originalPrice 19 give 立即兑换（￥9  ￥19） with
                    // ￥19 styled.
                    MarsAlertDialog.Builder()
                        .setDismissOnOutsideClick(false)
                        .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                        .setTitle("温馨提示")
                        .setContent(errorMessage)
                        .setSingleButtonText(
                            TextUtils.highlightStrikethrough(
                                "立即兑换（￥" + info.price + "  ￥" + info.originalPrice + "）",
                                "￥" + info.originalPrice,
                                "#FFFFFF",
                                12
                            )
                        )
                        .setConfirmListener(MarsAlertDialog.ButtonClickListener {
                            // The check is asynchronous, so callPayReason and the event below run
                            // before its answer arrives. Only an allowed result opens payment;
                            // otherwise msg is toasted, which is an empty string when the server
                            // returns false or null.
                            checkInquiryAllowed(info.baomingId, info.targetMode, { can, msg ->
                                if (can) {
                                    payForInquiry(info, payCaller)
                                } else {
                                    ToastUtils.showToast(msg)
                                }
                            })
                            callPayReason?.onPayReasonSelected(errorCode)

                            MarsUtils.onEvent("学员询价页-达周上线兑换次数-立即购买-点击")
                        })
                        .setOnDismissListener(DialogInterface.OnDismissListener {
                            // Dismissing the dialog broadcasts a refresh intent for the current
                            // tab.
                            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(
                                Intent("inquiry.tab.ACTION_REFRESH_CURRENT_TAB")
                            )
                        })
                        .build()
                        .showDialog()

                    MarsUtils.onEvent("学员询价页-兑换次数限制弹窗-展示")
                }
                19016 -> {
                    // Passes info and payCaller to ConsumeCoinsHelper, and also stores payCaller
                    // in InquiryListFragment, as payForInquiry does.
                    ConsumeCoinsHelper.showInsufficientCoinsDialog(
                        CallalinConfig.getCurrentActivity(), errorMessage, info, payCaller
                    )
                    InquiryListFragment.payCaller = payCaller
                    callPayReason?.onPayReasonSelected(errorCode)

                    MarsUtils.onEvent("学员询价页-金币不足弹窗-展示")
                }
                19017 -> {
                    // Loads and shows the grabbed-order list for this inquiry, using its
                    // baomingId.
                    showGrabbedOrderDialog(info)
                }
                else -> {
                    // A null or empty message gives no feedback at all.
                    if (StringUtils.isNotEmpty(errorMessage)) {
                        ToastUtils.showToast(errorMessage)
                    }
                }
            }
        }
    })
}
