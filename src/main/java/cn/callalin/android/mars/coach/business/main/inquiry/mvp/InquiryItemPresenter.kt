/*
 * Binds one inquiry row to its view and reacts to taps on it. bind() copies an InquiryInfo into
 * texts, icons and visibilities and attaches the click listeners, and onClick sends each tap to
 * its handler once the login check passes. The contact path runs tryExchangeContact, then
 * fetchContactInfo, then callPhone2 or showSmsDialog, and server error codes pick a dialog or
 * toast. The status path runs showStatusDialog, showSignDialog and showLabelNotice. inquiryInfo is
 * set in bind and read by every handler, so bind must run first; changes to the list are announced
 * through local broadcasts.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View

import clipboard.ClipboardUtils

import cn.callalin.android.core.callphone.PhoneCallManager
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.WebUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.fragment.InquiryListFragment
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.offer.OfferUtils
import cn.callalin.android.mars.coach.business.main.offer.http.DeleteApi
import cn.callalin.android.mars.coach.business.main.offer.http.GetContactApi
import cn.callalin.android.mars.coach.business.main.offer.http.OfferItemHttpHelper
import cn.callalin.android.mars.coach.business.main.offer.model.OfferLabelModel
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel
import cn.callalin.android.mars.coach.business.main.offer.mvp.presenter.OfferListSectionPresenter
import cn.callalin.android.mars.coach.business.main.ranking.fragment.SignStudentStateDialog
import cn.callalin.android.mars.coach.business.tools.student.http.OrderRappedApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.GainOrderModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.GainOrderCoachListPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.GainOrderCoachListView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.coach.common.utils.MessageUtils
import cn.callalin.android.mars.common.api.SyncStudentApi
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.dialog.NewCommonOptionDialog
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.ConsumeCoinsCustomUtils
import cn.callalin.android.mars.common.util.ConsumeCoinsHelper
import cn.callalin.android.mars.common.util.DialogHelper
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.common.activity.BaiduMapActivity
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.util.Collections

import org.jetbrains.anko.onLongClick

/**
 * The presenter is its own click listener for four child views, so one onClick chooses what to do
 * by comparing the clicked view with the view's fields.
 */
class InquiryItemPresenter(view: InquiryItemView) : BasePresenter<InquiryItemView, InquiryInfo>(view), View.OnClickListener {
    companion object {
        private const val CODE_NULL = 0
        private const val CODE_TWO = 2
        private const val CODE_ONE = 1
        /**
         * Label value removed from the label list in showStatusDialog, so it is never offered in
         * the sign dialog.
         */
        private const val LABEL_HIDDEN = -100
        /**
         * Label value that makes showLabelNotice show the new-student notice.
         */
        private const val LABEL_NEW_STUDENT = 10
        private const val CODE_ONE_ALT = 1
    }

    /**
     * Set only by bind with a non-null info; calling a handler or getBaomingId before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inquiryInfo: InquiryInfo
    /**
     * Guards showStatusDialog against starting a second label request while one is pending; the
     * success and error callbacks both reset it.
     */
    private var statusDialogShowing = false
    var category: Int = 0
    /**
     * Copied from coachStudentId on each bind and replaced by remarkStudent once a bind request
     * returns an id; a value of 0 or less means remarkStudent must bind first.
     */
    private var studentId = 0L


    /**
     * A null info returns at once and leaves the row as it was. Each visibility below is set in
     * both branches, so a reused row never keeps an earlier state.
     */
    override fun bind(info: InquiryInfo?) {
        info?.let {
            this.inquiryInfo = info
            // Uses the same isSmsContactOnly flag that fetchContactInfo later uses to choose SMS
            // or a call.
            view.phoneIcon.setImageResource(if (inquiryInfo.isSmsContactOnly) R.drawable.mars__ask_price_message else R.drawable.mars__ask_price_phone)
            view.address.setOnClickListener(this)
            view.btnStatus.setOnClickListener(this)
            view.phoneLayout.setOnClickListener(this)
            view.more.setOnClickListener(this)

            // Reset on every bind so a reused row does not carry the previous student's id into
            // remarkStudent.
            studentId = inquiryInfo.coachStudentId
            if (StringUtils.isNotEmpty(inquiryInfo.avatar))
                MarsImageUtils.displayImage(view.avatar, inquiryInfo.avatar)
            else
                view.avatar.setImageResource(getAvatarPlaceholder())
            view.name.text = inquiryInfo.userCallName

            if (StringUtils.isNotEmpty(inquiryInfo.pickUpAddress)) {
                view.address.text = inquiryInfo.pickUpAddress
                view.address.visibility = View.VISIBLE
            } else {
                view.address.visibility = View.GONE
            }

            // targetMode 1 hides the source line; any other value shows it, and later the
            // exclusive-inquiry text is used in its place.
            if (inquiryInfo.targetMode == 1)
                view.inquirySource.visibility = View.GONE
            else {
                view.inquirySource.text = "询价来源：${inquiryInfo.sourceName}"
                view.inquirySource.visibility = View.VISIBLE
            }
            view.driveLicenseType.text = "驾照类型：" + inquiryInfo.driveLicenseType
            view.inquiryDate.text = DateUtils.formatTime(inquiryInfo.inquiryTime)
            view.distance.text = OfferUtils.formatDistance(inquiryInfo.distance)
            view.btnStatus.text = inquiryInfo.labelName
            // Starts as the coin cost; the paid and claimed branches below may overwrite it.
            view.phone.text = inquiryInfo.score.toString() + "金币"

            // This first pass sets the tag and count visibility; the non-cancelled branch sets it
            // again.
            if (inquiryInfo.isMyInquiry) {//显示标签 隐藏报价次数
                view.btnStatus.visibility = View.VISIBLE
                view.offerTimes.visibility = View.INVISIBLE
            } else {
                view.btnStatus.visibility = View.INVISIBLE
                view.offerTimes.visibility = View.VISIBLE
                if (inquiryInfo.targetMode == 1) {
                    view.offerTimes.setTextColor(view.resources.getColor(R.color.mars__black_666666))
                    view.offerTimes.text = String.format("已被%d人抢单", inquiryInfo.payCount)
                } else {
                    view.offerTimes.setTextColor(view.resources.getColor(R.color.mars__orange))
                    view.offerTimes.text = "您的专属询价"
                }
            }

            // Status 1 is handled as cancelled here and in onClick. Only the style and offerTimes
            // text change, so phone and originPrice keep the values set above.
            if (inquiryInfo.status == 1) {
                view.showCancelledStyle()
                if (inquiryInfo.targetMode == 1) {
                    view.offerTimes.text = "该学员取消询价"
                } else {
                    view.offerTimes.text = "您的专属询价"
                }
            } else {
                view.showNormalStyle()
                // Paid rows hide the original price and show the contact prompt in place of the
                // coin cost.
                if (inquiryInfo.isPaid) {//已付款
                    view.originPrice.visibility = View.GONE
                    view.phone.text = "去联系"
                } else {//未付款
                    view.originPrice.visibility = View.VISIBLE
                    view.originPrice.text = inquiryInfo.originalScore.toString() + "金币"
                }

                if (inquiryInfo.isMyInquiry) {
                    view.btnStatus.visibility = View.VISIBLE
                    view.offerTimes.visibility = View.INVISIBLE
                    view.btnStatus.text = inquiryInfo.labelName
                } else {
                    view.offerTimes.visibility = View.VISIBLE
                    view.btnStatus.visibility = View.INVISIBLE
                }

                // Checked after the paid branch, so "已被抢单" wins over "去联系" on a row that is both
                // paid and claimed.
                if (inquiryInfo.isClaimed) {
                    view.phone.text = "已被抢单"
                    view.originPrice.visibility = View.GONE
                }
            }

            // A fresh section presenter is made on each bind, and the section stays hidden when
            // groupInfo is null or has an empty title.
            if (inquiryInfo.groupInfo != null && !TextUtils.isEmpty(inquiryInfo.groupInfo.title)) {
                view.section.visibility = View.VISIBLE
                OfferListSectionPresenter(view.section).showGroupInfo(inquiryInfo.groupInfo)
            } else {
                view.section.visibility = View.GONE
            }

            // INVISIBLE rather than GONE keeps the label's space in the layout when there is no
            // description.
            if (inquiryInfo.labelDesc != null) {
                view.freeLabel.visibility = View.VISIBLE
                view.freeLabel.text = inquiryInfo.labelDesc
            } else {
                view.freeLabel.visibility = View.INVISIBLE
            }


            // The listener is replaced on each bind. It returns true, consuming the long press,
            // only for a logged-in user who is not restricted; otherwise it returns false and the
            // press passes on.
            view.onLongClick {
                if (MarsUserManager.getInstance().isLogin() && !MarsUserManager.getInstance().isRestrictedUser()) {
                    showDeleteDialog("", "删除询价后不可恢复，确认删除吗？")
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Sends the delete request with a progress message. A true result broadcasts a refresh of the
     * current tab so the list reloads without this row. Either way a toast reports the outcome.
     */
    private fun delete(baomingId: Long) {
        httpRequest(this, { DeleteApi().delete(baomingId) }, { result ->
            if (result) {
                LocalBroadcastManager.getInstance(view.context)
                        .sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_REFRESH_CURRENT_TAB"))
            }
            ToastUtils.showToast(if (result) "删除成功" else "删除失败，请稍后再试")
        }, true, progressMessage = "正在删除...")
    }

    //头像占位符
    private fun getAvatarPlaceholder(): Int {
        // Picks one of four placeholders by id. For example, id 10 gives 10 % 4 = 2, the third
        // drawable. A negative id gives a negative remainder (-3 % 4 = -3), which falls to else
        // and the first drawable.
        return when (inquiryInfo.baomingId % 4) {
            0L -> R.drawable.jl_mrtx_1
            1L -> R.drawable.jl_mrtx_2
            2L -> R.drawable.jl_mrtx_3
            3L -> R.drawable.jl_mrtx_4
            else -> R.drawable.jl_mrtx_1
        }
    }

    /**
     * True only when the inquiry costs coins and is not yet paid; a score of 0 or a paid inquiry
     * skips the consume dialog.
     */
    private fun needsPayment(): Boolean {
        return inquiryInfo.score > 0 && !inquiryInfo.isPaid
    }

    /**
     * Asks for the contact with mode 2 for SMS-only inquiries and 0 otherwise. For the user's own
     * inquiry it acts at once. For any other, it first broadcasts a tab switch and acts one second
     * later. It is also called back by the consume dialog in tryExchangeContact.
     */
    fun fetchContactInfo() {
        httpRequest(this, { GetContactApi().getContactInfo(inquiryInfo.baomingId.toString(), if (inquiryInfo.isSmsContactOnly) 2 else 0) },
                { contactInfo ->
                    if (inquiryInfo.isMyInquiry) {
                        if (!(inquiryInfo.isSmsContactOnly))
                            callPhone2(contactInfo.phone, inquiryInfo.isPaid, contactInfo.score)
                        else
                            showSmsDialog(contactInfo.phone, inquiryInfo.isPaid, contactInfo.score)
                    } else {
                        LocalBroadcastManager.getInstance(view.context)
                                .sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_SELECT_TAB"))

                        // The delayed block reads inquiryInfo when it runs, not when it is posted,
                        // while the phone and score come from this response.
                        ToastUtils.postDelayed(Runnable {
                            if (inquiryInfo.isSmsContactOnly)
                                showSmsDialog(contactInfo.phone, inquiryInfo.isPaid, contactInfo.score)
                            else
                                callPhone2(contactInfo.phone, inquiryInfo.isPaid, contactInfo.score)
                        }, 1000)
                    }
                },
                { errorCode, errorMessage ->
                    when (errorCode) {
                        // Shows the buy-coins dialog with the server message and tells the list
                        // fragment, passing this presenter, that coins are needed.
                        19016 -> {
                            ConsumeCoinsHelper.showBuyCoinsDialog(view.context, errorMessage, inquiryInfo)
                            InquiryListFragment.onCoinsRequired(this)

                            MarsUtils.onEvent("购买线索弹窗呼出-招生-学员询价-新询价-兑换")
                        }
                        19017 -> showOrderRappedDialog()
                        19019 -> DialogHelper.showAlertDialog(view.context, errorMessage, "已被抢单")
                        19020 -> ToastUtils.showToast("天色已晚，不能给学员打电话")
                        19022 -> DialogHelper.showAlertDialog(view.context, errorMessage, "友情提示", "确定", true)
                        else -> if (StringUtils.isNotEmpty(errorMessage)) ToastUtils.showToast(errorMessage)
                    }
                })
    }

    /**
     * Reads the bound inquiry, so it needs bind to have run.
     */
    fun getBaomingId() = inquiryInfo.baomingId

    /**
     * An empty phone shows a toast and places no call. A coin-deduction toast appears only for an
     * unpaid inquiry with a positive score. If callPhone throws, onContacted is skipped and a
     * dialog offers to copy the number. The event at the end is logged in every case.
     */
    private fun callPhone2(phone: String, paid: Boolean, score: Int) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                PhoneCallManager.getInstance().callPhone(PhoneCallRequest(phone, "00000000-0000-0000-0000-000000000000", "报价列表页"))
                if (paid) {
                } else if (score > 0) {
                    val msg = String.format("已扣除%d金币", score)
                    ToastUtils.showToast(msg)
                }
                // Runs only after callPhone returns normally, so the fragment hears about the
                // contact only when the call was started.
                InquiryListFragment.onContacted(this)
            } catch (e: Exception) {
                DialogHelper.showConfirmDialog(view.context, "温馨提示", "非常抱歉，拨打电话失败，是否要复制号码到拨号页面自行拨打？", "取消", "复制号码", true, DialogInterface.OnClickListener { _, _ ->
                    ClipboardUtils.copyText(phone)
                    ToastUtils.showToast("已复制电话号码，请自行拨打")
                }, null)
            }

        } else {
            MarsCoreUtils.showToast("该学员联系电话为空,请与我们取得联系解决")
        }
        MarsUtils.onEvent("我已报价-电话联系")
    }

    /**
     * Shows one of two dialogs that both send the same message through sendInquiryMessage. An
     * unpaid inquiry with a positive score gets a title and a deduction toast. The toast appears
     * when the dialog opens, not when the SMS is sent. Any other case gets a plain dialog.
     */
    private fun showSmsDialog(phone: String?, paid: Boolean, score: Int) {
        if (!TextUtils.isEmpty(phone)) {
            if (!paid && score > 0) {
                CommonAlertDialog.Builder()
                        .setTitle("兑换询价成功!")
                        .setContent(inquiryInfo.smsContactMessage.sendSmsMessage)
                        .setButtonText("发送短信")
                        .setButtonListener(object : CommonAlertDialog.ButtonClickListener {
                            override fun onClick() {
                                sendInquiryMessage(phone)
                                // The preference is only read here, so the guide broadcast fires
                                // on every send until something else marks the guide as shown.
                                if (!MarsPreferences.isSmsGuideShown()) {
                                    LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_SMS_GUIDE"))
                                }
                                MarsUtils.onEvent("询价-新询价-发送短信-询价弹窗")
                            }

                        })
                        .setCancelable(true)
                        .setCancelOnTouchOutside(false)
                        .build()
                        .showDialog()
                ToastUtils.showToast(String.format("已扣除%d金币", score))
                MarsUtils.onEvent("询价-新询价-晚上询价弹窗呼出")

            } else {

                CommonAlertDialog.Builder()
                        .setContent(inquiryInfo.smsContactMessage.sendSmsMessage)
                        .setButtonText("发送短信")
                        .setButtonListener(object : CommonAlertDialog.ButtonClickListener {
                            override fun onClick() {
                                sendInquiryMessage(phone)
                                MarsUtils.onEvent("询价-沟通中-发送短信-询价弹窗")
                            }
                        })
                        .setCancelable(true)
                        .setCancelOnTouchOutside(false)
                        .build()
                        .showDialog()
                MarsUtils.onEvent("询价-沟通中-晚上询价弹窗呼出")
            }
        } else {
            MarsCoreUtils.showToast("该学员联系电话为空,请与我们取得联系解决")
        }
    }

    /**
     * Wraps the single number in a list for MessageUtils.sendSms. The coach's name is added to the
     * text only when the role is not JIAXIAO. With no current user, nothing is sent.
     */
    private fun sendInquiryMessage(s: String?) {
        val list = arrayListOf(s)
        val user = MarsUserManager.getInstance().marsUser
        if (user != null)
            MessageUtils.sendSms(list, "我是${user.jiaxiaoName}驾校，${if (user.role == UserRole.JIAXIAO) "" else "${user.name}教练。"}收到了你的学车咨询，我们驾校正规、拿本快、价格优惠，现在比较晚了，等明天方便的时候我电话联系你哈")

    }

    /**
     * When logged out it starts the login and returns false, so the tap is dropped and must be
     * repeated after login.
     */
    private fun checkLogin(): Boolean {
        if (!MarsUserManager.getInstance().isLogin()) {
            MarsUserManager.getInstance().login()
            return false
        }
        return true
    }

    /**
     * The flag is set before the request, so repeated taps while it is pending start nothing. An
     * empty label list clears the flag without showing any dialog. labelDesc is copied onto the
     * model for the dialog to show.
     */
    fun showStatusDialog(labelDesc: String? = null) {
        if (!statusDialogShowing) {
            statusDialogShowing = true
            httpRequest(this, {
                OfferLabelModel().apply {
                    // A null response leaves itemList null, and the empty-list check then skips
                    // the dialog.
                    itemList = InquiryApi().getLabelList()?.filter { it.label != LABEL_HIDDEN }
                }
            }, { result ->
                if (CollectionUtils.isNotEmpty(result.itemList)) {
                    result.labelDesc = labelDesc
                    showSignDialog(result)
                }
                statusDialogShowing = false
            }, { _, _ -> statusDialogShowing = false })
        }
    }

    private fun showSignDialog(model: OfferLabelModel) {
        // The list is shuffled in place before the dialog is built. The dialog and onItemClicked
        // then index the same shuffled list, so a clicked position maps to the label that was
        // shown there.
        Collections.shuffle(model.itemList)
        val dialog = SignStudentStateDialog.newInstance(model)
        dialog.setItemClickListener(object : SignStudentStateDialog.OnItemClickListener() {
            override fun onItemClicked(position: Int) {
                val label = model.itemList[position]
                // The label is sent for the bound inquiry. On success a broadcast asks for a
                // refresh of the my-inquiry tab, naming the chosen label as the tab to select, and
                // then the notice is shown. A null or failed result gives only a toast.
                httpRequest(this@InquiryItemPresenter, { OfferItemHttpHelper.setLabel(inquiryInfo.baomingId, label.label) },
                        { result ->
                            if (result != null && result.isSuccess) {
                                LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_REFRESH_MY_INQUIRY_TAB").apply {
                                    putExtra("ex|select_tab_name", label.labelName)
                                })
                                showLabelNotice(label)
                            } else {
                                ToastUtils.showToast("设置失败")
                            }
                        })
            }
        })
        dialog.showDialog()
    }

    /**
     * The new-student label shows a notice whose button opens a guide page. The two named labels
     * may show the subscribe dialog instead. Every other label shows nothing.
     */
    private fun showLabelNotice(model: HeaderModel) {
        if (model.label == LABEL_NEW_STUDENT) {
            CommonAlertDialog.Builder()
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                    .setTitle("新学员须知")
                    .setContent("第一时间告知你的学员考驾照的流程吧~")
                    .setButtonText("立即告知")
                    .setButtonListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            WebUtils.openUrl(view.context, "http://share.example/activity/new-student-guide/")
                            MarsUtils.onEvent("新学员须知-立即告知-学员须知弹窗")
                        }

                    })
                    .build()
                    .showDialog()
            MarsUtils.onEvent("新学员须知-报名成功-学员须知弹窗呼出")
        } else if (model.labelName == "已报过名" || model.labelName == "报名失败") {
            // The dialog is skipped when the user is already subscribed or the MemoryCache flag is
            // set. The flag is set right after the dialog shows, so it appears at most once while
            // that flag stays in the cache.
            if (MarsUserManager.getInstance().isWeChatSubscribed() || MemoryCache.getInstance().getBoolean("OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB")) {
                return
            } else {
                val labelName = model.labelName
                showSubscribeWxDialog(labelName)
                MemoryCache.getInstance().put("OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB", true)
            }
        }
    }

    /**
     * Built on the current activity from CallalinConfig, not on the row's context. The action
     * button dismisses the dialog before following the account, and the label name is put into
     * both event names.
     */
    private fun showSubscribeWxDialog(s: String) {
        val dialog = Dialog(
                CallalinConfig.getCurrentActivity(), R.style.core__base_dialog)
        val rootView = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars__dialog_subcrib_wx, null)
        rootView.findViewById<View>(R.id.action).setOnClickListener { v ->
            dialog.dismiss()
            MarsUtils.followWeChatAccount("YOUR_WECHAT_ACCOUNT_ID")
            MarsUtils.onEvent("公众号-关注公众号-" + s + "-公众号弹窗")
        }
        dialog.setContentView(rootView)
        dialog.show()
        MarsUtils.onEvent("公众号-" + s + "-公众号弹窗呼出")
    }

    /**
     * The login check runs before every branch, including the address tap.
     */
    override fun onClick(v: View) {
        if (!checkLogin()) return

        when (v) {
            view.address -> openPickUpMap(v)
            view.phoneLayout -> {
                // An unverified user only gets an event logged, and the tap ends here.
                if (!OfferUtils.judgeIsVerify()) {
                    MarsUtils.onEvent("学员询价-电话联系")
                    return
                }
                // The checks run in order: a cancelled inquiry offers deletion, a claimed one
                // shows who claimed it, and only then is the contact exchanged.
                if (inquiryInfo.status == 1) {
                    showDeleteDialog("温馨提示", "该学员已取消询价，不可联系。是否删除？")
                } else if (inquiryInfo.isClaimed) {
                    showOrderRappedDialog()
                    onEvent("已被抢单-学员询价-新询价")
                } else {
                    tryExchangeContact()
                }
            }
            view.btnStatus -> {
                showStatusDialog()
                onEvent("学员询价-询价线索标记")
            }
            // The user's own inquiries get remark, add-to-management and delete; all others get
            // delete only.
            view.more -> {
                val items: ArrayList<NewCommonOptionDialog.OptionItemModel>
                if (inquiryInfo.isMyInquiry) {
                    items = arrayListOf(
                            NewCommonOptionDialog.OptionItemModel("添加备注"),
                            NewCommonOptionDialog.OptionItemModel("添加到我的学员管理"),
                            NewCommonOptionDialog.OptionItemModel().apply {
                                setName("永久删除")
                                setTextColor("#FF4C4C")
                            }
                    )
                } else {
                    items = arrayListOf(NewCommonOptionDialog.OptionItemModel().apply {
                        setName("永久删除")
                        setTextColor("#FF4C4C")
                    })
                }
                if (inquiryInfo.isMyInquiry) {
                    // Index 1 is "添加到我的学员管理" in the list built above, so it is removed once the
                    // inquiry is already bound. Reordering that list would remove the wrong item.
                    if (inquiryInfo.bindId > 0) {
                        items.removeAt(1)
                    }
                }
                NewCommonOptionDialog.Builder().setItems(items)
                        .setOnItemClickListener(object : NewCommonOptionDialog.OnItemClickListener() {
                            // Items are matched by display name, so these strings must stay equal
                            // to the names given when the items were built.
                            override fun onItemClicked(name: String?) {
                                when (name) {
                                    "永久删除" -> showDeleteDialog("", "删除询价后不可恢复，确认删除吗？")
                                    "添加备注" -> {
                                        remarkStudent()
                                        onEvent("学员询价-添加备注-更多弹窗呼出")
                                    }
                                    "添加到我的学员管理" -> {
                                        // Already bound, so success is reported without another
                                        // request.
                                        if (inquiryInfo.bindId > 0) {
                                            ToastUtils.showToast("添加成功")
                                            return
                                        }
                                        httpRequest(this@InquiryItemPresenter, {
                                            InquiryApi().bindStudent(inquiryInfo.baomingId)
                                        }, { id ->
                                            if (id > 0) {
                                                inquiryInfo.bindId = id
                                                ToastUtils.showToast("添加成功")
                                            }
                                        })
                                        onEvent("学员询价-添加到学员管理-更多弹窗呼出")
                                    }
                                }
                            }
                        }).build().showDialog()
                onEvent("学员询价-更多按钮")
            }
        }
    }


    /**
     * baomingId and studentId are captured before the request, and each callback writes studentId
     * back only if the row still shows the same inquiry. For example, studentId 0 binds to a new
     * id such as 57 and syncs student 57. On error the id is still kept, so a bind that worked
     * before a failed sync is not repeated.
     */
    private fun remarkStudent() {
        val baomingId = inquiryInfo.baomingId
        var id = studentId
        httpRequest(this, {
            // Runs inside the request block, so binding and syncing happen in one request. The new
            // id is kept in studentId for later remarks while the row still shows this inquiry.
            if (id <= 0) id = InquiryApi().bindStudent(baomingId)
            SyncStudentApi(id).request()
        }, { item ->
            if (inquiryInfo.baomingId == baomingId) studentId = id
            // Opens the student detail with the synced student, using the context from
            // CallalinConfig rather than the row's view.
            StudentDetailActivity.launch(CallalinConfig.getContext(), item)
        }, { _, _ ->
            if (inquiryInfo.baomingId == baomingId) studentId = id
            ToastUtils.showToast("学员添加备注失败，请稍后再试！")
        }, true, false)
        MarsUtils.onEvent("学员询价-备注-学员询价列表")
    }



    /**
     * Opening the dialog logs an event. The delete button reads inquiryInfo.baomingId when it is
     * clicked, not when the dialog was built.
     */
    private fun showDeleteDialog(title: String, content: String) {
        CommonAlertDialog.Builder()
                .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                .setTitle(title)
                .setContent(content)
                .setLeftButtonText("取消")
                .setRightButtonText("删除")
                .setLeftButtonListener(object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        MarsUtils.onEvent("取消-删除询价弹窗")

                    }
                })
                .setRightButtonListener(object : CommonAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        delete(inquiryInfo.baomingId)
                        onEvent("学员询价-确定-删除询价弹窗")
                    }
                }).build().showDialog()
        onEvent("学员询价-删除询价弹窗呼出")
    }

    /**
     * An inquiry that needs payment goes through the consume dialog, whose confirm callback calls
     * fetchContactInfo. Otherwise the contact is fetched at once. The event name depends on
     * targetMode.
     */
    private fun tryExchangeContact() {
        if (needsPayment()) {
            val context = view.context
            ConsumeCoinsCustomUtils.showConsumeDialog(context, inquiryInfo.baomingId, DialogInterface.OnClickListener { dialogInterface, i -> fetchContactInfo() })
            MarsUtils.onEvent("学员询价-兑换询价-" + if (inquiryInfo.targetMode == 1) "平台分配" else "学员直投")
        } else {
            fetchContactInfo()
            onEvent("学员询价-已兑换可联系")
        }
    }

    /**
     * The parameter hides the presenter's view property, so the map opens with the clicked view's
     * context; an empty address does nothing.
     */
    private fun openPickUpMap(view: View) {
        if (StringUtils.isEmpty(inquiryInfo.pickUpAddress)) return
        BaiduMapActivity.launch(view.context,
                inquiryInfo.pickUpAddress,
                inquiryInfo.longitude,
                inquiryInfo.latitude)
    }

    /**
     * Adds the list name to the event. For example, "学员询价-更多按钮" on the user's own inquiry becomes
     * "学员询价-更多按钮-我的询价".
     */
    private fun onEvent(s: String) {
        MarsUtils.onEvent("" + s + "-" + if (inquiryInfo.isMyInquiry) "我的询价" else "询价广场")
    }


    /**
     * 显示订单被抢的弹窗信息
     */
    private fun showOrderRappedDialog() {
        // Looks up the coaches who claimed this inquiry; a null model shows nothing.
        httpRequest(this, {
            OrderRappedApi().getGainOrder(getBaomingId())
        }, { gainOrderModel: GainOrderModel? ->
            gainOrderModel?.run {
                val contentView = GainOrderCoachListView.newInstance(CallalinConfig.getContext())
                val presenter = GainOrderCoachListPresenter(contentView)
                val alertDialog = CommonAlertDialog.Builder().setCancelable(true)
                        .setCustomView(contentView as View)
                        .build()
                presenter.bind(gainOrderModel)
                // The content presenter gets the dialog before it is shown, so the custom view can
                // work with the dialog that holds it.
                presenter.setDialog(alertDialog)
                alertDialog.showDialog()
                MarsUtils.onEvent("学员询价-已被三人抢单弹窗呼出")
            }
        })
    }
}
