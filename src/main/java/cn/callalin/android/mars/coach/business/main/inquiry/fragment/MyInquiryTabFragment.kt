/*
 * Hosts two inquiry list pages as tabs, with the follow-up list at position 0 and the full list at
 * position 1, each labelled by a custom tab view that shows counts and a badge. The filter button,
 * the `has_filter` marker and the guide all act on whichever child is the primary page, cast to
 * `BaseInquiryFragment`. Local broadcasts and login events switch or reload the children, and each
 * broadcast then refetches counts in the background. Receiver and user listener are registered in
 * `onCreate` and removed in `onDestroy`. The tab views must be built in `onInflated` before the
 * superclass builds the tabs.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import cn.callalin.android.core.utils.DensityUtils
import listview.InquiryListView
import app.tabs.TabFragment
import app.tabs.TabInfo
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.main.inquiry.FilterAction
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.MyInquiryTabView
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryItemModel
import cn.callalin.android.mars.coach.business.main.inquiry.model.InquiryCount
import cn.callalin.android.mars.coach.business.my.http.MyPageApi
import cn.callalin.android.mars.coach.business.my.http.data.FollowOfficialData
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import kotlinx.android.synthetic.main.fragment_coach_my_inquiry_tab.*
import ui.ViewClickBinder
import java.util.ArrayList

/**
 * 我的询价 主页
 */
class MyInquiryTabFragment: TabFragment(), FilterAction.OnFilterCloseListener, InquiryListView {
    /**
     * Default page index returned by `getDefaultItem`, replaced in `onCreate` by the int argument
     * when arguments exist.
     */
    private var label = -7777

    /**
     * Tab view for the full list at position 1, whose text gets the `baomingCount` total after a
     * count load.
     */
    private lateinit var allTabView: MyInquiryTabView

    /**
     * Tab view for the follow-up list at position 0, which shows `traceCount` in its text and
     * `pendingCount` as its badge.
     */
    private lateinit var tractTabView: MyInquiryTabView

    /**
     * Created and registered in `onCreate` and unregistered in `onDestroy`, so it only receives
     * broadcasts between those two calls.
     */
    lateinit var receiver: InnerReceiver

    private val userListener: SimpleMarsUserListener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(marsUser: MarsUser) {
            // Login can happen while the fragment is not attached; reloading then would touch
            // child fragments that may not exist, so both pages reload only while added.
            if (isAdded && !isDetached) {
                (getFragment(0) as BaseInquiryFragment).reload()
                (getFragment(1) as BaseInquiryFragment).reload()
            }
        }
    }

    /**
     * Creates both tab views with their plain labels; the counts are added later by
     * `loadInquiryCount`.
     */
    private fun initTabViews() {
        // getFragmentInfos reads these lateinit views, so they must exist before that runs;
        // onInflated calls this before super.onInflated for that reason.
        allTabView = MyInquiryTabView.newInstance(context!!)
        tractTabView = MyInquiryTabView.newInstance(context!!)

        allTabView.setTabText("全部询价")
        tractTabView.setTabText("待跟进")
    }

    /**
     * The order here fixes the indices used throughout, so `getFragment(0)` is the follow-up page
     * and `getFragment(1)` is the full list; swapping entries changes what every index call
     * targets.
     */
    override fun getFragmentInfos(): MutableList<TabInfo> {
        val list = ArrayList<TabInfo>()
        val traceTab = PagerSlidingTabStrip.Tab("待跟进", tractTabView)
        list.add(TabInfo(traceTab, MyInquiryTraceFragment::class.java, null))
        val allTab = PagerSlidingTabStrip.Tab("全部询价", allTabView)
        list.add(TabInfo(allTab, MyInquiryListFragment::class.java, null))
        return list
    }

    override fun getDefaultItem(): Int {
        return label
    }

    override fun getLayoutResId(): Int = R.layout.fragment_coach_my_inquiry_tab

    override fun onArgumentsChanged(arguments: Bundle?) {
        // When the `ex|need_reload` flag is set, the full-list page (index 1) is selected, then
        // both pages reload.
        if (arguments != null && arguments.getBoolean("ex|need_reload")) {
            // 重新载入两个 Tab
            selectItem(1, null)
            (getFragment(0) as BaseInquiryFragment).reload()
            (getFragment(1) as BaseInquiryFragment).reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = arguments
        if (extras != null) {
            // Read before `super.onCreate` so the default page is known when the tab host sets up.
            label = extras.getInt("extra|top_tab_index")
        }
        super.onCreate(savedInstanceState)
        receiver = InnerReceiver()
        // One receiver handles both actions; `onReceive` tells them apart by the intent action.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(receiver,
                IntentFilter(ACTION_SELECT_TAB).apply {
                    addAction(ACTION_REFRESH_CURRENT_TAB)
                })
        // Resets this in-memory flag to false each time the fragment is created.
        MemoryCache.getInstance().put("OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB", false)
        MarsUserManager.getInstance().addListener(userListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver)
        MarsUserManager.getInstance().removeListener(userListener)
    }

    /**
     * Any new intent ignores its contents and asks for the tab titled "平台分配" with empty arguments.
     */
    override fun onNewIntent(intent: Intent?) {
        selectTab("平台分配", Bundle.EMPTY)
    }

    /**
     * The filter marker follows the newly shown page's `isClosable` state, both pages' filters are
     * reset, and the activity is asked to refresh.
     */
    override fun onPageSelected(position: Int) {
        if ((getPrimaryFragment() as BaseInquiryFragment).isClosable()) {
            has_filter.visibility = View.VISIBLE
        } else {
            has_filter.visibility = View.INVISIBLE
        }

        (getFragment(0) as BaseInquiryFragment).reset()
        (getFragment(1) as BaseInquiryFragment).reset()

        (activity as InquiryActivity?)?.refreshFragment()
    }

    /**
     * Skips the request when the user is already subscribed; otherwise fetches follow data off the
     * main thread.
     */
    private fun checkIsSubcribeWx() {
        if (MarsUserManager.getInstance().isSubscribeWx()) {
            return
        }

        runInBackgroundFragment(this, {
            MyPageApi().followOfficialData
        }) { followOfficialDataModel: FollowOfficialData? ->
            if (followOfficialDataModel != null) {
                // A null result leaves `isPendingRegister` unchanged.
                MarsUserManager.getInstance().isPendingRegister = followOfficialDataModel.isServiceAccount
            }
        }
    }

    inner class InnerReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_SELECT_TAB) {
                // Missing index defaults to page 0, and the forwarded `ex|group_index` defaults to
                // 1.
                val groupIndex :Int = intent.getIntExtra(EXTRA_TAB_INDEX, 0)
                selectItem(groupIndex, Bundle().apply {

                    putInt("ex|group_index", intent.getIntExtra("ex|group_index", 1))
                })

                (getFragment(0) as BaseInquiryFragment).open()

                (getFragment(1) as BaseInquiryFragment).open()

                // Both pages were just opened, so the filter marker is hidden before the counts
                // reload.
                has_filter.visibility = View.INVISIBLE

                loadInquiryCount()
            } else if (intent.action == ACTION_REFRESH_CURRENT_TAB) {
                (getPrimaryFragment() as BaseInquiryFragment).open()
                // Only the visible page is opened here, unlike the select action, which opens
                // both.
                has_filter.visibility = View.INVISIBLE

                loadInquiryCount()
            }
        }
    }

    /**
     * Reports whether the current page's filter panel is expanded, which is the same check the
     * filter button uses.
     */
    fun isFilterShowing(): Boolean {
        return (getPrimaryFragment() as BaseInquiryFragment).isExpanded()
    }

    /**
     * FilterAction 回调
     * 过滤条件关闭后的回调
     */
    override fun onFilterClosed(hasFilters: Boolean) {
        (activity as InquiryActivity?)?.refreshFragment()

        // `hasFilters` comes from the filter callback and decides whether the active-filter marker
        // stays visible.
        if (hasFilters) {
            has_filter.visibility = View.VISIBLE
        } else {
            has_filter.visibility = View.INVISIBLE
        }
    }

    fun hasActiveFilter(): Boolean {
        return (getPrimaryFragment() as BaseInquiryFragment).isClosable()
    }

    /**
     * 加载询价数量信息
     */
    private fun loadInquiryCount() {
        // A null response leaves the tab texts and badge untouched and sends no red-dot broadcast.
        runInBackgroundFragment(this, {
            InquiryApi().getInquiryCount()
        }) { inquiryCountModel: InquiryCount? ->
            if (inquiryCountModel != null) {
                // Null counts show as 0, for example a `baomingCount` of 12 gives "全部询价(12)".
                allTabView.setTabText("全部询价(${inquiryCountModel.baomingCount ?: 0})")
                tractTabView.setTabText("待跟进(${inquiryCountModel.traceCount ?: 0})")

                tractTabView.setBadgeCount(inquiryCountModel.pendingCount ?: 0)

                // Sent only after the counts are applied, so listeners refresh their red dots
                // against the new data.
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("com.zenranix.jiakao.android.kehuo.ACTION_REFRESH_RED_DOT"))
            }
        }
    }

    /**
     * 首次进入时显示引导
     */
    private fun showGuideIfNeed() {
        // Runs only when both the stored guide flag is true and the memory-cache key exists; both
        // are removed after the guide is first scheduled, so it shows at most once per setting of
        // the flags.
        if (MarsPreferences.getBoolean(InquiryConst.GUIDE_SHOWED_KEY, false)
                && MemoryCache.getInstance().containsKey(InquiryConst.NEED_SHOW_GUIDE_KEY)) {
            (getPrimaryFragment() as BaseInquiryFragment).showAddTraceGuide(GuideView.OnDismissListener {
                val guideView = GuideView(context)
                // Click counter: the first click (pos 0) moves the guide to the filter button, and
                // any later click dismisses it.
                var pos = 0
                guideView.show(activity, getTabAt(1).view,
                        "这里管理所有跟进中的学员询价很便捷",
                        -DensityUtils.dip2px(20f))
                // 第一次点击引导到筛选按钮，第二次点击关闭
                guideView.setOnClickListener {
                    if (pos >= 1) {
                        guideView.dismiss()
                    } else {
                        guideView.update(filter, "快速查找意向报名询价，试试筛选功能", 0)
                    }
                    pos++
                }
            })
            MarsPreferences.remove(InquiryConst.GUIDE_SHOWED_KEY)
            MemoryCache.getInstance().remove(InquiryConst.NEED_SHOW_GUIDE_KEY)
        }
    }

    override fun onResume() {
        super.onResume()
        showGuideIfNeed()
    }

    /**
     * Count loading runs each time, and the SMS tip request runs only until the user has closed
     * the tip.
     */
    override fun onStartLoading() {
        super.onStartLoading()

        // 提示已被关闭过则不再请求
        if (!MarsVariableCollection.isInopportuneTimeTips) {
            runInBackgroundFragment(this, {
                InquiryApi().getSmsContactMessage()
            }) { smsContactMessage: InquiryItemModel.SmsContactMessage? ->
                if (smsContactMessage != null) {
                    showSmsContactTips(smsContactMessage)
                }
            }
        }

        loadInquiryCount()
    }

    /**
     * Reruns the full loading step, so both the SMS tip check and the count refresh happen again.
     */
    fun refresh() {
        onStartLoading()
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initTabViews()
        super.onInflated(view, savedInstanceState)

        // Runs after the superclass has inflated and built the tabs, so the `filter` view exists
        // when its click is bound.
        checkIsSubcribeWx()
        initListeners()
    }

    private fun initListeners() {
        ViewClickBinder.onClick(filter) {
            if ((getPrimaryFragment() as BaseInquiryFragment).isExpanded()) {
                closeFilter()
            } else {
                showFilterPanel()
            }

            MarsUtils.onEvent("学员询价-筛选-我的询价")
        }
    }

    /**
     * 显示短信联系提示
     */
    private fun showSmsContactTips(smsContactMessage: InquiryItemModel.SmsContactMessage) {
        // Checked again because the user may have closed the tip while the request was running.
        if (MarsVariableCollection.isInopportuneTimeTips) {
            return
        }

        // Already shown, so the click handlers are not bound a second time.
        if (inopportune_times_tips.visibility == View.VISIBLE) {
            return
        }

        inopportune_times_tips.visibility = View.VISIBLE
        ViewClickBinder.onClick(inopportune_times_tips) {
            MarsAlertDialog.Builder()
                    .setContent(smsContactMessage.remindMessage)
                    .setSingleButtonText("我知道了")
                    .setDismissOnOutsideClick(false)
                    .build()
                    .showDialog()
        }
        ViewClickBinder.onClick(inopportune_times_close) {
            inopportune_times_tips.visibility = View.GONE

            // Stored in the shared collection so later `onStartLoading` calls skip the SMS tip
            // request.
            MarsVariableCollection.setInopportuneTimeTips(true)
        }
    }

    /**
     * Sets this fragment as the current page's filter listener, then has the activity reload.
     */
    private fun showFilterPanel() {
        (getPrimaryFragment() as BaseInquiryFragment).apply {
            // Gives the current tab this fragment as its filter listener before the activity reloads, so
            // the filter can report back through onFilterClosed.
            setListener(this@MyInquiryTabFragment)
        }
        (activity as InquiryActivity?)?.reloadFragment()
    }

    /**
     * Resets only the current page's filter, unlike `onPageSelected`, which resets both.
     */
    fun closeFilter() {
        (getPrimaryFragment() as BaseInquiryFragment).reset()
        (activity as InquiryActivity?)?.refreshFragment()
    }

    companion object {
        /**
         * Key read by the receiver for the page to select, and also the key `newInstance` stores
         * its string under.
         */
        const val EXTRA_TAB_INDEX = "ex|tab_index"
        const val ACTION_SELECT_TAB = "my.inquiry.tab.ACTION_SELECT_TAB"
        const val ACTION_REFRESH_CURRENT_TAB = "my.inquiry.tab.ACTION_REFRESH_CURRENT_TAB"

        /**
         * 创建我的询价
         * @param tabIndex 当前 TAB 位置
         */
        fun newInstance(tabIndex: String): MyInquiryTabFragment {
            // The index is stored as a string under `EXTRA_TAB_INDEX`, while `onCreate` reads its
            // int from `extra|top_tab_index`.
            val fragment = MyInquiryTabFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_TAB_INDEX, tabIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Name this page reports to the tab framework for statistics.
     */
    override fun getStatName(): String {
        return "询价页面"
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
