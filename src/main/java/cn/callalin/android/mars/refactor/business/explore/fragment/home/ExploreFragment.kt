/*
 * Hosts the five-tab bottom navigation of the coach home screen and adds per-session behaviour on
 * top of the base tab fragment. onInflated runs the setup in order: it builds the two tab views
 * that carry red dots, lets the base class inflate, and then starts the first-run guide, the
 * festival skin fetch, the red-point listener and load, and the logged-out notification check. The
 * guideShowing flag ties initCoachGuide to the tab-click interceptor and the swipe lock.
 * festivalBackground and titleView are cached so that page switches can re-skin the title bar
 * without fetching again. Tab positions 0 to 4 follow the order in getTabInfos, and several
 * methods depend on that order.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment.home

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.refactor.business.explore.activity.ExploreActivity
import cn.callalin.android.mars.refactor.business.home.RedPointManager
import cn.callalin.android.mars.refactor.business.home.listener.RedPointListener
import cn.callalin.android.mars.coach.business.main.timetable.RedDotUtils
import cn.callalin.android.mars.refactor.business.reservation.http.api.RedPointApi
import cn.callalin.android.mars.refactor.business.reservation.model.RedPointModel
import cn.callalin.android.mars.coach.common.callback.DataCallback
import cn.callalin.android.mars.coach.common.interaction.Event
import cn.callalin.android.mars.coach.common.interaction.InteractionListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.business.main.utils.FestivalUtils
import cn.callalin.android.mars.coach.common.view.BottomTabView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.saturn.core.home.HomeFragment
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import app.tabs.TabFragment as BaseTabFragment
import app.tabs.TabInfo as PagerTabItem
import cn.callalin.android.mars.coach.business.main.fragment.home.CoachMainFragment
import cn.callalin.android.mars.coach.business.main.fragment.home.MyFragment
import cn.callalin.android.mars.coach.business.main.fragment.home.ToolsFragment
import cn.callalin.android.mars.coach.business.main.fragment.home.WelfareTaskFragment

class ExploreFragment : BaseTabFragment() {
    private var interactionListener: InteractionListener? = null
    /**
     * True only from the start of the first-run guide until it is dismissed; the tab-click
     * interceptor reads it.
     */
    private var guideShowing = false
    /**
     * Stays null until FestivalUtils delivers a non-null model, and is read again on every page
     * switch.
     */
    private var festivalBackground: FestivalUtils.FestivalBackgroundModel? = null
    private var titleView: View? = null
    private var redPointListener: RedPointListener? = null

    /**
     * Kept as fields because the red-point listener toggles their dots; they are lateinit, so
     * getTabInfos must not run before onInflated assigns them.
     */
    private lateinit var tabMain: BottomTabView
    private lateinit var tabTools: BottomTabView

    /**
     * -1 means no tab was requested, so getDefaultItem defers to the base class.
     */
    private var selectedItemIndex = -1

    /**
     * Optional; with no listener set, tab selections are only reported to analytics.
     */
    fun setInteractionListener(listener: InteractionListener) {
        this.interactionListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Bundle.getInt returns 0 when the key is absent, so any arguments bundle without
            // current_item selects tab 0 rather than leaving -1.
            selectedItemIndex = getInt("current_item")
        }
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        // Created before super.onInflated so that the lateinit tab views already exist when
        // getTabInfos reads them.
        tabMain = BottomTabView.createForTab(context!!, BottomTabView.Tab.COACH_MAIN)
        tabTools = BottomTabView.createForTab(context!!, BottomTabView.Tab.TOOLS)

        super.onInflated(contentView, bundle)
        setSwipeEnabled(true)
        MarsUserManager.getInstance().refreshMarsUserAsync()
        initCoachGuide()
        // 引导展示期间拦截底部 tab 点击
        addInterceptor(PagerSlidingTabStrip.Interceptor { _, _ ->
            if (guideShowing) {
                throw IllegalArgumentException("我要被拦截")
            }
        })
        loadFestivalBackground()

        // Any shown entrance lights both dots and a refresh clears both; hiding a single entrance
        // leaves them as they are. The instance is kept so onDestroyView can unregister it.
        RedPointManager.instance.registerListener(object : RedPointListener {
            override fun onRedPointShow(redPointEntrance: RedPointManager.RedPointEntrance) {
                tabMain.setRedDotVisible(true)
                tabTools.setRedDotVisible(true)
            }

            override fun onRedPointHide(redPointEntrance: RedPointManager.RedPointEntrance) {}

            override fun onRedPointRefresh() {
                tabMain.setRedDotVisible(false)
                tabTools.setRedDotVisible(false)
            }
        }.also { redPointListener = it })
        loadTeachPageRedPoint()
        // Only a logged-out user inside one of the isFirstLaunchWindow hours gets the prompt;
        // every other inflate cancels any prompt posted earlier under the same id.
        if (!MarsUserManager.getInstance().isLoggedIn() && isFirstLaunchWindow()) {
            showLoginNotification()
        } else {
            cancelLoginNotification()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onInflated, so the manager drops this view's tabs.
        RedPointManager.instance.removeListener(redPointListener)
    }

    private fun initCoachGuide() {
        // A logged-in chewang coach skips the guide entirely; after a 150 ms delay fragment 0 is
        // just reloaded if it is a CoachMainFragment.
        if (MarsUserManager.getInstance().isLoggedIn()) {
            val loginUser = MarsUserManager.getInstance().getUser()
            if (loginUser != null && loginUser.isChewangCoach) {
                ToastUtils.postDelayed({
                    val cachedFragment = this.getFragment(0)
                    if (cachedFragment is CoachMainFragment) {
                        cachedFragment!!.reload()
                    }
                }, 150)
                return
            }
        }

        if (!MarsPreferences.isGuideShowed("Coach_Main_Fragment_Yueke_Manager")) {
            // 约课管理引导未展示过时显示引导，引导期间禁止切换页面
            guideShowing = true
            setSwipeEnabled(false)
            ToastUtils.postDelayed({
                val cachedFragment = this.getFragment(0)
                if (cachedFragment is CoachMainFragment) {
                    // On dismissal the flag and the swipe lock are released and the page reloads.
                    // The reload matters because createTabArguments told the page not to load
                    // network data while the guide was pending.
                    cachedFragment!!.showGuideIfNeed(GuideView.OnDismissListener {
                        guideShowing = false
                        setSwipeEnabled(true)
                        cachedFragment!!.reload()
                    })
                }
            }, 150)
        }
    }

    override fun onTabSelectChanged(position: Int, tabView: View?, selected: Boolean) {
        super.onTabSelectChanged(position, tabView, selected)
        // Deselection callbacks are ignored; each selection passes the tab id under TAB_ID to the
        // listener and logs an analytics event.
        if (selected) {
            val bundle = Bundle()
            bundle.putString("TAB_ID", getTabIdAt(position))
            interactionListener?.onInteraction(Event.BOTTOM_TAB_SELECTED, bundle)
            reportTabEvent(position)
        }
    }

    override fun getDefaultItem(): Int {
        return if (selectedItemIndex >= 0) selectedItemIndex else super.getDefaultItem()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_explore
    }

    override fun getStatName(): String {
        return "首页"
    }

    override fun getTabInfos(): List<PagerTabItem> {
        val items = ArrayList<PagerTabItem>()

        // Only the first tab gets arguments; the order here fixes the indices 0 to 4 that
        // onPageSelected and applyTabBottomStyle use.
        items.add(PagerTabItem(PagerSlidingTabStrip.Tab("教练宝典", tabMain),
                CoachMainFragment::class.java, createTabArguments()))
        items.add(PagerTabItem(PagerSlidingTabStrip.Tab("教练工具", tabTools),
                ToolsFragment::class.java, null))

        items.add(PagerTabItem(PagerSlidingTabStrip.Tab("福利", BottomTabView.createForTab(context!!, BottomTabView.Tab.WELFARE)),
                WelfareTaskFragment::class.java, null))
        items.add(PagerTabItem(PagerSlidingTabStrip.Tab("社区", BottomTabView.createForTab(context!!, BottomTabView.Tab.SATURN)),
                HomeFragment::class.java, null))
        items.add(PagerTabItem(PagerSlidingTabStrip.Tab("我的", BottomTabView.createForTab(context!!, BottomTabView.Tab.MY)),
                MyFragment::class.java, null))
        return items
    }

    private fun createTabArguments(): Bundle {
        val bundle = Bundle()
        // False until the guide has been shown once, so on a first run CoachMainFragment starts
        // without network data and loads it during the reload after dismissal.
        bundle.putBoolean("extra.need.load.net.data",
                MarsPreferences.isGuideShowed("Coach_Main_Fragment_Yueke_Manager"))
        return bundle
    }

    private fun loadFestivalBackground() {
        FestivalUtils.getBackgroundModel(object : DataCallback<FestivalUtils.FestivalBackgroundModel> {
            override fun onData(model: FestivalUtils.FestivalBackgroundModel?) {
                // A null model leaves the default look. The title is re-skinned only if the main
                // tab is current; otherwise onPageSelected applies the skin later.
                if (model != null) {
                    festivalBackground = model
                    if (getCurrentItem() == indexOfTab("教练宝典")) {
                        updateTitleBar(true)
                    }
                    applyTabBottomStyle()
                }
            }
        })
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Passing false restores the default title for every tab other than 教练宝典.
        updateTitleBar(position == indexOfTab("教练宝典"))
        // Positions 0 and 1 are the two tabs that show red dots.
        if (position == 0 || position == 1) {
            loadTeachPageRedPoint()
        }
    }

    private fun updateTitleBar(show: Boolean) {
        // Skips the update when the fragment is not attached, for example when a festival callback
        // arrives after the fragment has left its activity.
        if (activity != null && isAdded && !isDetached) {
            val exploreActivity = activity as ExploreActivity
            if (titleView == null) {
                // Looked up once and then reused.
                titleView = exploreActivity.getTitleView() as View
            }
            val model = festivalBackground
            // Festival styling needs both the show flag and a loaded model. A null titleBackground
            // keeps the current background, but the model's colors are still applied.
            if (show && model != null) {
                if (model.titleBackground != null) {
                    //noinspection deprecation
                    titleView!!.setBackgroundDrawable(BitmapDrawable(model.titleBackground))
                }
                exploreActivity.updateTitleColors(
                        model.statusBarColor,
                        model.titleTextColor,
                        model.titleIconColor)
            } else {
                // Default path: the standard drawable and colors, with 0 passed as the icon color.
                titleView!!.setBackgroundResource(R.drawable.core__title_bar_drawable)
                exploreActivity.updateTitleColors(
                        ResourcesCompat.getColor(
                                resources,
                                R.color.core__status_bar_color,
                                null),
                        ResourcesCompat.getColor(
                                resources,
                                R.color.core__title_bar_text_color,
                                null),
                        0)
            }
        }
    }

    private fun applyTabBottomStyle() {
        val model = festivalBackground
        if (model != null) {
            val tabModel = model.tabBottomModel
            // All three checks must pass, and fewer than five icons skips styling. Icons beyond
            // the fifth are ignored because the loop covers only indices 0 to 4.
            if (tabModel != null && FestivalUtils.TabBottomModel.TabIcon.isCorrect()) {
                val icons = tabModel.tabIcon
                if (5 <= icons!!.size) {
                    // A null tab background leaves the strip's background unchanged, but the icons
                    // and text colors still change.
                    if (model.tabBackground != null) {
                        //noinspection deprecation
                        tabStrip.setBackgroundDrawable(BitmapDrawable(model.tabBackground))
                    }
                    for (i in 0..4) {
                        (getTabAt(i).view.findViewById(R.id.tab_icon) as ImageView).setImageDrawable(icons[i].getSelector())
                        (getTabAt(i).view.findViewById(R.id.tab_text) as TextView).setTextColor(model.textColor)
                    }
                }
            }
        }
    }

    /**
     * 教练工具和教练首页红点
     */
    private fun loadTeachPageRedPoint() {
        // Logged-out users get no request, so existing entrances stay as they were.
        if (MarsUserManager.getInstance().isLoggedIn()) {
            runInBackground({
                RedPointApi().getRedPoint()
            }, { redPointModel: RedPointModel? ->
                if (redPointModel!!.lastBookCourseDate != null) {
                    if (StringUtils.isEmpty(RedDotUtils.getLastBookCourseDate())) {
                        RedPointManager.instance.addEntrance(RedPointManager.RedPointEntrance.EXAMINE_COURSE)
                    } else {
                        if (redPointModel.lastBookId >= RedDotUtils.getLastBookId() &&
                                RedDotUtils.getLastClickedBookId() != redPointModel.lastBookId) {
                            RedPointManager.instance.addEntrance(RedPointManager.RedPointEntrance.EXAMINE_COURSE)
                        } else {
                            RedPointManager.instance.removeEntrance(RedPointManager.RedPointEntrance.EXAMINE_COURSE)
                            RedPointManager.instance.clearAll()
                        }
                    }
                } else {
                    RedPointManager.instance.removeEntrance(RedPointManager.RedPointEntrance.EXAMINE_COURSE)
                    RedPointManager.instance.clearAll()
                }
                // Checked after any clearAll above, so CONFIRM_COURSE can still be added in the
                // same pass; a zero count never removes it here.
                if (redPointModel.confirmStudentCount > 0) {
                    RedPointManager.instance.addEntrance(RedPointManager.RedPointEntrance.CONFIRM_COURSE)
                }
            })
        }
    }

    private fun showLoginNotification() {
        val intent = Intent("callalin.mars.android.intent.action.LoginReceiver")
        // The request code and the notification id are both NOTIFICATION_ID. FLAG_CANCEL_CURRENT
        // drops any earlier PendingIntent with that code before this one is built.
        val pendingIntent = PendingIntent.getBroadcast(CallalinConfig.getCurrentActivity(), NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        val builder = NotificationCompat.Builder(CallalinConfig.getContext())
        builder.setContentTitle("完善教练资料领取福利")
        builder.setContentText("您有一份福利未领取，注册并完善教练资料成功可获得100金币")
        builder.setSmallIcon(R.drawable.jl_ic_jk_logo)
        // Tapping the notification fires the broadcast and removes the notification.
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        val mNotificationManager = CallalinConfig.getCurrentActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    private fun isFirstLaunchWindow(): Boolean {
        // The pattern must match the stored first-launch string, otherwise parse throws
        // ParseException. No time zone is set, so the device default zone is used.
        val firstLaunchTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(CallalinConfig.getFirstLaunchTime())
        // Rounds down to a multiple of ONE_DAY in epoch milliseconds, which is UTC midnight of the
        // launch day.
        var firstDate = firstLaunchTime!!.time - firstLaunchTime.time % ONE_DAY
        var currentDate = System.currentTimeMillis()
        // The windows run from 12:00 to 13:00 UTC, with inclusive bounds, on days 0, 1, 2, 4 and 6
        // after launch. Example: a firstDate of 86,400,000 gives a day-1 window from 216,000,000
        // to 219,600,000. On a UTC+8 device each window is 20:00 to 21:00 local time.
        return (currentDate >= firstDate + HALF_DAY && currentDate <= firstDate + HALF_DAY + ONE_HOUR
                || currentDate >= firstDate + ONE_DAY + HALF_DAY && currentDate <= firstDate + ONE_DAY + HALF_DAY + ONE_HOUR
                || currentDate >= firstDate + ONE_DAY * 2 + HALF_DAY && currentDate <= firstDate + ONE_DAY * 2 + HALF_DAY + ONE_HOUR
                || currentDate >= firstDate + ONE_DAY * 4 + HALF_DAY && currentDate <= firstDate + ONE_DAY * 4 + HALF_DAY + ONE_HOUR
                || currentDate >= firstDate + ONE_DAY * 6 + HALF_DAY && currentDate <= firstDate + ONE_DAY * 6 + HALF_DAY + ONE_HOUR)
    }

    private fun cancelLoginNotification() {
        val mNotificationManager = CallalinConfig.getCurrentActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses the same id as showLoginNotification, so it removes that prompt if it is still
        // shown and does nothing otherwise.
        mNotificationManager.cancel(NOTIFICATION_ID)
    }

    private fun reportTabEvent(index: Int) {
        // The two long tab ids map to short event names; any other id is used unchanged.
        var tabName = getTabIdAt(index)
        if ("教练宝典" == tabName) {
            tabName = "首页"
        }
        if ("教练工具" == tabName) {
            tabName = "工具"
        }
        MarsUtils.onEvent("页面-主导航-$tabName")
    }

    companion object {
        /**
         * These are Int millisecond spans. The largest term, ONE_DAY * 6 = 518,400,000, stays
         * within Int range before it is added to the Long timestamps.
         */
        private const val ONE_HOUR = 60 * 60 * 1000
        private const val HALF_DAY = ONE_HOUR * 12
        private const val ONE_DAY = ONE_HOUR * 24
        private const val NOTIFICATION_ID = 10241
    }
}
