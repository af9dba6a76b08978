/*
 * Shows a paged list of student price inquiries for one category, mixing a label header row, an
 * optional ticket row and one row per inquiry. Each page is built in newFetcher: logged-out users
 * get a city-wide list, while logged-in users get their category filtered by the current label,
 * and each response also updates the SMS-only settings and bottom message shared with the adapter.
 * After a load, onDataLoaded decides between the verification banner, the empty tips and the
 * status guide. Broadcasts and two companion-held presenters link row actions back to the page, so
 * a payment starts status polling, a status change reloads and a finished call reopens the row's
 * status dialog on resume.
 */
package cn.callalin.android.mars.coach.business.main.offer.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.PhoneUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.main.http.AskPriceTicketApi
import cn.callalin.android.mars.coach.business.main.offer.http.CheckPayStatusApi
import cn.callalin.android.mars.coach.business.main.offer.http.OfferItemHttpHelper
import cn.callalin.android.mars.coach.business.main.offer.model.BaseOfferItemMode
import cn.callalin.android.mars.coach.business.main.offer.model.OfferItemModel
import cn.callalin.android.mars.coach.business.main.offer.model.OfferListItemModel
import cn.callalin.android.mars.coach.business.main.offer.mvp.adapter.OfferAdapter
import cn.callalin.android.mars.coach.business.main.offer.mvp.presenter.OfferHeaderPresenter
import cn.callalin.android.mars.coach.business.main.offer.mvp.presenter.OfferItemPresenter
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferItemView
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.business.tools.microschool.activity.RecruitStudentActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.http.exception.RequestException
import cn.callalin.android.mars.core.kt.isFragmentAlive as isFragmentReady
import cn.callalin.android.mars.core.kt.runInBackgroundFragment as runWithLoading
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import adapter.ListAdapter2
import listview.InquiryListView as Refreshable

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

import java.util.ArrayList

class AskPriceFragment : MarsAsyncLoadListFragment<BaseOfferItemMode>(), Refreshable {

    /**
     * Read from the arguments; when true, the first non-empty first page of category 0 triggers
     * the adapter's sign click once and then clears it.
     */
    private var selectUndoneLabel = false
    /**
     * Tab shown by this instance, read from "ASK_PRICE_CATEGORY"; logged-out users only get data
     * for category 0, and it also selects emptyMessage.
     */
    private var category: Int = 0
    /**
     * Built once by createAdapter and reused afterwards; it is null before that, so callers use
     * safe calls.
     */
    private var offerAdapter: OfferAdapter? = null
    /**
     * Assigned in onInflated; onResume reads it, so it relies on onInflated having already run.
     */
    private lateinit var verifyContainer: View
    /**
     * Copied from every fetched model and pushed into the adapter together with sendSmsMessage.
     */
    private var smsContactOnly: Boolean = false
    private var sendSmsMessage: String? = null
    /**
     * Set when a header label is checked; showStatusGuide consumes it once.
     */
    private var showGuide: Boolean = false
    private var margin: Int = 0
    private var offset: Int = 0

    /**
     * Stays -1 until a response supplies the server's value.
     */
    private var showCancelMaxCount = -1

    /**
     * Set by the verify button so the next onResume refreshes the user once after VerifyActivity
     * returns.
     */
    private var needUserRefresh = false

    /**
     * Delete and student-info success reload the list; pay success starts polling only when a row
     * has registered itself through onOfferChanged.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if (ACTION_DELETE_OFFER_SUCCESS == intent.action) {
                    reload()
                }

                if (ACTION_PAY_SUCCESS == intent.action && payPresenter != null) {
                    queryPayStatus()
                }

                if (ACTION_PAY_STUDENT_INFO_SUCCESS == intent.action) {
                    reload()
                }
            }
        }
    }

    /**
     * Exposes the base class list view with a non-null type.
     */
    val nonNullListView: ListView
        get() = getListView()

    /**
     * A JIAXIAO role reveals up_view, and the reload runs only while the fragment is attached to
     * an activity that is not finishing.
     */
    private val userListener = object : SimpleMarsUserListener() {
        override fun onUserUpdated(user: MarsUser) {
            if (user.getRole() == UserRole.JIAXIAO) {
                contentView.findViewById<View>(R.id.up_view).visibility = View.VISIBLE
            }
            if (isAdded && activity != null && !activity!!.isFinishing) {
                reload()
            }
        }
    }

    /**
     * Checks up to five times (i = 0..4) and sleeps one second after each unpaid check, so a
     * payment that never confirms takes about five seconds before the failure toast. On success
     * the registered row requests its contact and calls it. payPresenter is cleared in both cases,
     * so the next purchase must register again.
     */
    private fun queryPayStatus() {
        runWithLoading(this, {
            var haveData = false
            for (i in 0..4) {
                val isPaid = CheckPayStatusApi().isPaid(payPresenter!!.getBaomingId())
                if (isPaid) {
                    haveData = true
                    break
                }
                Thread.sleep(1000)
            }
            haveData
        }, {
            if (it) {
                payPresenter?.requestContactAndCall()
            } else {
                UiUtils.toast("获取支付信息失败，可能是网络原因，请稍后刷新列表获取最新状态")
            }

            payPresenter = null
        }, true, false, "正在查询支付状态...")
    }

    /**
     * Arguments asking for the undone label switch the header through the adapter without a
     * separate reload here; any other arguments reload with the current label.
     */
    override fun onArgumentsChanged(bundle: Bundle) {
        if (bundle.getBoolean(EXTRA_SELECT_LABEL_UNDONE)) {
            offerAdapter?.onSignClick()
        } else {
            reload()
        }
    }

    override fun onResume() {
        super.onResume()

        // Hides the verify banner for a user whose certification is CERT_SUCCESS, so returning
        // from a successful verification removes it.
        val marsUser = MarsUserManager.getInstance().marsUser
        if (marsUser != null && marsUser.getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal) {
            verifyContainer.visibility = View.GONE
        }

        if (needUserRefresh) {
            MarsUserManager.getInstance().refreshUserInfo()
            needUserRefresh = false
        }

        // statusPresenter is set by onCallPhone when a row starts a call; coming back shows that
        // row's status dialog once, then the reference is dropped.
        statusPresenter?.showStatusDialog(false)
        statusPresenter = null
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The user listener is added here and removed in onDestroy.
        verifyContainer = view?.findViewById<View>(R.id.verify_container) as View
        MarsUserManager.getInstance().addListener(userListener)
        // Hidden until onDataLoaded finds an empty first page for an uncertified user.
        verifyContainer.visibility = View.GONE
    }

    /**
     * -100 marks that the all-labels fallback has already run; onNoFetchResult checks it so a
     * second empty result shows the empty view instead of restarting again.
     */
    private fun restartLoad() {
        label = -100
        offerAdapter?.onCheckAll()
        reload()
    }

    /**
     * Post-load handling applies only to logged-in users, while showStatusGuide runs after every
     * load.
     */
    override fun onDataLoaded(pageModel: PageModel, list: List<BaseOfferItemMode>?) {
        super.onDataLoaded(pageModel, list)

        if (MarsUserManager.getInstance().isLogin()) {
            // Because fetch adds header and ticket rows, this only matches a first page with no
            // labels, no ticket and no items. A page holding just those rows goes to the else
            // branch, where showEmptyTips handles it.
            if (pageModel.getPage() == 1 && CollectionUtils.isEmpty(list)) {
                MarsUtils.onEvent("学员询价-询价页面为空")
                val marsUser = MarsUserManager.getInstance().marsUser
                // Only non-JIAXIAO users whose certification is not CERT_SUCCESS see the banner;
                // while certification is CERT_ING the button shows its pending text and is
                // disabled.
                if (marsUser != null &&
                        marsUser.getRole() != UserRole.JIAXIAO &&
                        marsUser.getCertificationStatus() != CertificationStatus.CERT_SUCCESS.ordinal) {
                    verifyContainer.visibility = View.VISIBLE
                    val verify = view?.findViewById<View>(R.id.verify) as TextView
                    if (marsUser.getCertificationStatus() == CertificationStatus.CERT_ING.ordinal) {
                        verify.text = "认证中"
                        verify.isEnabled = false
                    }
                    // Sets needUserRefresh so onResume reloads the certification state when the
                    // user comes back.
                    verify.setOnClickListener {
                        VerifyActivity.launch(activity, "certicif_inquire")
                        MarsUtils.onEvent("学员询价-立即认证")
                        needUserRefresh = true
                    }
                }
            } else {
                // Applies the requested undone label once, on the first page of category 0, then
                // clears the flag so later loads keep the user's choice.
                if (pageModel.getPage() == 1 && category == 0 && selectUndoneLabel) {
                    UiUtils.post { offerAdapter?.onSignClick() }
                    selectUndoneLabel = false
                }
                MarsUtils.onEvent("学员询价-有询价学员")
                showEmptyTips(list as List<BaseOfferItemMode>?)
            }
        }

        showStatusGuide()
    }

    /**
     * On the last page the bottom message is appended, and the empty tips are shown when the
     * adapter holds only header or ticket rows.
     */
    override fun showNoMoreFooter() {
        super.showNoMoreFooter()
        addBottomMessageView()
        showEmptyTips(offerAdapter?.data as List<BaseOfferItemMode>?)
    }

    /**
     * Taken from the start-page response only.
     */
    private var bottomMessage: String? = null

    private fun addBottomMessageView() {

        // Skipped under label 100, when there is no message, or when the fragment is detached.
        if (label != 100 && StringUtils.isNotEmpty(bottomMessage) && isAdded && context != null) {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A fixed 44dp height converted to pixels, with full width.
            params.height = DisplayUtils.dip2px(44f)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            val textView = TextView(context)
            textView.layoutParams = params
            textView.textColor = Color.parseColor("#666666")
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            textView.text = bottomMessage
            textView.backgroundColor = Color.parseColor("#F4F7F7")
            textView.gravity = Gravity.CENTER
            bottomView.bottomView.addView(textView)
            bottomView.bottomView.visibility = View.VISIBLE
        }
    }

    /**
     * After 50 ms, picks the first visible child that is an OfferItemView and points a GuideView
     * at its status button. showGuide is cleared before the post runs, so each label check shows
     * the guide at most once.
     */
    private fun showStatusGuide() {
        if (showGuide) {
            UiUtils.postDelayed({
                var offerItemView: OfferItemView? = null
                val index = (listView.firstVisiblePosition until listView.childCount).firstOrNull { index ->
                    listView.getChildAt(index) is OfferItemView
                }
                if (index != null) {
                    offerItemView = listView.getChildAt(index) as OfferItemView
                }
                if (offerItemView != null) {
                    val guideView = GuideView(context)
                    guideView.show(activity, offerItemView.statusButton, "在此处标记该学员状态")
                }
            }, 50)
            showGuide = false
        }
    }

    override fun newFetcher(): PageFetcher<BaseOfferItemMode> {
        return object : PageFetcher<BaseOfferItemMode>() {

            /**
             * Returns a row list, an empty list (logged out in another category, or no model while
             * connected), or null when no model arrived offline or when the fragment is detached.
             */
            override fun fetch(pageModel: PageModel): List<BaseOfferItemMode>? {
                var data = ArrayList<BaseOfferItemMode>()
                var model: OfferItemModel? = null
                if (!MarsUserManager.getInstance().isLogin()) {
                    if (category != 0) {
                        return emptyList()
                    }
                    model = OfferItemHttpHelper.getCityOfferItemModel(pageModel.getPage(), pageModel.getPageSize())
                } else {
                    try {
                        model = OfferItemHttpHelper.getOfferItemModel(pageModel.getPage(), pageModel.getPageSize(), category, label)
                    } catch (apiException: RequestException) {
                        // Error code 19021 opens the ban dialog. Any RequestException leaves model
                        // null, so the result falls to the network check below.
                        if (apiException.getErrorCode() == 19021) {
                            showBadAccountDialog()
                        }
                    }

                }
                if (model != null) {
                    // The response is applied only while attached, since it needs the context and
                    // the adapter.
                    if (isAdded && context != null) {
                        val offerInfoList = model.getItemList()
                        smsContactOnly = model.isSmsContactOnly()
                        sendSmsMessage = model.getSmsContactMessage()?.getSendSmsMessage()
                        showCancelMaxCount = model.getShowCancelMaxCount()
                        offerAdapter?.setSmsContactOnly(smsContactOnly)
                        offerAdapter?.setSendSmsMessage(sendSmsMessage)

                        // On the start page an SMS-only response broadcasts the show-tips intent
                        // with its message. The broadcast is skipped when
                        // MarsVariableCollection.isInopportuneTimeTips is set or the message is
                        // null.
                        if (pageModel.getPage() == getStartPage() && model.isSmsContactOnly() && !MarsVariableCollection.isInopportuneTimeTips) {
                            val showTips = Intent("com.zenranix.jiakao.android.kehuo.ACTION_SHOW_SMS_ONLY_TIPS")
                            showTips.putExtra("__extra_message__", model.getSmsContactMessage())
                            if (model.getSmsContactMessage() != null)
                                LocalBroadcastManager.getInstance(context!!).sendBroadcast(showTips)
                        }

                        // Start-page row order is label header, then ticket, then inquiries; with
                        // labels, a ticket whose privilegeCount is 2 and three items, the page has
                        // five rows. Later pages contain only inquiry rows.
                        if (pageModel.getPage() == getStartPage() && CollectionUtils.isNotEmpty(model.getLabelList())) {
                            val labelHeader = OfferListItemModel()
                            labelHeader.setItemType(BaseOfferItemMode.ItemType.HEADER)
                            labelHeader.setHeaderModelList(model.getLabelList())
                            data.add(labelHeader)
                        }

                        if (pageModel.getPage() == getStartPage()) {
                            // A second blocking request; the ticket row is added only when
                            // privilegeCount is above zero.
                            val ticketModel = AskPriceTicketApi().getTicket()
                            if (ticketModel != null && ticketModel.getPrivilegeCount() > 0) {
                                data.add(ticketModel)
                            }
                            bottomMessage = model.getBottomMessage()
                        }

                        // Each inquiry is wrapped with this tab's category and the ITEM type.
                        for (offerInfo in offerInfoList) {
                            val offerModel = OfferListItemModel()
                            offerModel.setCategory(category)
                            offerModel.setOfferInfo(offerInfo)
                            offerModel.setItemType(BaseOfferItemMode.ItemType.ITEM)
                            data.add(offerModel)
                        }
                        return data
                    }
                } else if (NetworkUtils.isConnected()) {
                    return emptyList()
                }
                return null
            }
        }
    }

    /**
     * Shows the tip when the list is only [HEADER], or two rows whose second is TICKET. Example:
     * [HEADER, TICKET] shows it, while [HEADER, ITEM] and a lone [TICKET] do not.
     */
    private fun showEmptyTips(list: List<BaseOfferItemMode>?) {
        if (isFragmentReady(this) && list != null &&
                (list.size == 1 && list[0].getItemType() == BaseOfferItemMode.ItemType.HEADER ||
                        list.size == 2 && list[1].getItemType() == BaseOfferItemMode.ItemType.TICKET)) {
            var tipsView = TipsViewWithActionButton.createWithTitle(context,
                    R.drawable.jl_bg_quesheng_dingdan,
                    "目前没有询价",
                    "在右上角询价设置中扩大询价范围或者修改训练地址可以获取更远地区的询价")

            // Under label 201 the tip instead offers a button that opens RecruitStudentActivity
            // with 1 and logs an event.
            if (label == RECRUIT_ACTIVITY) {
                tipsView = TipsViewWithActionButton.createWithAction(context,
                        R.drawable.jl_bg_quesheng_dingdan,
                        "暂无招生活动询价，快去设置招生活动吧~",
                        "立即设置") {
                    RecruitStudentActivity.start(context, 1)
                    MarsUtils.onEvent("学员询价-立即设置-招生活动标签tab")
                }
            }

            val layoutParams = FrameLayout.LayoutParams(wrapContent, wrapContent)
            layoutParams.gravity = Gravity.CENTER
            bottomView.bottomView.addView(tipsView, layoutParams)
            bottomView.bottomView.visibility = View.VISIBLE
        }
    }

    private fun showBadAccountDialog() {
        // The flag lives in the companion, so one dialog shows across all instances until
        // onDestroy resets it.
        if (!isBadAccountDialogShown) {
            isBadAccountDialogShown = true
            val builder = CommonAlertDialog.Builder()
            // The dialog cannot be cancelled or dismissed outside, and confirming does not dismiss
            // it, so the only way out is the negative button, which finishes the activity.
            builder.setIconRes(R.drawable.jl_bg_tanchuang_gantanh)
                    .setContent2("警告！您的账号，因违规操作学员询价，被系统封号，不可使用学员询价功能！请联系客服处理！")
                    .setCancelable(false)
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setDismissOnOutside(false)
                    .setNegativeText("返回")
                    .setDismissOnConfirm(false)
                    .setNegativeListener {
                        val activity = activity
                        activity?.finish()
                    }
                    .setPositiveText("联系客服")
                    .setPositiveListener {
                        PhoneUtils.call("010-00000000")
                        MarsUtils.onEvent("学员询价-联系客服-禁止询价弹窗")
                    }
                    .create()
                    .showDialog()
            MarsUtils.onEvent("学员询价-禁止询价弹窗呼出")
        }
    }

    /**
     * Builds the adapter once. A row status change broadcasts ACTION_DELETE_OFFER_SUCCESS on the
     * application context, which actionReceiver turns into a reload.
     */
    override fun createAdapter(): ListAdapter2<BaseOfferItemMode> {
        if (offerAdapter == null) {
            offerAdapter = OfferAdapter(category)

            offerAdapter!!.setStatusChangeListener(object : OfferItemPresenter.StatusChangeListener {
                override fun onStatusChanged() {
                    val action = Intent(ACTION_DELETE_OFFER_SUCCESS)
                    CallalinConfig.getContext().sendBroadcast(action)
                }
            })

            offerAdapter!!.setOnCheckListener(object : OfferHeaderPresenter.OnCheckListener {
                // The checked label becomes the query label. A check scrolls to the top and
                // reloads after 100 ms; an uncheck reloads at once.
                override fun onItemChecked(v: View, i: Int, b: Boolean) {
                    showGuide = b
                    label = i
                    if (b) {
                        listView.setSelection(0)
                        UiUtils.postDelayed({ reload() }, 100)
                    } else {
                        reload()
                    }
                }
            })

        }
        return offerAdapter!!
    }

    /**
     * The first empty result retries once with all labels through restartLoad; the empty view
     * appears only when that retry is also empty.
     */
    override fun onNoFetchResult() {
        if (label != -100) {
            restartLoad()
        } else {
            showEmptyView(R.drawable.jiaolian_bj_xueyuanxunjia_bengkui, emptyMessage, null)
        }
    }

    /**
     * Returns early without a loading container or when detached. Otherwise it ignores the passed
     * image and text, and always uses emptyMessage with a fixed image and hint.
     */
    override fun showEmptyView(emptyImageId: Int, emptyText: String?, listener: View.OnClickListener?) {
        if (this.loadingContainer == null || !isAdded || isDetached) {
            return
        }
        refreshableView.visibility = View.INVISIBLE
        this.loadingContainer.visibility = View.VISIBLE
        val tipsViewWithActionButton = TipsViewWithActionButton.createWithTitle(context,
                R.drawable.jl_bg_quesheng_dingdan,
                emptyMessage,
                "在右上角询价设置中扩大询价范围或者修改训练场地址可以获取更远地区的询价")
        this.loadingContainer.addView(tipsViewWithActionButton)
    }

    override fun mergeList(resultList: List<BaseOfferItemMode>?, list: List<BaseOfferItemMode>?, pageModel: PageModel?): List<BaseOfferItemMode>? {
        // In PAGE mode later pages merge at pageSize × (page − 1) + 1, and the start page merges
        // at 0. Example: page size 20 and page 3 give 20 × 2 + 1 = 41.
        val subSize = if (pageModel != null && pageModel.getPage() == getStartPage()) 0 else 1
        return if (pageModel != null && pageModel.getPageMode() == PageModel.PageMode.PAGE)
            CollectionUtils.merge(resultList, list, pageModel.getPageSize() * (pageModel.getPage() - getStartPage()) + subSize)
        else super.mergeList(resultList, list, pageModel)
    }

    /**
     * Any category other than the three constants yields no text.
     */
    private val emptyMessage: String
        get() = when (category) {
            CATEGORY_NEW -> {
                "您还没收到新的的询价"
            }
            CATEGORY_CONTACTING -> "您还没有沟通中的询价"
            CATEGORY_PROCESSED -> "您还没有已处理的询价"
            else -> ""
        }

    override fun getStartPage(): Int {
        return 1
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * Loading is allowed only for logged-in users, although fetch also handles the logged-out
     * case.
     */
    override fun canLoadData(): Boolean {
        return MarsUserManager.getInstance().isLogin()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_offer_list
    }

    /**
     * Reads the tab, the undone flag, margin and offset (both defaulting to 0) from the arguments,
     * then registers the receiver that onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            category = bundle.getInt("ASK_PRICE_CATEGORY")
            selectUndoneLabel = bundle.getBoolean(EXTRA_SELECT_LABEL_UNDONE)
            margin = bundle.getInt("MARGIN", 0)
            offset = bundle.getInt("OFFSET", 0)
        }
        registerPayReceiver()
    }

    /**
     * Resets the companion flag so a later instance can show the ban dialog again.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
        MarsUserManager.getInstance().removeListener(userListener)
        isBadAccountDialogShown = false
    }

    /**
     * Registers on the application context, matching the sendBroadcast in createAdapter.
     */
    private fun registerPayReceiver() {
        val intentFilter = IntentFilter(ACTION_PAY_SUCCESS)
        intentFilter.addAction(ACTION_DELETE_OFFER_SUCCESS)
        intentFilter.addAction(ACTION_PAY_STUDENT_INFO_SUCCESS)
        CallalinConfig.getContext().registerReceiver(actionReceiver, intentFilter)
    }

    private fun unregisterPayReceiver() {
        CallalinConfig.getContext().unregisterReceiver(actionReceiver)
    }

    /**
     * Refreshes the data and then unbinds the adapter.
     */
    fun refreshAll() {
        refreshData()
        offerAdapter?.unbind()
    }

    /**
     * Current header label: it starts at 0 and is set by header checks. -100 marks the all-labels
     * fallback, 100 hides the bottom message and 201 selects the recruit tip.
     */
    private var label = 0

    /**
     * Companion state is shared by every instance, so presenters registered by rows reach
     * whichever fragment handles the broadcast or resume.
     */
    companion object {

        const val ACTION_PAY_SUCCESS = "com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS"
        const val ACTION_PAY_STUDENT_INFO_SUCCESS = "com.zenranix.jiakao.android.kehuo.ACTION_PAY_STUDENT_INFO_SUCCESS"
        const val ACTION_DELETE_OFFER_SUCCESS = "com.zenranix.jiakao.android.kehuo.ACTION_DELETE_OFFER_SUCCESS"

        /**
         * Values stored under "ASK_PRICE_CATEGORY" and matched by emptyMessage.
         */
        const val CATEGORY_NEW = 0
        const val CATEGORY_CONTACTING = 1
        const val CATEGORY_PROCESSED = 2

        const val RECRUIT_ACTIVITY = 201

        const val EXTRA_SELECT_LABEL_UNDONE = "extra|select_label_undone"

        //防止弹窗多次弹出
        var isBadAccountDialogShown: Boolean = false

        /**
         * Set by onCallPhone and consumed by the next onResume.
         */
        var statusPresenter: OfferItemPresenter? = null

        /**
         * Set by onOfferChanged and cleared when queryPayStatus finishes.
         */
        var payPresenter: OfferItemPresenter? = null

        /** A row opened the buy dialog: once paid, its contact is fetched and called. */
        fun onOfferChanged(presenter: OfferItemPresenter) {
            payPresenter = presenter
        }

        /** A row's phone call started: back on this page, its status dialog is shown. */
        fun onCallPhone(presenter: OfferItemPresenter) {
            statusPresenter = presenter
        }

        /**
         * Only the category and the undone flag are set here, so margin and offset keep their
         * default of 0 in onCreate.
         */
        fun newInstance(category: Int, selectLabelUndone: Boolean = false): AskPriceFragment {
            val bundle = Bundle()
            bundle.putInt("ASK_PRICE_CATEGORY", category)
            bundle.putBoolean(EXTRA_SELECT_LABEL_UNDONE, selectLabelUndone)
            val askPriceFragment = AskPriceFragment()
            askPriceFragment.arguments = bundle
            return askPriceFragment
        }
    }
}
