/*
 * Binds one price-inquiry record to an OfferItemView row and handles the row's taps: opening the
 * map, contacting the student, setting a status label, viewing remarks and deleting. bind stores
 * the item's OfferItemInfo, category and student id, which every click handler reads later, so a
 * model with offer info must be bound before any handler or getBaomingId runs. Contact goes
 * through requestCallPhone, an optional coin-consume dialog, then requestContactAndCall, which
 * either dials or shows an SMS dialog, depending on the constructor's SMS-only flag. Label changes
 * and deletions report back through StatusChangeListener so the owning list can refresh.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.presenter

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import clipboard.BooleanUtils as ClipboardUtils
import cn.callalin.android.core.callphone.PhoneCallManager
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.WebUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.offer.OfferUtils
import cn.callalin.android.mars.coach.business.main.offer.fragment.AskPriceFragment
import cn.callalin.android.mars.coach.business.main.offer.http.DeleteApi
import cn.callalin.android.mars.coach.business.main.offer.http.GetContactApi
import cn.callalin.android.mars.coach.business.main.offer.http.GetLabelListApi
import cn.callalin.android.mars.coach.business.main.offer.http.OfferItemHttpHelper
import cn.callalin.android.mars.coach.business.main.offer.model.OfferLabelModel
import cn.callalin.android.mars.coach.business.main.offer.model.OfferListItemModel
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferItemView
import cn.callalin.android.mars.coach.business.tools.student.http.OrderRappedApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.GainOrderModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.GainOrderCoachListPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.GainOrderCoachListView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.coach.common.utils.MessageUtils
import cn.callalin.android.mars.common.api.SyncStudentApi
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.ConsumeCoinsCustomUtils
import cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.ConsumeCoinsHelper
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.core.kt.request
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.common.activity.BaiduMapActivity
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onLongClick

/**
 * The constructor's SMS flag is fixed for the presenter's lifetime, while offerInfo, category and
 * studentId are replaced on every bind, so one presenter can be reused across recycled rows.
 */
class OfferItemPresenter(view: OfferItemView, isSmsContactOnly: Boolean, sendSmsMessage: String?) : BasePresenter<OfferItemView, OfferListItemModel>(view), View.OnClickListener {

    /**
     * Set only in bindOfferItem after the null check; any read before a successful bind throws
     * because the property is lateinit.
     */
    lateinit private var offerInfo: OfferItemInfo
    /**
     * Copied from the model on each bind; setCategory can override it until the next bind. It
     * selects the label list in showStatusDialog and the event prefix in onEvent (0 new, 1
     * communicating, 2 finished).
     */
    private var category: Int = 0
    /**
     * Taken from offerInfo.coachStudentId; the remark click only acts when this is above zero.
     */
    private var studentId: Long = 0

    /**
     * Body text for both SMS dialogs in showContactDialog; the SMS actually sent by
     * sendSmsToStudent is built separately.
     */
    private val sendSmsMessage: String?
    private val smsContactOnly: Boolean

    /**
     * Notified after a successful label change or a successful delete.
     */
    private var statusChangeListener: OfferItemPresenter.StatusChangeListener? = null
    /**
     * Invoked from the dialog's button when the contact request fails with code 19018.
     */
    private var onSignClickListener: OfferItemPresenter.OnSignClickListener? = null

    init {
        this.smsContactOnly = isSmsContactOnly
        this.sendSmsMessage = sendSmsMessage
    }

    fun setOnSignClickListener(onSignClickListener: OfferItemPresenter.OnSignClickListener?) {
        this.onSignClickListener = onSignClickListener
    }

    fun getCategory(): Int {
        return category
    }

    fun setCategory(category: Int) {
        this.category = category
    }

    fun setStatusChangeListener(statusChangeListener: OfferItemPresenter.StatusChangeListener?) {
        this.statusChangeListener = statusChangeListener
    }

    /**
     * Delegates entirely to bindOfferItem, which callers may also invoke directly.
     */
    override fun bind(model: OfferListItemModel?) {
        bindOfferItem(model)
    }

    /**
     * A null model leaves the row untouched. A model without offer info still updates the phone
     * icon before returning, but registers no click listeners.
     */
    fun bindOfferItem(model: OfferListItemModel?) {
        if (model == null) return
        // 设置按钮大小
        val drawable: Drawable
        if (!smsContactOnly) {
            drawable = view.getResources().getDrawable(R.drawable.mars__ask_price_phone)
        } else {
            drawable = view.getResources().getDrawable(R.drawable.mars__ask_price_message)
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
        // first or the icon would not show at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
        view.phone.setCompoundDrawables(drawable, null, null, null)

        val offerInfo = model.getOfferInfo() ?: return
        this.offerInfo = offerInfo

        // Listeners are registered only after offerInfo is set, so onClick can read it. The same
        // presenter is the listener for all six views, and onClick tells them apart by identity.
        view.iOfferedPositionText.setOnClickListener(this)
        view.statusLayout.setOnClickListener(this)
        view.phoneLayout.setOnClickListener(this)
        view.delegate.setOnClickListener(this)
        view.phoneDelegate.setOnClickListener(this)
        view.offerRemark.setOnClickListener(this)

        this.category = model.getCategory()
        studentId = this.offerInfo.coachStudentId

        if (StringUtils.isNotEmpty(this.offerInfo.avatar)) {
            val avatar = view.avatar as ImageView
            MarsImageUtils.displayImage(avatar, this.offerInfo.avatar)
        } else {
            // With no avatar URL, a default image is picked from the record id so that the same
            // record keeps the same placeholder.
            view.avatar.setImageResource(getDefaultAvatarRes())
        }

        view.iOfferedName.text = this.offerInfo.userCallName
        view.iOfferedPositionText.text = getPickUpDisplay(this.offerInfo)
        view.driveLicenseType.text = "驾照类型：" + this.offerInfo.driveLicenseType
        view.askPriceTime.text = DateUtils.formatTime(this.offerInfo.inquiryTime)
        view.iOfferedPositionDistance.text = OfferUtils.formatDistance(this.offerInfo.distance.toLong())
        view.statusButton.text = this.offerInfo.labelName
        // Phone text starts as the coin cost; the paid branch below and then the claimed branch
        // may overwrite it, and the last write wins.
        view.phone.text = offerInfo.score.toString() + "金币"
        view.offerTimes.text = String.format("已被%d人抢单", offerInfo.payCount)

        // 设置原始积分
        if (this.offerInfo.isPaid) {
            view.originScore.visibility = View.GONE
            view.phone.text = "已兑换可联系"
        } else {
            view.originScore.visibility = View.VISIBLE
            view.originScore.text = offerInfo.originalScore.toString() + "金币"
        }

        // 如果被关闭
        if (this.offerInfo.status == 1) {
            view.disableEditing()
        } else {
            view.enableEditing()
            // The status button is enabled and the delegate overlay hidden only on the new-inquiry
            // tab, and only after payment; an unpaid row shows the delegate, whose click only
            // toasts.
            if (model.getCategory() == 0) {
                view.statusButton.isEnabled = this.offerInfo.isPaid
                if (this.offerInfo.isPaid) {
                    // 可兑换可标记
                    view.delegate.visibility = View.INVISIBLE
                } else {
                    view.delegate.visibility = View.VISIBLE
                }
            }
            // The remark entry shows only when the record is both paid and linked to a student
            // (coachStudentId above zero).
            if (this.offerInfo.isPaid) {
                if (this.offerInfo.coachStudentId > 0) {
                    view.offerRemark.visibility = View.VISIBLE

                } else {
                    view.offerRemark.visibility = View.INVISIBLE
                }

            } else {
                view.offerRemark.visibility = View.INVISIBLE
            }

            // Claimed overrides the paid text; for example, paid and claimed with status 0 ends
            // with the phone text "已被抢单" and the original-score label hidden.
            if (this.offerInfo.isClaimed) {
                view.phone.text = "已被抢单"
                view.originScore.visibility = View.GONE
            }
        }

        // The section header needs both a groupInfo and a non-empty title; a new section presenter
        // is created on each bind to fill it.
        if (this.offerInfo.groupInfo != null) {
            val info = this.offerInfo.groupInfo
            if (!TextUtils.isEmpty(info.title)) {
                view.section.visibility = View.VISIBLE
                val sectionPresenter = OfferListSectionPresenter(view.section)
                sectionPresenter.showGroupInfo(this.offerInfo.groupInfo)
            } else {
                view.section.visibility = View.GONE
            }
        } else {
            view.section.visibility = View.GONE
        }
        if (this.offerInfo.labelDesc != null) {
            view.freeTimeLimit.visibility = View.VISIBLE
            view.freeTimeLimit.text = this.offerInfo.labelDesc
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a
            // description keep the same layout.
            view.freeTimeLimit.visibility = View.INVISIBLE
        }

        // The long-press returns true, consuming the event, only for a logged-in, non-restricted
        // user, after opening the delete prompt; otherwise it returns false and the press passes
        // on.
        view.onLongClick {
            if (MarsUserManager.getInstance().isLogin() && !MarsUserManager.getInstance().isRestrictedUser()) {
                showDeleteDialog("", "删除询价后不可恢复，确认删除吗？")
                true
            }else false
        }
    }

    /**
     * Runs the delete request with a loading dialog. The listener is notified only on success,
     * while a toast reports either outcome.
     */
    private fun delete(baomingId: Long) {
        request({ DeleteApi().deleteEnrollment(baomingId) }, { success ->
            if (success) {
                statusChangeListener?.onStatusChanged()
            }
            ToastUtils.showToast(if (success) "删除成功" else "删除失败，请稍后再试")
        }, showLoadingDialog = true, loadingMessage = "正在删除...")
    }

    /**
     * Maps baomingId modulo 4 to one of four placeholders; for example, id 10 gives 10 % 4 = 2, so
     * jl_mrtx_3. A negative id gives a negative remainder, which matches no branch and keeps
     * jl_mrtx_1.
     */
    private fun getDefaultAvatarRes(): Int {
        var id = R.drawable.jl_mrtx_1
        when ((offerInfo.baomingId % 4).toInt()) {
            0 -> id = R.drawable.jl_mrtx_1
            1 -> id = R.drawable.jl_mrtx_2
            2 -> id = R.drawable.jl_mrtx_3
            3 -> id = R.drawable.jl_mrtx_4
        }
        return id
    }

    /**
     * True only when the inquiry costs coins and has not been paid: score 5 and unpaid gives true,
     * while score 0 gives false whatever the paid state.
     */
    private fun needsCoinPayment(): Boolean {
        return if (offerInfo.score > 0) {
            // 需要积分
            !offerInfo.isPaid
        } else false

    }

    /**
     * Prefers the pickup address, then the source name with its prefix, and otherwise returns an
     * empty string.
     */
    private fun getPickUpDisplay(offerInfo: OfferItemInfo): String {
        return if (StringUtils.isNotEmpty(offerInfo.pickUpAddress)) {
            offerInfo.pickUpAddress
        } else if (StringUtils.isNotEmpty(offerInfo.sourceName)) {
            "来源活动：" + offerInfo.sourceName
        } else ""
    }

    /**
     * Fetches the student's contact for the bound record and either dials or opens the SMS dialog.
     * Failures are routed by error code: a buy dialog with the fragment notified, the
     * claimed-coaches dialog, tip dialogs, a label prompt, or a toast. Any other code toasts its
     * message only when it is non-empty.
     */
    fun requestContactAndCall() {
        request({
            // Mode 2 is sent in SMS-only mode and 0 otherwise; the same flag picks the success
            // branch below.
            GetContactApi().getContact(offerInfo.baomingId.toString(), if (smsContactOnly) 2 else 0)
        }, { contact ->
            if (!smsContactOnly) {
                callPhone4(contact.phone, offerInfo.isPaid, contact.score)
            } else {
                showContactDialog(contact.phone, offerInfo.isPaid, contact.score)
            }
        }, { code, message ->
            if (code == 19016) {
                ConsumeCoinsHelper.showBuyDialog(view.context, message, offerInfo)
                // Notifies the fragment right after the buy dialog opens, not after a purchase
                // completes.
                AskPriceFragment.onOfferChanged(this@OfferItemPresenter)
                MarsUtils.onEvent("购买线索弹窗呼出-招生-学员询价-新询价-兑换")
            } else if (code == 19017) { // 已被抢单
                showOrderRappedDialog()
            } else if (code == 19019) {
                DialogHelper.showTipsDialog(view.context, message, "已被抢单")
            } else if (code == 19018) { // 去标注
                DialogHelper.showSingleButtonDialog(view.context, "温馨提示", message, "去标注", DialogInterface.OnClickListener { dialog, i ->
                    if (onSignClickListener != null) {
                        onSignClickListener!!.onClick()
                    }
                    dialog.dismiss()
                    MarsUtils.onEvent("去标注-询价列表弹窗")
                })
            } else if (code == 19020) {
                ToastUtils.showToast("天色已晚，不能给学员打电话")
            } else if (code == 19022) {
                DialogHelper.showTipsDialog(view.context, message, "友情提示", "确定", true)
            } else if (StringUtils.isNotEmpty(message)) {
                ToastUtils.showToast(message)
            }
        })
    }

    fun getBaomingId(): Long {
        return offerInfo.baomingId
    }

    /**
     * An empty number gives a toast and no call. A failing call offers to copy the number to the
     * clipboard. The contact event is logged on every path.
     */
    private fun callPhone4(mobile: String, isPaid: Boolean, score: Int) {
        if (!TextUtils.isEmpty(mobile)) {
            try {
                PhoneCallManager.getInstance()
                    .callPhone(PhoneCallRequest(mobile, "YOUR_CALL_GROUP_ID", "报价列表页"))

                // The deduction toast appears only for an unpaid record with a positive score,
                // using the score returned with the contact rather than the one bound to the row.
                if (!isPaid && score > 0) {
                    ToastUtils.showToast(String.format("已扣除%d金币", score))
                }
                // Reported to the fragment only after the call request returned without throwing.
                AskPriceFragment.onCallPhone(this)
            } catch (e: Exception) {
                DialogHelper.showConfirmDialog(view.context, "温馨提示", "非常抱歉，拨打电话失败，是否要复制号码到拨号页面自行拨打？", "取消", "复制号码", true, DialogInterface.OnClickListener { _, _ -> ClipboardUtils.copyToClipboard(mobile); ToastUtils.showToast("已复制电话号码，请自行拨打") }, null)
            }

        } else {
            MarsCoreUtils.showToast("该学员联系电话为空,请与我们取得联系解决")
        }

        MarsUtils.onEvent("我已报价-电话联系")

    }

    private fun showContactDialog(mobile: String?, isPaid: Boolean, score: Int) {
        // The payment broadcast goes out for every unpaid record, before the mobile check and even
        // when the number is empty.
        if (!isPaid) {
            val intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_PAY_STUDENT_INFO_SUCCESS")
            LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)
        }
        if (!TextUtils.isEmpty(mobile)) {
            // A freshly paid contact (unpaid with a positive score) gets the titled success dialog
            // and a deduction toast; every other case gets the plain dialog. In both, the button
            // sends the SMS.
            if (!isPaid && score > 0) {
                CommonAlertDialog.Builder().setTitle2("兑换询价成功!").setContent2(sendSmsMessage)
                    .setSingleButtonText("发送短信")
                    .setSingleButtonListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            sendSmsToStudent(mobile)
                            // The guide broadcast fires on every send until the preference reports
                            // that the guide has been shown; this code never sets that preference.
                            if (!MarsPreferences.isSmsGuideShown()) {
                                val guideIntent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_SMS_GUIDE")
                                LocalBroadcastManager.getInstance(view.context).sendBroadcast(guideIntent)
                            }
                            MarsUtils.onEvent("询价-新询价-发送短信-询价弹窗")
                        }
                    })
                    .setCancelable(true)
                    .setDismissOnOutside(false)
                    .create()
                    .showDialog()
                ToastUtils.showToast(String.format("已扣除%d金币", score))
                MarsUtils.onEvent("询价-新询价-晚上询价弹窗呼出")
            } else {
                CommonAlertDialog.Builder().setContent2(sendSmsMessage).setSingleButtonText("发送短信")
                    .setSingleButtonListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            sendSmsToStudent(mobile)
                            MarsUtils.onEvent("询价-沟通中-发送短信-询价弹窗")
                        }
                    })
                    .setCancelable(true)
                    .setDismissOnOutside(false)
                    .create()
                    .showDialog()
                MarsUtils.onEvent("询价-沟通中-晚上询价弹窗呼出")
            }
        } else {
            MarsCoreUtils.showToast("该学员联系电话为空,请与我们取得联系解决")
        }
    }

    /**
     * Nothing is sent when no user is loaded. The text is the school prefix, then the coach's name
     * unless the role is JIAXIAO, then the fixed message.
     */
    private fun sendSmsToStudent(mobile: String?) {
        val mobiles = arrayListOf(mobile)
        val marsUser: MarsUser? = MarsUserManager.getInstance().marsUser
        if (marsUser != null) {
            val prefix = "我是" + marsUser.jiaxiaoName + "驾校，"
            MessageUtils.sendSms(mobiles,
                prefix + (if (marsUser.role == UserRole.JIAXIAO) "" else marsUser.name + "教练。") +
                        "收到了你的学车咨询，我们驾校正规、拿本快、价格优惠，现在比较晚了，等明天方便的时候我电话联系你哈")
        }
    }

    /**
     * For a logged-out user, it starts login and returns false, so the caller drops the current
     * tap and the user has to tap again after logging in.
     */
    private fun checkLogin(): Boolean {
        if (!MarsUserManager.getInstance().isLogin()) {
            MarsUserManager.getInstance().login()
            return false
        }
        return true
    }


    /**
     * 显示标注dialog
     */
    fun showStatusDialog(cancelable: Boolean) {
        // The label list depends on both the current category and the record; a null result shows
        // nothing.
        request({ GetLabelListApi().getLabelList(category, offerInfo.baomingId) }, { labelModel ->
            if (labelModel != null) {
                showSignDialog(labelModel, cancelable)
            }
        })
    }

    private fun showSignDialog(labelModel: OfferLabelModel, cancelable: Boolean) {
        val presenter = this
        val listener = object : DialogHelper.OnHeaderItemClickListener {


            // The event is logged before the request, so it is recorded even when setting the
            // label fails. On success, the button text, listener and follow-up broadcasts run in
            // that order.
            override fun onClick(headerModel: HeaderModel) {
                presenter.onEvent(headerModel.labelName)
                presenter.request({ OfferItemHttpHelper.setLabel(presenter.offerInfo.baomingId, headerModel.label) }, {
                    if (it != null && it.isSuccess) {
                        presenter.view.statusButton.text = headerModel.labelName
                        if (presenter.statusChangeListener != null) {
                            presenter.statusChangeListener!!.onStatusChanged()
                        }
                        presenter.handleHeaderClick(headerModel)
                    } else {
                        ToastUtils.showToast("设置失败")
                    }
                })

            }
        }
        // The dialog opens with the first label preselected (index 0).
        DialogHelper.showBottomSingleChoiceDialog(view.context, labelModel, 0, cancelable, listener)
    }

    /**
     * 处理头部点击事件
     */
    private fun handleHeaderClick(headerModel: HeaderModel) {
        // 需要显示去标注的东西
        if (!OfferUtils.isPrefSet(headerModel.label)) {
            val intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_SHOW_SIGN_TIPS")

            intent.putExtra("__extra_tips__", headerModel.guideDesc)
            intent.putExtra("__extra_category__", headerModel.guideCategory)
            // Only the label "有意向" maps to tab 1; every other label maps to tab 2.
            if ("有意向" == headerModel.labelName) {
                intent.putExtra("__extra_tab__", 1)
            } else {
                intent.putExtra("__extra_tab__", 2)
            }
            LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)

            // 去标注后就不再提示
            OfferUtils.resetPref(headerModel.label)
        } else {
            val intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_SELECT_TAB")
            if ("有意向" == headerModel.labelName) {
                intent.putExtra("__extra_tab__", 1)
            } else {
                intent.putExtra("__extra_tab__", 2)
            }
            LocalBroadcastManager.getInstance(view.context).sendBroadcast(intent)

            // On the tab-select path, choosing "报名成功" also opens a dialog that points the coach to
            // a page to share with the new student.
            if ("报名成功" == headerModel.labelName) {
                CommonAlertDialog.Builder().setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                    .setTitle2("新学员须知")
                    .setContent2("第一时间告知你的学员考驾照的流程吧~")
                    .setSingleButtonText("立即告知")
                    .setSingleButtonListener(object : CommonAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            WebUtils.openUrl(view.context, "http://share.example/jiakaobaodian-zljk/")
                            MarsUtils.onEvent("新学员须知-立即告知-学员须知弹窗")
                        }
                    })
                    .create()
                    .showDialog()
                MarsUtils.onEvent("新学员须知-报名成功-学员须知弹窗呼出")
            }

        }


    }

    /**
     * Every tap first requires login, and the target is matched by reference against the bound
     * view's children. The remark branch also needs a linked student, so taps on an unlinked
     * remark do nothing.
     */
    override fun onClick(v: View) {
        if (!checkLogin())
            return

        if (v === view.iOfferedPositionText) {
            openBaiduMap(v)
        } else if (v === view.phoneLayout) {
            // An unverified user gets only the event logged; the verification check itself is left
            // to OfferUtils.
            if (!OfferUtils.judgeIsVerify()) {
                MarsUtils.onEvent("学员询价-电话联系")
                return
            }

            // A closed inquiry (status 1) cannot be contacted, so the delete prompt opens instead.
            if (offerInfo.status == 1) {
                showDeleteDialog("温馨提示", "该学员已取消询价，不可联系。是否删除？")
                return
            }
            if (offerInfo.isClaimed) {
                // 弹框
                showOrderRappedDialog()
                onEvent("已被抢单-学员询价-新询价")

            } else {
                requestCallPhone()
                onEvent("打电话")
            }
        } else if (v === view.statusLayout) {
            showStatusDialog(true)
            onEvent("状态按钮")
        } else if (v === view.delegate) {
            ToastUtils.showToast("和学员取得联系后才可以标记状态")
        } else if (v === view.phoneDelegate) {
            ToastUtils.showToast("询价只可被3位教练联系，下次早点联系哦~")
        } else if (v === view.offerRemark && studentId > 0) {
            // Loads the student record and opens its detail screen using the application context
            // from CallalinConfig rather than the view's context; a failure toasts the reason.
            request<StudentItem>({
                SyncStudentApi(studentId).request()
            }, { it -> StudentDetailActivity.start(CallalinConfig.getContext(), it) }, { _, reason ->
                ToastUtils.showToast(reason)
            }, showLoadingDialog = true, recordOnDestroy = false)
            MarsUtils.onEvent("学员询价-备注-学员询价列表")
        }
    }

    /**
     * The delete request is sent only from the positive button; the dialog-shown event is logged
     * as soon as the dialog is built.
     */
    private fun showDeleteDialog(title: String, content: String) {
        CommonAlertDialog.Builder().setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS).setTitle2(title)
            .setContent2(content).setNegativeText("取消").setPositiveText("删除")
            .setNegativeListener(object : CommonAlertDialog.ButtonClickListener {
                override fun onClick() {
                    MarsUtils.onEvent("取消-删除询价弹窗")
                }
            })
            .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                override fun onClick() {
                    delete(offerInfo.baomingId)
                    MarsUtils.onEvent("接受预约-删除询价弹窗")
                }
            }).create().showDialog()
        MarsUtils.onEvent("学员询价-提示删除询价弹窗呼出")
    }



    /**
     * A payable record opens the consume-coins dialog first, and its click listener triggers the
     * contact request; free or already paid records fetch the contact directly.
     */
    private fun requestCallPhone() {
        if (needsCoinPayment()) {
            ConsumeCoinsCustomUtils.showConsumeDialog(view.context, offerInfo.baomingId, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    requestContactAndCall()
                }
            })
        } else {
            requestContactAndCall()

        }
    }

    /**
     * Does nothing when there is no pickup address, so source-only rows open no map.
     */
    private fun openBaiduMap(v: View) {
        if (!StringUtils.isEmpty(offerInfo.pickUpAddress)) {
            BaiduMapActivity.launch(v.context, offerInfo.pickUpAddress, offerInfo.longitude, offerInfo.latitude)
        }
    }

    /**
     * Prefixes the event with the tab name from category; categories outside 0 to 2 log nothing.
     * In the communicating and new tabs, one specific label can open the subscribe dialog once,
     * when the user has not subscribed, and the MemoryCache flag stops it from opening again.
     */
    private fun onEvent(event: String) {
        when (category) {
            CATEGORY_COMMUNICATING ->
                // 沟通中的推广
                // 弹一次窗
                {
                    MarsUtils.onEvent("首页-学员询价-沟通中-$event")
                    if (!MarsUserManager.getInstance().isSubscribeWx()
                        && !MemoryCache.getInstance().getBoolean("OL_ASK_PRICE_SUBSCRIBE_WX_INT_TAB")
                        && "报名失败" == event
                    ) {
                        showSubscribeWxDialog("报名失败-沟通中")
                        MemoryCache.getInstance().put("OL_ASK_PRICE_SUBSCRIBE_WX_INT_TAB", true)
                    }
                }
            CATEGORY_NEW_ASK ->
                // 新询价的推广
                // 弹一次窗
                {
                    MarsUtils.onEvent("首页-学员询价-新询价-$event")
                    if (!MarsUserManager.getInstance().isSubscribeWx()
                        && !MemoryCache.getInstance().getBoolean("OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB")
                        && "已报过名" == event
                    ) {
                        showSubscribeWxDialog("已报过名-新询价")
                        MemoryCache.getInstance().put("OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB", true)
                    }
                }
            CATEGORY_FINISHED ->
                {
                    MarsUtils.onEvent("首页-学员询价-已完成-$event")
                }
        }// 什么都不用弹
    }

    /**
     * A null result shows nothing; otherwise a custom-view dialog is built and handed to the
     * coach-list presenter, which receives both the model and the dialog.
     */
    private fun showOrderRappedDialog() {
        request<GainOrderModel>({ OrderRappedApi().getContactUser(getBaomingId()) }, { model ->
            model?.let {
                val view = GainOrderCoachListView.newInstance(CallalinConfig.getContext())
                val presenter = GainOrderCoachListPresenter(view)
                val dialog = CommonAlertDialog.Builder().setCancelable(true).setCustomView(view).create()
                presenter.bind(model)
                presenter.setDialog(dialog)
                dialog.showDialog()
                MarsUtils.onEvent("学员询价-已被三人抢单弹窗呼出")
            }
        })
    }

    /**
     * 询价后显示关注公众号弹窗
     */
    private fun showSubscribeWxDialog(event: String) {
        // Built on the current activity from CallalinConfig rather than on the row's view, so the
        // dialog does not depend on which row triggered it.
        val dialog = Dialog(CallalinConfig.getCurrentActivity(), R.style.core__base_dialog)
        val view = View.inflate(CallalinConfig.getCurrentActivity(), R.layout.mars__dialog_subcrib_wx, null)
        view.findViewById<View>(R.id.action).setOnClickListener { view ->
            dialog.dismiss()
            // The dialog is dismissed before the follow action and its event run.
            MarsUtils.followWxAccount("jlbdzs")
            MarsUtils.onEvent("公众号-关注公众号-$event-公众号弹窗")
        }
        dialog.setContentView(view)
        dialog.show()
        MarsUtils.onEvent("公众号-$event-公众号弹窗呼出")
    }

    /**
     * Implemented by the owner to act when the user picks the label action in the contact-error
     * dialog.
     */
    interface OnSignClickListener {
        fun onClick()
    }

    /**
     * Implemented by the owner to refresh after a label change or a delete succeeds.
     */
    interface StatusChangeListener {
        fun onStatusChanged()
    }

    /**
     * Category values compared in onEvent, matching the 0 check for the new-inquiry tab in
     * bindOfferItem.
     */
    companion object {
        private val CATEGORY_NEW_ASK = 0
        private val CATEGORY_COMMUNICATING = 1
        private val CATEGORY_FINISHED = 2
    }

}
