/*
 * Binds one student-inquiry list row to its data and handles taps on it. bind copies the row's
 * inquiry info into the presenter, registers this presenter as click listener on six child views
 * and sets texts and visibility from the paid, claimed and finished state. Each click first
 * requires login, then leads to the map, a contact request, the status-label dialog or the student
 * detail screen. A contact request may first show a coin reminder, then fetches the contact in the
 * background and either dials the number or offers an SMS, mapping error codes to dialogs or
 * toasts. Methods that read info need a prior bind with non-null offerInfo, because info is
 * lateinit.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.presenter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View

import cn.callalin.android.core.callphone.PhoneCallManager
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.SyncStudentApi
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.manager.vo.UserRole
import cn.callalin.android.mars.refactor.business.offer.OfferUtils
import cn.callalin.android.mars.refactor.business.offer.fragment.AskPriceFragment
import cn.callalin.android.mars.refactor.business.offer.http.DeleteApi
import cn.callalin.android.mars.refactor.business.offer.http.GetContactApi
import cn.callalin.android.mars.refactor.business.offer.http.GetLabelListApi
import cn.callalin.android.mars.refactor.business.offer.http.OfferItemHttpHelper
import cn.callalin.android.mars.refactor.business.offer.model.GroupInfo
import cn.callalin.android.mars.refactor.business.offer.model.OfferLabelModel
import cn.callalin.android.mars.refactor.business.offer.model.OfferListItemModel
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferItemView
import cn.callalin.android.mars.refactor.business.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.mars.refactor.common.utils.MessageUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import cn.callalin.android.mars.util.ConsumeCoinsCustomUtils
import cn.callalin.android.mars.util.ConsumeCoinsHelper
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onLongClick

/**
 * smsContactOnly switches the row between call and SMS mode: it picks the phone icon, the contact
 * type sent to the contact API and whether a fetched number is dialled or offered as an SMS.
 * sendSmsMessage is only used as the body text of the SMS dialogs.
 */
class OfferItemPresenter(view: OfferItemView,
                         private val smsContactOnly: Boolean,
                         private val sendSmsMessage: String?) : BasePresenter<OfferItemView, OfferListItemModel>(view),
        View.OnClickListener {
    /**
     * Copied from the item model in bind. It is passed to the label-list request and selects the
     * analytics prefix in onEvent, where only 0, 1 and 2 log anything.
     */
    var category: Int = 0
    /**
     * Set only in bind, and only when the model has offerInfo; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var info: OfferItemInfo
    /**
     * Copied from coachStudentId; a value of 0 or below means no linked student, so the remark
     * view stays hidden and its click does nothing.
     */
    private var studentId: Long = 0L
    /**
     * Optional; while null, successful deletes and label changes notify nobody.
     */
    private var statusListener: StatusChangeListener? = null
    /**
     * Optional; only the button of the dialog for error 19018 invokes it.
     */
    private var signClickListener: OnSignClickListener? = null

    /**
     * The contact-type values 0 for call and 2 for SMS are sent to the contact API, and
     * STATUS_FINISHED is compared with info.status in bind.
     */
    companion object {
        private val CONTACT_TYPE_CALL = 0
        private var CONTACT_TYPE_SMS = 2

        private var STATUS_FINISHED = 1

        private fun getFinishedStatus() = STATUS_FINISHED

        private fun getCallContactType() = CONTACT_TYPE_CALL

        private fun getSmsContactType() = CONTACT_TYPE_SMS
    }

    interface OnSignClickListener {
        fun onClick()
    }

    /**
     * Fired after a successful delete or a successful label change, so the owner can reload the
     * list.
     */
    interface StatusChangeListener {
        fun onStatusChanged()
    }

    fun setStatusChangeListener(statusChangeListener: StatusChangeListener) {
        this.statusListener = statusChangeListener
    }

    fun setSignClickListener(onSignClickListener: OnSignClickListener) {
        this.signClickListener = onSignClickListener
    }

    /**
     * A null model does nothing; a model without offerInfo only updates the phone icon and leaves
     * info, studentId and the click listeners as they were.
     */
    override fun bind(model: OfferListItemModel?) {
        model?.let { itemModel ->
            val drawable: Drawable
            if (!this.smsContactOnly) {
                drawable = view.resources.getDrawable(R.drawable.mars__ask_price_phone)
            } else {
                drawable = view.resources.getDrawable(R.drawable.mars__ask_price_message)
            }
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size here; without bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
            view.phone.setCompoundDrawables(drawable, null, null, null)

            itemModel.offerInfo?.let { offerInfo ->
                info = offerInfo

                // The same presenter handles all six views; onClick tells them apart by identity.
                view.iOfferedPositionText.setOnClickListener(this)
                view.statusLayout.setOnClickListener(this)
                view.phoneLayout.setOnClickListener(this)
                view.delegate.setOnClickListener(this)
                view.phoneDelegate.setOnClickListener(this)
                view.offerRemark.setOnClickListener(this)

                category = itemModel.category

                studentId = info.coachStudentId

                // An empty avatar falls back to one of four built-in images chosen from baomingId.
                if (StringUtils.isNotEmpty(info.avatar)) {
                    ImageUtils.setAvatar(view.avatar, info.avatar)
                } else {
                    view.avatar.setImageResource(getDefaultAvatarRes())
                }
                view.iOfferedName.text = info.userCallName
                view.iOfferedPositionText.text = getAddressText(info)
                view.driveLicenseType.text = "驾照类型：" + info.driveLicenseType
                view.askPriceTime.text = DateUtils.formatDate(info.inquiryTime)
                view.iOfferedPositionDistance.text = OfferUtils.formatDistance(info.distance)
                view.statusButton.text = info.labelName
                // This coin text is the default; it is replaced below when the row is paid, and
                // again when it is claimed and not finished.
                view.phone.text = info.score.toString() + "金币"
                view.offerTimes.text = String.format("已被%d人抢单", info.payCount)

                if (info.isPaid) {
                    view.originScore.visibility = View.GONE
                    view.phone.text = "已兑换可联系"
                } else {
                    view.originScore.visibility = View.VISIBLE
                    view.originScore.text = info.originalScore.toString() + "金币"
                }

                // A finished row only disables editing; the category, remark and claimed handling
                // below applies only to rows that are not finished.
                if (info.status == getFinishedStatus()) {
                    view.disableEditing()
                } else {
                    view.enableEditing()
                    // In category 0 an unpaid row keeps the status button disabled and shows the
                    // delegate view, whose click only shows a toast; once paid the delegate is
                    // hidden so taps reach the status layout.
                    if (itemModel.category == 0) {
                        view.statusButton.isEnabled = info.isPaid
                        if (info.isPaid) {
                            view.delegate.visibility = View.INVISIBLE
                        } else {
                            view.delegate.visibility = View.VISIBLE
                        }
                    }

                    // The remark view is shown only for a paid row with a linked student; unpaid
                    // rows and paid rows with coachStudentId 0 keep it invisible.
                    if (!info.isPaid) {
                        view.offerRemark.visibility = View.INVISIBLE
                    } else if (info.coachStudentId > 0L) {
                        view.offerRemark.visibility = View.VISIBLE
                    } else {
                        view.offerRemark.visibility = View.INVISIBLE
                    }

                    // Checked after the paid branch, so a claimed row shows the claimed text and
                    // hides the original score even when it is paid.
                    if (info.isClaimed) {
                        view.phone.text = "已被抢单"
                        view.originScore.visibility = View.GONE
                    }
                }

                val groupInfo: GroupInfo? = info.groupInfo
                // The section header appears only when the group exists and has a non-empty title;
                // otherwise it is removed from layout.
                if (groupInfo != null) {
                    if (!TextUtils.isEmpty(groupInfo.title)) {
                        view.section.visibility = View.VISIBLE
                        OfferListSectionPresenter(view.section).renderGroupInfo(groupInfo)
                    } else {
                        view.section.visibility = View.GONE
                    }
                } else {
                    view.section.visibility = View.GONE
                }

                // Only null hides the label description, and then as INVISIBLE so the space is
                // kept; an empty string is still shown.
                if (info.labelDesc != null) {
                    view.freeTimeLimit.visibility = View.VISIBLE
                    view.freeTimeLimit.text = info.labelDesc
                } else {
                    view.freeTimeLimit.visibility = View.INVISIBLE
                }

                // 长按弹出删除询价确认框
                view.onLongClick {
                    // Returning false when logged out leaves the long press unconsumed. When
                    // logged in, the confirm button deletes using info as it is when the button is
                    // tapped.
                    if (!MarsUserManager.getInstance().isLoggedIn) {
                        return@onLongClick false
                    } else {
                        CommonAlertDialog.Builder()
                                .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                                .setContent2("删除询价后不可恢复，确认删除吗？")
                                .setNegativeButtonText("取消")
                                .setPositiveButtonText("删除")
                                .setNegativeListener(CommonAlertDialog.ButtonClickListener() { MarsUtils.onEvent("取消-删除询价弹窗") })
                                .setPositiveListener(CommonAlertDialog.ButtonClickListener() { delete(info.baomingId); MarsUtils.onEvent("接受预约-删除询价弹窗") })
                                .build().showDialog()
                        // true marks the long press as consumed.
                        return@onLongClick true
                    }
                }
            }
        }
    }

    /**
     * The background call returns whether the deletion succeeded; only success notifies
     * statusListener, while a toast reports either outcome.
     */
    private fun delete(baomingId: Long) {
        runInBackground(this,
                {
                    DeleteApi().deleteEnrollment(baomingId)
                },
                { success ->
                    if (success) {
                        statusListener?.onStatusChanged()
                    }
                    ToastUtils.show(if (success) "删除成功" else "删除失败，请稍后再试")
                },
                true, false, "正在删除...")
    }

    /**
     * The remainder of baomingId by 4 picks the image: baomingId 10 gives 2 and jl_mrtx_3.
     * Remainder 0 and any negative remainder, such as −1 for baomingId −5, fall to jl_mrtx_1.
     */
    private fun getDefaultAvatarRes(): Int {
        return when ((info.baomingId % 4).toInt()) {
            1 -> R.drawable.jl_mrtx_2
            2 -> R.drawable.jl_mrtx_3
            3 -> R.drawable.jl_mrtx_4
            else -> R.drawable.jl_mrtx_1
        }
    }

    /**
     * Coins count as due only when the score is positive and the row is unpaid; a score of 0 or a
     * paid row skips the reminder.
     */
    private fun shouldConsumeCoins(): Boolean {
        return if (info.score > 0 && !info.isPaid) true else false
    }

    /**
     * Prefers the pick-up address, then the source activity name with a prefix, and otherwise
     * returns an empty string.
     */
    private fun getAddressText(offerInfo: OfferItemInfo): String {
        return if (StringUtils.isNotEmpty(offerInfo.pickUpAddress)) {
            offerInfo.pickUpAddress
        } else if (StringUtils.isNotEmpty(offerInfo.sourceName)) {
            "来源活动：" + offerInfo.sourceName
        } else {
            ""
        }
    }

    fun requestContactInfo() {
        runInBackgroundWithError(this,
                {
                    // Sends type 0 in call mode and 2 in SMS mode; on success the returned phone
                    // and score go to the dialler or the SMS dialog, together with info.isPaid as
                    // it is when the response arrives.
                    GetContactApi().getContact(info.baomingId.toString(), if (!smsContactOnly) getCallContactType() else getSmsContactType())
                },
                { model ->
                    if (!smsContactOnly) {
                        callStudentPhone(model.phone, info.isPaid, model.score)
                    } else {
                        showSmsDialog(model.phone, info.isPaid, model.score)
                    }
                },
                { errorCode, errorMsg ->
                    when (errorCode) {
                        // Error 19016 opens the no-coins dialog for this row and also asks
                        // AskPriceFragment to refresh.
                        19016 -> {
                            ConsumeCoinsHelper.showNoCoinsDialog((view.context), errorMsg, info)
                            AskPriceFragment.refresh(this)
                            MarsUtils.onEvent("购买线索弹窗呼出-招生-学员询价-新询价-兑换")
                        }
                        // Errors 19017 and 19019 are handled the same way: the message is shown
                        // both as a toast and in a tips dialog.
                        19017 -> {
                            ToastUtils.show(errorMsg)
                            var context: Context = view.context
                            DialogHelper.showTipsDialog(context, errorMsg, "已被抢单")
                        }
                        19019 -> {
                            ToastUtils.show(errorMsg)
                            var context: Context = view.context
                            DialogHelper.showTipsDialog(context, errorMsg, "已被抢单")
                        }
                        // Error 19018 shows a single-button dialog whose button calls
                        // signClickListener if one is set, closes the dialog and logs an event.
                        19018 -> {
                            var context: Context = view.context
                            DialogHelper.showSingleButtonDialog(
                                    context, "温馨提示", errorMsg, "去标注",
                                    DialogInterface.OnClickListener { dialog, which ->
                                        var listener: OnSignClickListener? = signClickListener
                                        listener?.let { it.onClick() }
                                        dialog.dismiss()
                                        MarsUtils.onEvent("去标注-询价列表弹窗")
                                    })
                        }
                        // Error 19020 shows a fixed toast and ignores the server message.
                        19020 -> ToastUtils.show("天色已晚，不能给学员打电话")
                        else -> {
                            // Any other code shows the server message only when it is non-empty,
                            // so a blank error gives no feedback.
                            if (StringUtils.isNotEmpty(errorMsg)) {
                                ToastUtils.show(errorMsg)
                            }
                        }
                    }
                })
    }

    /**
     * Reads info, so it needs a prior bind with offerInfo.
     */
    fun getBaomingId(): Long = info.baomingId

    /**
     * An empty number only shows a notice; in both cases the call event is logged.
     */
    private fun callStudentPhone(phone: String, isPaid: Boolean, pointDiff: Int) {
        if (!TextUtils.isEmpty(phone)) {
            val callPhoneRequest = PhoneCallRequest(phone, "YOUR_CALL_GROUP_ID",
                    "报价列表页")
            PhoneCallManager.getInstance().callPhone(callPhoneRequest)
            // The deduction toast needs an unpaid row and a positive difference; for example,
            // pointDiff 5 on an unpaid row shows "已扣除5金币", while a paid row shows nothing.
            if (!isPaid && pointDiff > 0) {
                ToastUtils.show(String.format("已扣除%d金币", pointDiff))
            }
            // Tells AskPriceFragment about the call even when no coins were deducted.
            AskPriceFragment.onPhoneCalled(this)
        } else {
            MarsCoreUtils.showMessage("该学员联系电话为空,请与我们取得联系解决")
        }
        MarsUtils.onEvent("我已报价-电话联系")
    }

    private fun showSmsDialog(phone: String?, isPaid: Boolean, pointDiff: Int) {
        // For an unpaid row this broadcast is sent before the phone check, so it goes out even
        // when the number is empty.
        if (!isPaid) {
            var intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_PAY_STUDENT_INFO_SUCCESS")
            var local: LocalBroadcastManager = LocalBroadcastManager.getInstance(view.context)
            local.sendBroadcast(intent)
        }
        if (!TextUtils.isEmpty(phone)) {
            // An unpaid row with a positive difference gets the titled dialog, the guide broadcast
            // and the deduction toast; all other cases get the plain dialog.
            if (!isPaid && pointDiff > 0) {
                CommonAlertDialog.Builder()
                        .setTitle2("兑换询价成功!")
                        .setContent2(sendSmsMessage)
                        .setSingleButtonText("发送短信")
                        .setSingleButtonListener(CommonAlertDialog.ButtonClickListener() {
                            sendMessageToStudent(phone)
                            // The guide broadcast is sent on each send while the preference
                            // reports it unseen; nothing here sets that preference.
                            if (!MarsPreferences.hasShownSmsGuide()) {
                                var intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_SMS_GUIDE")
                                var local: LocalBroadcastManager = LocalBroadcastManager.getInstance(view.context)
                                local.sendBroadcast(intent)
                            }
                            MarsUtils.onEvent("询价-新询价-发送短信-询价弹窗")
                        })
                        .setShowCloseButton(true)
                        .setCancelOnTouchOutside(false)
                        .build().showDialog()
                // Shown as soon as the dialog opens, not after the SMS is sent.
                ToastUtils.show(String.format("已扣除%d金币", pointDiff))
                MarsUtils.onEvent("询价-新询价-晚上询价弹窗呼出")
            } else {
                CommonAlertDialog.Builder()
                        .setContent2(sendSmsMessage)
                        .setSingleButtonText("发送短信")
                        .setSingleButtonListener(CommonAlertDialog.ButtonClickListener() { sendMessageToStudent(phone); MarsUtils.onEvent("询价-沟通中-发送短信-询价弹窗") })
                        .setShowCloseButton(true)
                        .setCancelOnTouchOutside(false)
                        .build().showDialog()
                MarsUtils.onEvent("询价-沟通中-晚上询价弹窗呼出")
            }
        } else {
            MarsCoreUtils.showMessage("该学员联系电话为空,请与我们取得联系解决")
        }
    }

    /**
     * Nothing is sent when no user is stored. A driving-school role omits the coach name;
     * otherwise, for school name A and coach B, the text starts "我是A驾校，B教练。" before the fixed
     * message.
     */
    private fun sendMessageToStudent(phone: String?) {
        val phones = arrayListOf(phone)
        val userInfo = MarsUserManager.getInstance().user
        if (userInfo != null) {
            var content: String = "我是" + userInfo.jiaxiaoName + "驾校，"
            MessageUtils.sendSms(phones, content + (if (userInfo.role == UserRole.JIAXIAO) "" else userInfo.name + "教练。") +
                    "收到了你的学车咨询，我们驾校正规、拿本快、价格优惠，现在比较晚了，等明天方便的时候我电话联系你哈")
        }
    }

    /**
     * When logged out it starts the login flow and returns false, so the caller stops handling the
     * click.
     */
    private fun checkLogin(): Boolean {
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
            return false
        }
        return true
    }

    /**
     * Loads the labels for the current category and row in the background; a null result shows no
     * dialog, and cancelComplete is passed on to the dialog.
     */
    fun showStatusDialog(cancelComplete: Boolean) {
        runInBackground(this,
                {
                    GetLabelListApi().getLabelList(category, info.baomingId)
                },
                { data ->
                    data?.let({ showSignDialog(it, cancelComplete) })
                })
    }

    /**
     * Picking a header logs it and sets the label in the background; only a non-null successful
     * result updates the status text, notifies statusListener and may show the tips.
     */
    private fun showSignDialog(data: OfferLabelModel, cancelComplete: Boolean) {
        val onHeaderItemClickListener = object : DialogHelper.OnHeaderItemClickListener {
            override fun onClick(headerModel: HeaderModel) {
                onEvent(headerModel.labelName)
                runInBackground(this@OfferItemPresenter,
                        {
                            OfferItemHttpHelper.setLabel(info.baomingId, headerModel.label)
                        },
                        { errorModel ->
                            if (null != errorModel && errorModel.isSuccess()) {
                                view.statusButton.text = headerModel.labelName
                                statusListener?.onStatusChanged()
                                showSignTips(headerModel.label, headerModel.guideCategory, headerModel.guideDesc)
                            } else {
                                ToastUtils.show("设置失败")
                            }
                        })
            }
        }
        // The label data, the value 0, cancelComplete and the click listener are handed to the
        // bottom dialog, which reports choices back through that listener.
        DialogHelper.showBottomSingleChoiceDialog(view.context, data, 0, cancelComplete, onHeaderItemClickListener)
    }

    /**
     * The tips broadcast, carrying the guide text and guide category as extras, is sent only while
     * OfferUtils has no flag for this label, and the flag is set right after, so each label shows
     * its tips once.
     */
    private fun showSignTips(label: Int, category: Int, guideDesc: String?) {
        if (!OfferUtils.getFlag(label)) {
            var intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_SHOW_SIGN_TIPS")
            intent.putExtra("__extra_tips__", guideDesc)
            intent.putExtra("__extra_category__", category)
            var local: LocalBroadcastManager = LocalBroadcastManager.getInstance(view.context)
            local.sendBroadcast(intent)

            OfferUtils.setFlag(label)
        }
    }

    override fun onClick(v: View) {
        // Every click needs login; when logged out, checkLogin starts the login flow and the click
        // is dropped.
        if (!checkLogin()) {
            return
        }

        if (v === view.iOfferedPositionText) {
            openMap(v)
        } else if (v === view.phoneLayout) {
            // An unverified user only logs an event and gets no contact request.
            if (!OfferUtils.judgeIsVerify()) {
                MarsUtils.onEvent("学员询价-电话联系")
            } else {
                handleContactRequest()
                // handleContactRequest only starts dialogs or background work, so this event is
                // chosen from isClaimed before any response arrives.
                if (info.isClaimed) {
                    onEvent("已被抢单-学员询价-新询价")
                } else {
                    onEvent("打电话")
                }
            }
        } else if (v === view.statusLayout) {
            showStatusDialog(true)
            onEvent("状态按钮")
        } else if (v === view.delegate) {
            ToastUtils.show("和学员取得联系后才可以标记状态")
        } else if (v === view.phoneDelegate) {
            ToastUtils.show("询价只可被3位教练联系，下次早点联系哦~")
        } else if (v === view.offerRemark) {
            // Without a linked student, the remark click does nothing. The detail screen is
            // started with the context from CallalinConfig rather than the view's.
            if (studentId > 0L) {
                // Syncs the linked student in the background and opens the detail screen with the
                // result; a failure shows the error message as a toast.
                runInBackgroundWithError(this,
                        {
                            SyncStudentApi(studentId).syncStudent()
                        },
                        { data ->
                            StudentDetailActivity.start(CallalinConfig.getContext(), data)
                        },
                        { _: Int, errorMessage: String? ->
                            ToastUtils.show(errorMessage)
                        },
                        true, false)
                MarsUtils.onEvent("学员询价-备注-学员询价列表")
            }
        }
    }

    /**
     * When coins are due, the reminder dialog gates the request and its callback starts it;
     * otherwise the request starts at once.
     */
    private fun handleContactRequest() {
        if (shouldConsumeCoins()) {
            ConsumeCoinsCustomUtils.showConsumeCoinsRemind(view.context, info.baomingId) { dialog, which -> requestContactInfo() }
        } else {
            requestContactInfo()
        }
    }

    /**
     * Opens the map screen only when a pick-up address exists, passing it with the row's
     * coordinates.
     */
    private fun openMap(v: View) {
        if (!StringUtils.isEmpty(info.pickUpAddress)) {
            BaiduMapActivity.start(v.context, info.pickUpAddress, info.longitude, info.latitude)
        }
    }

    /**
     * Prefixes the label with the tab given by category; any other category logs nothing.
     */
    private fun onEvent(s: String) {
        when (category) {
            0 -> MarsUtils.onEvent("首页-学员询价-新询价-" + s)
            1 -> MarsUtils.onEvent("首页-学员询价-沟通中-" + s)
            2 -> MarsUtils.onEvent("首页-学员询价-已完成-" + s)
        }
    }
}
