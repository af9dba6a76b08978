/*
 * Hosts the student inquiry screen as a two-page tab pager: "询价广场" at index 0 and "我的询价" at index
 * 1, in the order getFragmentInfos adds them. Index 1 needs login: the tab interceptor starts
 * login and sets needRefresh, and onPageSelected uses that flag to refresh the my-inquiry page.
 * Local broadcasts handled by InnerReceiver can switch to the my-inquiry tab, show a guide, or
 * reload the red dot count. Background loads run after inflation and update the lottery image and
 * the red dot on tabViewMy. tabViewMy is assigned in onInflated, and getFragmentInfos reads it, so
 * that method must only run after the assignment.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.CheckType
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryBottomTabView
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConst
import cn.callalin.android.mars.coach.business.main.inquiry.http.AskPriceTicketApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.common.util.onGuideDismissed
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import ui.ViewClickBinder
import cn.callalin.android.core.utils.DensityUtils

class InquiryFragment : TabFragment() {

    companion object {
        /**
         * These actions are sent through LocalBroadcastManager and dispatched by InnerReceiver
         * while the fragment sits between onCreate and onDestroy.
         */
        const val SELECT_TAB_ACTION = "com.zenranix.jiakao.android.kehuo.ACTION_SELECT_TAB"
        const val SHOW_GUIDE_ACTION = "com.zenranix.jiakao.android.kehuo.ACTION_SHOW_GUIDE"
        const val REFRESH_RED_DOT_ACTION = "com.zenranix.jiakao.android.kehuo.ACTION_REFRESH_RED_DOT"
        const val SETTLED_MODEL_EXTRA = "__extra_settled_model__"

        const val BOTTOM_TAB_INDEX_EXTRA = "extra|bottom_tab_index" // 底部tab位置参数
        const val TOP_TAB_INDEX_EXTRA = "extra|top_tab_index" // 上方tab位置参数

        /**
         * The two indexes travel in the arguments Bundle and are read back in onCreate.
         */
        fun newInstance(bottomTabIndex: Int, topTabIndex: Int): InquiryFragment {
            return InquiryFragment().also { fragment ->
                fragment.arguments = Bundle().also {
                    it.putInt(BOTTOM_TAB_INDEX_EXTRA, bottomTabIndex)
                    it.putInt(TOP_TAB_INDEX_EXTRA, topTabIndex)
                }
            }
        }
    }

    /**
     * Set when the login interceptor fires on tab 1, and cleared once onPageSelected(1) has
     * refreshed MyInquiryTabFragment, so the refresh happens once per blocked attempt.
     */
    private var needRefresh = false

    // 标记底部tab位置
    private var bottomTabIndex = 0
    // 标记上方tab位置
    private var topTabIndex = 0

    /**
     * Kept as a field so loadInquiryCount can toggle its red dot after the tab list is built.
     */
    private lateinit var tabViewMy: InquiryBottomTabView
    private lateinit var receiver: InnerReceiver

    // 登录成功后重新加载抽奖入口
    private val listener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(user: MarsUser) {
            loadLottery()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the indexes are set before the base class runs. A missing
        // key yields 0 through Bundle.getInt.
        arguments?.also {
            bottomTabIndex = it.getInt(BOTTOM_TAB_INDEX_EXTRA)
            topTabIndex = it.getInt(TOP_TAB_INDEX_EXTRA)
        }

        super.onCreate(savedInstanceState)

        receiver = InnerReceiver()
        // Registered for all three actions with one filter, and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(receiver, IntentFilter(SELECT_TAB_ACTION)
                .also {
                    it.addAction(SHOW_GUIDE_ACTION)
                    it.addAction(REFRESH_RED_DOT_ACTION)
                })

        addInterceptor(object : PagerSlidingTabStrip.Interceptor {
            override fun intercept(i: Int, view: View?) {
                // 需要登录
                if (i == 1 && !MarsUserManager.getInstance().isLoggedIn()) {
                    // The login call runs before the throw, so the login flow still starts even
                    // though this method exits with an exception.
                    AccountManager.getInstance().login(this@InquiryFragment.context, CheckType.FALSE, "")
                    needRefresh = true
                    // The exception ends intercept for index 1 whenever no user is logged in.
                    // Other indexes pass through without effect.
                    throw Exception("")
                }
            }
        })

        MarsUserManager.getInstance().addListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registrations in onCreate. context!! assumes the fragment is still
        // attached here.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver)
        MarsUserManager.getInstance().removeListener(listener)
    }

    override fun getLayoutResId(): Int = R.layout.mars_coach__fragment_inquiry

    override fun onInflated(view: View?, bundle: Bundle?) {
        // Created before super.onInflated because getFragmentInfos uses this same view for the
        // "我的询价" tab.
        tabViewMy = InquiryBottomTabView.create(context!!, InquiryBottomTabView.Tab.MY_INQUIRY)

        super.onInflated(view, bundle)

        setStateFrozen(true)
        setOffscreenPageLimit2(2)
        // 不允许左右滑动
        setScrollable2(false)

        // 显示新用户抽奖入口
        loadLottery()

        // 查询询价红点数量
        loadInquiryCount()
    }

    override fun getFragmentInfos(): MutableList<TabInfo> {
        val infos = arrayListOf<TabInfo>()

        // 询价广场
        infos.add(TabInfo(PagerSlidingTabStrip.Tab("询价广场", InquiryBottomTabView.create(context!!, InquiryBottomTabView.Tab.INQUIRY_GROUND)),
                InquiryTabFragment::class.java, buildTabArguments("询价广场")))

        // 我的询价
        infos.add(TabInfo(PagerSlidingTabStrip.Tab("我的询价", tabViewMy),
                MyInquiryTabFragment::class.java, buildTabArguments("我的询价")))

        return infos
    }

    override fun getDefaultTabKey(): String {
        // The returned keys match the tab titles given in getFragmentInfos. Any bottomTabIndex
        // other than InquiryConst.STATUS_NONE opens "我的询价".
        return if (bottomTabIndex == InquiryConst.STATUS_NONE) "询价广场" else "我的询价"
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        if (position == 1) {
            // 我的询价
            if (needRefresh) {
                // The cast relies on getFragmentInfos putting MyInquiryTabFragment at index 1.
                val fragment: MyInquiryTabFragment = getFragment(position) as MyInquiryTabFragment
                fragment.refresh()
                needRefresh = false
            }
            MarsUtils.onEvent("学员询价-询价广场tab")
        } else {
            // 询价广场
            val fragment: InquiryTabFragment = getFragment(position) as InquiryTabFragment
            // Each selection of position 0 reloads the square's current tab, with no flag check.
            fragment.reloadCurrentTab()

            MarsUtils.onEvent("学员询价-我的询价tab")
        }
    }

    override fun getStatName(): String {
        return "询价页面"
    }

    /**
     * Reports isFilterShowing of the primary page, and false whenever that page is not
     * MyInquiryTabFragment.
     */
    fun isMyTabRefreshing(): Boolean {
        if (primaryFragment is MyInquiryTabFragment) {
            return (primaryFragment as MyInquiryTabFragment).isFilterShowing()
        }
        return false
    }

    private fun loadInquiryCount() {
        runInBackgroundFragment(
                this,
                {
                    InquiryApi().getInquiryCount()
                },
                callback = {
                    it?.also {
                        // The dot shows only for a non-null pendingCount above zero: 3 shows it,
                        // while 0 or null hides it. A null response leaves the dot unchanged.
                        tabViewMy.setRedDotVisible(it.pendingCount != null && it.pendingCount!! > 0)
                    }
                })
    }

    private fun loadLottery() { // 显示新用户抽奖入口
        runInBackgroundFragment(
                this,
                {
                    AskPriceTicketApi().getNewUserLottery()
                },
                callback = {
                    it?.also {
                        // When the entry is not to be shown, the image is made INVISIBLE, so it
                        // keeps its layout space.
                        if (it.isShow) {
                            showLottery(it.imageUrl)
                        } else {
                            (view?.findViewById<View>(R.id.v_request_state) as CallalinImageView).visibility = View.INVISIBLE
                        }
                    }
                })
    }

    private fun showLottery(imageUrl: String?) {
        // A null imageUrl leaves the view in whatever state it already had.
        imageUrl?.also {
            with(view?.findViewById<View>(R.id.v_request_state) as CallalinImageView) {
                visibility = View.VISIBLE
                displayImage(it, 0)
                // A click opens the invite-students H5 page and logs the lottery event.
                ViewClickBinder.onClick(this) {
                    H5PageLauncher.launchInviteStudents(context)
                    MarsUtils.onEvent("新用户福利-新用户抽奖-学员询价页")
                }
            }
        }
    }

    private fun buildTabArguments(tabTitle: String): Bundle {
        return Bundle().also {
            // Each child page receives its own title under "ex|tab_index" and the shared
            // topTabIndex.
            it.putString("ex|tab_index", tabTitle)
            it.putInt(TOP_TAB_INDEX_EXTRA, topTabIndex)
        }
    }

    /**
     * Closes the filter on the page at index 1 and hides the tab mask. It does not call refresh on
     * that page.
     */
    fun refreshMyTab() {
        val fragment: MyInquiryTabFragment = getFragment(1) as MyInquiryTabFragment
        fragment.closeFilter()
        hideTabMask()
    }

    /**
     * 显示询价引导
     */
    fun notifyShowGuide() {
        val guide = GuideView(context)
        // Anchors the guide on the view of tab 1, offset by -50dp converted to pixels.
        guide.show(activity, getTabAt(1).view, "已经兑换完毕的询价在这里", DensityUtils.dip2px(-50f))
        guide.setOnDismissListener { onGuideDismissed() }
    }

    fun showTabMask() {
        // The safe calls make this a no-op before the view exists or after it is destroyed.
        view?.findViewById<View>(R.id.tabMask)?.visibility = View.VISIBLE
    }

    fun hideTabMask() {
        view?.findViewById<View>(R.id.tabMask)?.visibility = View.INVISIBLE
    }

    inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when {
                // Switches to "我的询价" with "ex|need_reload" set to true in the Bundle passed to
                // selectTab.
                intent.action == SELECT_TAB_ACTION -> {
                    val bundle = Bundle().also {
                        it.putBoolean("ex|need_reload", true)
                    }
                    selectTab("我的询价", bundle)
                    // Records the guide flag in the shared MemoryCache. This receiver itself never
                    // reads it back.
                    MemoryCache.getInstance().put("key|need_show_guide", true)
                }
                intent.action == SHOW_GUIDE_ACTION -> notifyShowGuide()
                intent.action == REFRESH_RED_DOT_ACTION -> loadInquiryCount() // 刷新红点数量
            }
        }
    }
}
