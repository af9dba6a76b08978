/*
 * Shows a paged list of inquiry items in a pull-to-refresh recycler view, fetching each page over
 * HTTP and stamping every item with list-level settings before it reaches the adapter. The data
 * source builds a page, mergeItems places it by page index, and handlePageResult and onNoMoreData
 * may append a footer item afterwards. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, reloads the list or finishes a payment through the companion-level
 * payCaller. The companion fields payCaller and traceCaller are each consumed once and then
 * cleared. A scroll listener reports when the list has scrolled far down, and an empty view is
 * chosen from login, role, certification state and category.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.NetworkUtils
import util.ScreenUtil
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import listview.InquiryListView
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.inquiry.CleanerStatusListener
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConfig
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.adapter.InquiryAdapter
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyTemplateActivity
import cn.callalin.android.mars.coach.business.main.inquiry.http.AskPriceTicketApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryHttpHelper
import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryBroadcastModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryItemFooterModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.PayCaller
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.TraceCaller
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadRecyclerListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import java.util.ArrayList
import cn.callalin.android.mars.R

class InquiryListFragment : MarsAsyncLoadRecyclerListFragment<BaseInquiryItemMode>(), InquiryListView {
    /**
     * Receives onCleanStart and onCleanEnd calls from updateCleanerStatus; it stays null until
     * setCleanerStatusListener is called, and the calls are then skipped.
     */
    private var cleanerStatusListener: CleanerStatusListener? = null
    /**
     * Holds whether onCleanStart was the last call made, so that start and end are each sent only
     * once per crossing of the scroll threshold.
     */
    private var cleanerShown: Boolean = false
    private var adapter: InquiryAdapter? = null
    /**
     * Set from the first page in single-target mode and shown as a footer once paging reports no
     * more data.
     */
    private var bottomMessage: String? = null
    /**
     * Read from the EXTRA_LABEL_INDEX argument in onCreate, and 0 when there are no arguments; it
     * is sent with every page request and also picks the empty view.
     */
    private var category: Int = 0

    /**
     * After a login it triggers lazyLoad, but only while the fragment is attached and its activity
     * is not finishing.
     */
    private val listener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(user: MarsUser) {
            if (isAdded && activity != null && !this@InquiryListFragment.activity!!.isFinishing()) {
                lazyLoad()
            }
        }
    }

    /**
     * A pay-success broadcast starts the status query only when payCaller is set, so the callback
     * has someone to notify; delete-offer and pay-cancel broadcasts both call reload3.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            if (ACTION_DELETE_OFFER_SUCCESS == intent.action) {
                reload3()
            }
            if (ACTION_PAY_SUCCESS == intent.action && payCaller != null) {
                queryPayStatus()
            }

            if (ACTION_PAY_CANCEL == intent.action) {
                reload3()
            }
        }
    }
    /**
     * Set when the certification screen is opened from the empty view, so that the next onResume
     * refreshes the user once.
     */
    private var needRefreshOnResume: Boolean = false
    /**
     * Taken from the latest response; createEmptyView compares it with 1 to choose the analytics
     * event.
     */
    private var targetMode: Int = 1

    /**
     * Merges pages by position in PAGE mode and otherwise uses the base behaviour.
     */
    override fun mergeItems(
        oldItems: List<BaseInquiryItemMode>?,
        newItems: List<BaseInquiryItemMode>?,
        pageModel: PageModel?
    ): List<BaseInquiryItemMode>? {
        // The first page starts at index 0 and later pages at 1 plus the page offset. For example,
        // page 3 with a page size of 20 gives 1 + 20 × (3 − 1) = 41.
        val startIndex = if (pageModel != null && pageModel.getPage() == firstPage) 0 else 1
        return if (pageModel != null && pageModel.getPageMode() === PageModel.PageMode.PAGE) {
            CollectionUtils.mergeList<BaseInquiryItemMode>(oldItems, newItems, startIndex + pageModel.getPageSize() * (pageModel.getPage() - firstPage))
        } else super.mergeItems(oldItems, newItems, pageModel)

    }

    override fun getFirstPage(): Int {
        return 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_student__inquiry_list_fragment
    }

    fun setCleanerStatusListener(cleanerStatusListener: CleanerStatusListener) {
        this.cleanerStatusListener = cleanerStatusListener
    }

    /**
     * Uses the screen width as the unit for the scroll threshold. At a width of 1080 px,
     * onCleanStart fires once the vertical offset passes 2160 and onCleanEnd fires when it falls
     * back to 2160 or below.
     */
    private fun updateCleanerStatus() {
        // Scroll events can arrive before the view exists or after it is gone, so a missing view
        // is ignored.
        if (recyclerView == null) {
            return
        }
        val activity = activity
        if (activity != null) {
            val windowWidth = ScreenUtil.getScreenWidth(activity.windowManager)
            if (recyclerView!!.computeVerticalScrollOffset() > windowWidth * 2) {
                if (!cleanerShown) {
                    if (cleanerStatusListener != null) {
                        cleanerStatusListener!!.onCleanStart()
                    }
                    cleanerShown = true
                }
            } else if (cleanerShown) {
                if (cleanerStatusListener != null) {
                    cleanerStatusListener!!.onCleanEnd()
                }
                cleanerShown = false
            }
        }
    }

    /**
     * The receiver is registered on the application context, so it keeps receiving until
     * unregisterPayReceiver runs in onDestroy.
     */
    private fun registerPayReceiver() {
        val filter = IntentFilter(ACTION_PAY_SUCCESS)
        filter.addAction(ACTION_DELETE_OFFER_SUCCESS)
        filter.addAction(ACTION_PAY_CANCEL)
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }

    /**
     * The background step only waits 3000 ms and returns true. The completion step reports success
     * to payCaller and then clears it, so each payment is reported at most once.
     */
    private fun queryPayStatus() {
        runInBackgroundFragment(this, { Thread.sleep(3000L); true }, { _ -> payCaller?.onPayFinished(true); payCaller = null }, true, false, "正在查询支付状态...")
    }

    private fun unregisterPayReceiver() {
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
        payQueryInProgress = false
    }

    /**
     * When the response is null, fetch returns an empty list if the network is available and null
     * otherwise. It also returns null if the fragment has been detached, or if the first
     * batch-mode page has no items.
     */
    override fun createDataSource(): PageFetcher<BaseInquiryItemMode> {
        return object : PageFetcher<BaseInquiryItemMode>() {
            override fun fetch(pageModel: PageModel): List<BaseInquiryItemMode>? {
                var resultList: MutableList<BaseInquiryItemMode>? = null
                val inquiryListModel = InquiryHttpHelper.getInquiryItem(false, category, pageModel.getPage())
                if (inquiryListModel != null) {
                    val list = inquiryListModel.getItemList()
                    // This check runs after the request, so a fragment detached while waiting
                    // drops the result instead of touching fragment state.
                    if (!isAdded) {
                        return null
                    }
                    targetMode = inquiryListModel.getTargetMode()
                    resultList = ArrayList()

                    // Header rows are added only on the first page. In batch mode these are a
                    // broadcast row for the dynamic message. In single mode, for users who are not
                    // a driving school, they are a ticket row when its privilege count is above
                    // zero, and the bottom message is recorded there too.
                    if (isFirstPage(pageModel.getPage())) {
                        if (targetMode == InquiryConst.TYPE_BATCH) {
                            if (CollectionUtils.isEmpty(list)) {
                                return null
                            }
                            if (CollectionUtils.isNotEmpty(inquiryListModel.getDynamicMessage())) {
                                val model = InquiryBroadcastModel(inquiryListModel.getDynamicMessage())
                                resultList.add(model)
                            }
                        }
                        if (!MarsUserManager.getInstance().isJiaxiao() && inquiryListModel.getTargetMode() == InquiryConst.TYPE_SINGLE) {
                            val ticket = AskPriceTicketApi().getPrivilegeDetail()
                            if (ticket != null && ticket!!.getPrivilegeCount() > 0) {
                                resultList.add(ticket)
                            }
                            bottomMessage = inquiryListModel.getBottomMessage()
                        }
                        if (inquiryListModel.getBaomingMixin() != null) {
                            InquiryConfig.getInstance().setReachDeviceScoreWeekPayCountLimit(inquiryListModel.getBaomingMixin()!!.isReachDeviceScoreWeekPayCountLimit())
                        }
                    }
                    // Every item receives the list-level target mode, the SMS-contact settings and
                    // the auto-popup flag, and is stamped with the current time in milliseconds.
                    for (mode in list) {
                        mode.setTargetMode(inquiryListModel.getTargetMode())
                        mode.setSmsContactOnly(inquiryListModel.isSmsContactOnly())
                        mode.setSmsContactMessage(inquiryListModel.getSmsContactMessage())
                        mode.setAutoPopupTrace(inquiryListModel.isAutoPopupTrace())
                        if (category == InquiryConst.TYPE_BATCH) {
                            mode.setItemType(BaseInquiryItemMode.ItemType.ITEM_EXCLUSIVE)
                            mode.setCreateTime(System.currentTimeMillis())
                        }
                        mode.setCreateTime(System.currentTimeMillis())
                        resultList.add(mode)
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable()) {
                        return emptyList<BaseInquiryItemMode>()
                    }
                }
                return resultList
            }
        }
    }

    /**
     * Requires the recycler view to exist, because the non-null assertion throws otherwise. It
     * re-enables loading, scrolls to the top and starts a refresh.
     */
    fun reload() {
        setAllowLoad(true)
        recyclerView!!.smoothScrollToPosition(0)
        refreshLayout.autoRefresh()
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * Appends the footer at the current end of the adapter data only when a bottom message was
     * set.
     */
    override fun onNoMoreData() {
        super.onNoMoreData()
        if (StringUtils.isNotEmpty(bottomMessage)) {
            adapter?.insertItem(InquiryItemFooterModel().apply { message = bottomMessage }, adapter!!.getData().size)
        }
    }

    override fun onArgumentsChanged(args: Bundle?) {
        reload3()
    }

    override fun onResume() {
        super.onResume()
        if (needRefreshOnResume) {
            MarsUserManager.getInstance().refreshUser()
            needRefreshOnResume = false
        }
        traceCaller?.onTraceRequested()
        traceCaller = null
    }

    /**
     * Creates the adapter once and returns that same instance on later calls, so the footer
     * inserts elsewhere reach the adapter the list uses.
     */
    override fun createAdapter(): BaseItemAdapter<BaseInquiryItemMode>? {
        if (null == adapter)
            adapter = InquiryAdapter()
        return adapter
    }

    /**
     * Checks run in order. Logged-in users who are not a driving school and not certified get a
     * certification prompt: title-only while certification is in progress, otherwise a button.
     * Next, the batch category gets a title-only view. All others get a button that asks for login
     * or opens the daily template screen.
     */
    private fun createEmptyView(): View {
        if (MarsUserManager.getInstance().isLoggedIn) {
            MarsUtils.onEvent("学员询价-询价页面为空")
            val user = MarsUserManager.getInstance().marsUser
            if (user != null) {
                if (user.role !== UserRole.JIAXIAO && user.certificationStatus != CertificationStatus.CERT_SUCCESS.ordinal) {
                    return if (user.certificationStatus == CertificationStatus.CERT_ING.ordinal) {
                        return TipsViewWithActionButton.createWithTitle(
                            context,
                            R.drawable.mars__student__inquiry_empty_icon,
                            "附近询价学员优先发给认证教练",
                            "认证中"
                        )
                    } else {
                        TipsViewWithActionButton.createWithAction(context, R.drawable.mars__student__inquiry_empty_icon, "附近询价学员优先发给认证教练", "立即认证",
                            View.OnClickListener {
                                VerifyActivity.launch(activity, "certicif_inquire")
                                MarsUtils.onEvent("学员询价-立即认证")
                                // Marks the user for a refresh on return, so a changed
                                // certification status can be loaded.
                                needRefreshOnResume = true
                            })
                    }
                }
            }
        }

        if (category == InquiryConst.TYPE_BATCH) {
            MarsUtils.onEvent("学员询价页-独享询价空状态-展示")
            return TipsViewWithActionButton.createWithTitle(
                context,
                R.drawable.mars__student__inquiry_empty_icon,
                "暂无询价",
                ""
            )
        }

        return TipsViewWithActionButton.createWithAction(
            context,
            R.drawable.mars__student__inquiry_empty_icon,
            "这里空空如也，努力招生吧！",
            "去设置招生活动",
            View.OnClickListener {
                if (!MarsUserManager.getInstance().isLoggedIn) {
                    MarsUserManager.getInstance().login()
                    return@OnClickListener
                }

                InquiryDailyTemplateActivity.start(context, 1)

                // Mode 1 and every other mode log different events; the screen opened is the same
                // for both.
                if (targetMode == 1) {
                    MarsUtils.onEvent("学员询价-设置招生活动-平台直投")
                } else {
                    MarsUtils.onEvent("学员询价-设置招生活动-学员直投")
                }
            })
    }

    /**
     * The login listener is added for every user, but the scroll listener that drives
     * updateCleanerStatus is added only for users who are not a driving school.
     */
    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        super.initViews(contentView, savedInstanceState)
        MarsUserManager.getInstance().addListener(listener)
        if (!MarsUserManager.getInstance().isJiaxiao()) {
            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateCleanerStatus()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = arguments
        if (extra != null) {
            category = extra.getInt(InquiryListFragment.EXTRA_LABEL_INDEX)
        }
        registerPayReceiver()
    }

    /**
     * A result holding just one item, and that item a ticket, gets a footer flagged to show the
     * empty view, since the ticket row alone would otherwise hide the empty state.
     */
    override fun handlePageResult(pageModel: PageModel?, result: List<BaseInquiryItemMode>?) {
        super.handlePageResult(pageModel, result)
        if (result != null && result!!.size == 1 && result!![0].itemType == BaseInquiryItemMode.ItemType.TICKET) {
            adapter?.insertItem(InquiryItemFooterModel().apply { setShowEmptyView(true) }, adapter!!.getData().size)
        }

    }

    /**
     * Load-more paging is offered only to logged-in users.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return MarsUserManager.getInstance().isLoggedIn
    }

    /**
     * The type, message and click listener it receives go unused. It hides the list and shows the
     * loading container holding the view built by createEmptyView, but only while the container
     * exists and the fragment is active.
     */
    override fun showEmptyView(type: Int, message: String?, clickListener: View.OnClickListener?) {
        if (loadingContainer != null && isFragmentActive(this@InquiryListFragment)) {
            refreshableView.visibility = View.INVISIBLE
            loadingContainer.visibility = View.VISIBLE
            loadingContainer.addView(createEmptyView())
        }
    }

    private fun isFirstPage(page: Int): Boolean {
        return page == firstPage
    }

    companion object {
        const val EXTRA_LABEL_INDEX = "extra|label_index"
        const val KEY_NEED_SHOW_GUIDE = "key|need_show_guide"

        const val ACTION_PAY_SUCCESS = "com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS"
        const val ACTION_PAY_CANCEL = "com.zenranix.jiakao.android.kehuo.ACTION_PAY_CANCEL"
        const val ACTION_DELETE_OFFER_SUCCESS = "com.zenranix.jiakao.android.kehuo.ACTION_DELETE_OFFER_SUCCESS"

        /**
         * These companion fields are shared by every instance of this fragment. payCaller is
         * cleared after a pay query, and traceCaller is cleared after its one call in onResume.
         */
        var payCaller: PayCaller? = null
        var traceCaller: TraceCaller? = null
        var payQueryInProgress: Boolean = false
    }
}
