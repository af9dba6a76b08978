/*
 * Binds one inquiry row to its view and handles the row's phone, trace and more buttons, its long
 * press and its item click. The `info` field is set in bind and is read by every later handler, so
 * bind must have run with a non-null item before any click arrives. Network work (delete, fetching
 * a bind id, checking the trace limit) runs through runInBackgroundFor or runWithErrorCallbackFor.
 * Their result callbacks update `info`, show toasts or broadcast a refresh. The class also
 * implements TraceCaller and PayCaller, so requestContactInfo can call back into onTraceRequested,
 * getBaomingId and onPayFinished.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import cn.callalin.android.core.utils.ToastUtils
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.UserBaoMingLabel
import cn.callalin.android.mars.coach.business.main.inquiry.activity.AddTraceDetailsActivity
import cn.callalin.android.mars.coach.business.main.inquiry.activity.TraceDetailsActivity
import cn.callalin.android.mars.coach.business.main.inquiry.http.DeleteApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.MyInquiryItemView
import cn.callalin.android.mars.coach.business.main.inquiry.requestContactInfo
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.dialog.NewCommonOptionDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.showDialog
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFor
import cn.callalin.android.mars.core.kt.setViewVisibility

/**
 *
 * 我的询价列表子项，包括待跟进和全部询价
 */
class MyInquiryItemPresenter(view: MyInquiryItemView) : BasePresenter2<MyInquiryItemView, InquiryInfo>(view),
        View.OnClickListener, TraceCaller, PayCaller {

    /**
     * Lateinit: a click handler that runs before the first non-null bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var info: InquiryInfo

    override fun bind(info: InquiryInfo?) {
        // On a null item the row keeps whatever info, listeners and text an earlier bind set.
        if (info == null) {
            return
        }
        this.info = info
        initLongClickListener()
        view.tvMore.setOnClickListener(this)
        view.tvPhone.setOnClickListener(this)
        view.tvTrace.setOnClickListener(this)

        // Both branches set the text and the drawable, so a reused view never keeps the other
        // contact mode's label or icon.
        if (info.isSmsContactOnly) {
            view.tvPhone.text = "短信联系"
            view.tvPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inquiry_ic_send_sms, 0, 0, 0)
        } else {
            view.tvPhone.text = "拨打电话"
            view.tvPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inquiry_ic_call_phone, 0, 0, 0)
        }

        with(InquiryRoleInfoViewHolder(view.roleInfoView)) {
            bind(info)
            // Only a positive trace time shows the date; zero or a negative value hides it.
            if (info.contactTraceTime > 0) {
                with(view.roleInfoView.traceDate) {
                    text = "跟进时间：${MarsUtils.formatRelativeTime(info.contactTraceTime, true)}"
                    visibility = View.VISIBLE
                }
            } else {
                view.roleInfoView.traceDate.visibility = View.GONE
            }
        }

        // ------ 更新跟进信息
        view.tvLastTraceLabel.text = info.labelName

        // ------ 如果已取消，禁用跟进按钮和打电话按钮
        if (info.status == InquiryConst.CANCELED) {
            // A canceled inquiry also hides the phone button; every other status shows it again.
            view.disableTraceActions()
            view.tvPhone.visibility = View.GONE
        } else {
            view.enableTraceActions()
            view.tvPhone.visibility = View.VISIBLE
        }

        // ------ 控制是否展示添加跟进
        setViewVisibility(view.tvTrace, info.label != InquiryConst.PAGE_SIZE || info.status == InquiryConst.CANCELED, true)

        // ------ 处理点击逻辑
        val clickListener = View.OnClickListener {
            // Taps on a canceled row are ignored here; the buttons show their own delete prompts
            // instead.
            if (info.status == InquiryConst.CANCELED) {
                return@OnClickListener
            }
            // A row that already has a trace (traceId > 0) or is labeled registration success
            // opens the trace details; any other row opens the add-trace page.
            if (info.traceId > 0 || info.label == UserBaoMingLabel.BAOMING_SUCCESS.label) {
                TraceDetailsActivity.start(view.context, info)
            } else {
                AddTraceDetailsActivity.start(view.context, info)
            }
        }
        view.setOnClickListener(clickListener)
        view.setOnClickListener(clickListener)
    }

    private fun initLongClickListener() {
        // A logged-in account gets no more button and no long-press delete; otherwise the long
        // press opens the delete prompt.
        if (MarsUserManager.getInstance().isAccountLoggedIn) {
            view.tvMore.visibility = View.GONE
        } else {
            view.setOnLongClickListener {
                showDeleteDialog("", "删除询价后不可恢复，确认删除吗？")
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                true
            }
        }
    }

    /**
     * Called through TraceCaller; passes true as the third argument, unlike openAddTraceDetails.
     */
    override fun onTraceRequested() {
        AddTraceDetailsActivity.start(
            view.context, info, true
        )
    }

    override fun getBaomingId(): Long {
        return info.baomingId
    }

    override fun onClick(v: View) {
        // A logged-out user triggers login, and the tap is dropped rather than replayed.
        if (!checkLogin()) {
            return
        }
        when (v) {
            view.tvPhone -> {
                if (info.status == InquiryConst.CANCELED) {
                    showDeleteDialog("温馨提示", "该学员已取消询价，不可联系。是否删除？")
                    return
                }
                // The phone tap reuses onPayFinished with the current paid flag, so contacting
                // goes through the same requestContactInfo path as after a payment.
                onPayFinished(info.isPaid)
                onEvent(if (info.tabIndex == 1)
                    "学员询价-打电话-待跟进tab"
                else
                    "学员询价-打电话-全部询价tab"
                )
            }
            view.tvTrace -> onTraceButtonClicked()
            view.tvMore -> showMoreOptions()
        }
    }

    private fun showMoreOptions() {
        // Example: a non-canceled, unregistered row with bindId 0 and isMyInquiry true shows two
        // options; if any of these conditions fails, only the delete option is shown.
        val showAddToManager = info.status != InquiryConst.CANCELED && info.label != UserBaoMingLabel.BAOMING_SUCCESS.label && info.bindId <= 0 && info.isMyInquiry

        val option = NewCommonOptionDialog.OptionItemModel()
        option.text = "永久删除"
        option.textColor = "#FF4C4C"

        val optionList = arrayListOf<NewCommonOptionDialog.OptionItemModel>()
        if (showAddToManager) {
            val addToManager = NewCommonOptionDialog.OptionItemModel("添加到我的学员管理")
            optionList += addToManager
        }
        // Delete is always added, and always last.
        optionList += option

        val dialog = NewCommonOptionDialog.Builder().setOptions(optionList).setOnItemClickListener(object : NewCommonOptionDialog.OnItemClickListener() {
            override fun onOptionTextClicked(optionText: String?) {
                // Options are matched by their text, so these strings must equal the ones given to
                // the OptionItemModel entries.
                when (optionText) {
                    "添加到我的学员管理" -> {
                        // A row bound since the menu was built gets the success toast without a
                        // second request.
                        if (info.bindId > 0) {
                            ToastUtils.showShort("添加成功")
                            return
                        }

                        runInBackgroundFor(this@MyInquiryItemPresenter, {
                            // 请求bindId
                            InquiryApi().fetchBindId(info.baomingId)
                        }, { bindId ->
                            if (bindId > 0) {
                                // Storing the id means the next menu build hides the add option;
                                // an id of zero or less leaves info unchanged and shows no toast.
                                info.bindId = bindId
                                ToastUtils.showShort("添加成功")
                            }
                        })
                        onEvent("学员询价-添加到学员管理-更多弹窗呼出")
                    }
                    "永久删除" -> {
                        showDeleteDialog("", "删除询价后不可恢复，确认删除吗？")
                    }
                }
            }

        }).build()
        dialog.showDialog()

        onEvent("学员询价-更多按钮")
    }

    private fun showDeleteDialog(title: String, content: String) {
        MarsAlertDialog.Builder().setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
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
                        // Uses the baomingId of the info bound when the dialog is confirmed.
                        delete(info.baomingId)
                        onEvent("学员询价-确定-删除询价弹窗")
                    }
                })
                .build().showDialog()

        onEvent("学员询价-删除询价弹窗呼出")
    }

    private fun checkLogin(): Boolean {
        // Checks isLoggedIn, a different flag from the isAccountLoggedIn that
        // initLongClickListener reads.
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
            return false
        }
        return true
    }

    private fun delete(baomingId: Long) {
        runInBackgroundFor(this, {
            val result = DeleteApi().deletePaid(baomingId)
            result
        }, { result ->
            if (result) {
                // Only a successful delete asks the tab to reload; the toast below reports either
                // outcome.
                LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("my.inquiry.tab.ACTION_REFRESH_CURRENT_TAB"))
            }
            ToastUtils.showShort(if (result)
                "删除成功"
            else
                "删除失败，请稍后再试")
        }, isShowDialog = true, dialogInfo = "正在删除...")
    }

    private fun onTraceButtonClicked() {
        if (info.status == InquiryConst.CANCELED) {
            showDeleteDialog("温馨提示", "该学员已取消询价，不可添加跟进。是否删除？")
            return
        }
        // On tab 1 the add-trace page opens at once; other tabs first ask the server via
        // checkAddTrace.
        if (info.tabIndex == 1) {
            openAddTraceDetails()
        } else {
            runWithErrorCallbackFor(this, {
                InquiryApi().checkAddTrace()
            }, { result ->
                if (result) {
                    // A false result does nothing; an error shows the server message in a dialog
                    // and logs the limit event.
                    openAddTraceDetails()
                }
            }, errorCallback = { code, msg ->
                showDialog(view.context, msg)
                MarsUtils.onEvent("学员询价-询价上限弹窗呼出-我的询价")
            }, isShowDialog = true, dialogInfo = "加载中...")
        }
    }

    private fun onEvent(eventId: String) {
        // Example: "学员询价-更多按钮" is logged as "学员询价-更多按钮-我的询价".
        MarsUtils.onEvent("$eventId-我的询价")
    }

    private fun openAddTraceDetails() {
        AddTraceDetailsActivity.start(view.context, info)
        // The event name depends on the tab, even though the activity started is the same.
        if (info.tabIndex == 1) {
            onEvent("学员询价-添加跟进-待跟进tab")
        } else {
            onEvent("学员询价-添加跟进-全部询价tab")
        }
    }

    override fun onPayFinished(paid: Boolean) {
        // 已经支付过成功
        if (paid) {
            // Only sets the flag to true; a false argument never clears an earlier payment.
            info.isPaid = true
        }
        // Rows labeled registration success pass no caller, so requestContactInfo gets no trace or
        // payment callbacks for them.
        requestContactInfo(info, if (info.label == UserBaoMingLabel.BAOMING_SUCCESS.label) null else this)
    }

    companion object {
        const val DEFAULT_FLAG = 1
    }

}
