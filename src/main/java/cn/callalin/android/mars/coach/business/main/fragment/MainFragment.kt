/*
 * Builds the coach app's main screen as five bottom tabs paged through a TabFragment: coach main,
 * tools, welfare, community and "my". onInflated creates the bottom tab views, wires
 * HomePageRedDotManager state into their dots and into the child fragments, and starts background
 * loads for the festival theme, red points, the welfare popup and any unfinished school bus trip.
 * Page changes restyle the host MainActivity's title bar: festival colors on the coach main page,
 * and on the "my" page a color blend driven by the page's scroll fraction. fraction, titleView,
 * festivalBackground and guideShowing are shared by these paths. Child positions 0 to 4 are
 * hard-coded in several methods and must follow the order in getFragmentInfos.
 */
package cn.callalin.android.mars.coach.business.main.fragment

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import image.ImageLoader
import app.tabs.TabFragment
import app.tabs.TabInfo
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.home.reddot.RedDotListener
import cn.callalin.android.mars.coach.business.main.activity.MainActivity
import cn.callalin.android.mars.coach.business.main.fragment.home.CoachMainFragment
import cn.callalin.android.mars.coach.business.main.fragment.home.MyFragment
import cn.callalin.android.mars.coach.business.main.fragment.home.ToolsFragment
import cn.callalin.android.mars.coach.business.main.fragment.home.WelfareTaskFragment
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleBarView
import cn.callalin.android.mars.coach.business.main.timetable.RedDotUtils
import cn.callalin.android.mars.coach.business.main.timetable.http.api.RedPointApi
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.RedPointModel
import cn.callalin.android.mars.coach.business.main.utils.FestivalUtils
import cn.callalin.android.mars.coach.business.my.MyPageTitleAlphaListener
import cn.callalin.android.mars.coach.business.microschool.coach.http.SchoolBusApi
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusMapActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.TwoOptionDialog
import cn.callalin.android.mars.coach.business.welfare.http.WelfareDialogPopControlApi
import cn.callalin.android.mars.coach.common.callback.DataCallback
import cn.callalin.android.mars.coach.common.interaction.Event
import cn.callalin.android.mars.coach.common.interaction.InteractionListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.BottomTabView
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.ContactScanner
import cn.callalin.android.mars.uicore.util.ArgbEvaluator
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.saturn.core.home.HomeFragment
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import ui.onClick as setOnClick
import cn.callalin.android.core.activity.UrlRouter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * 主页
 * 包括五个子fragment
 *
 */
class MainFragment : TabFragment() {

    /**
     * Bottom tab views created in onInflated and read by getFragmentInfos and the red-dot
     * listener; reading them before onInflated throws UninitializedPropertyAccessException.
     */
    lateinit var tabMain: BottomTabView
    lateinit var tabTools: BottomTabView
    lateinit var tabMy: BottomTabView

    /**
     * True while the first-run guide is on screen; the tab interceptor and setScrollable2(false)
     * both depend on it to lock navigation.
     */
    var guideShowing = false

    private var listener: InteractionListener? = null
    /**
     * -1 means no tab was requested, so getDefaultItem falls back to the base class choice.
     */
    private var initialItem = -1
    private var titleView: TitleBarView? = null
    /**
     * Last scroll fraction of the "my" page, clamped to zero or more by applyScrollFraction; the
     * start value 1 means fully tinted background and a hidden title on that page.
     */
    private var fraction: Float = 1f
    private lateinit var tabWelfare: BottomTabView
    /**
     * Set before the welfare popup request starts, so the request runs at most once per fragment
     * instance, even if it fails.
     */
    private var welfareDialogLoaded = false

    override fun getDefaultItem(): Int {
        return if (initialItem >= 0) initialItem else super.getDefaultItem()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // Bundle.getInt returns 0 for a missing key, so arguments without "current_item"
            // select tab 0, not the base default.
            initialItem = getInt("current_item")
        }
    }

    /**
     * Order defines the page indices used elsewhere: 0 coach main, 1 tools, 2 welfare, 3
     * community, 4 my. The titles double as keys for indexOfTab.
     */
    override fun getFragmentInfos(): List<TabInfo> {
        val tabInfos = ArrayList<TabInfo>()

        // <editor-fold desc="首页">
        val tabCoachMain = PagerSlidingTabStrip.Tab("教练宝典", tabMain)
        // Tells CoachMainFragment whether to load network data immediately: only once the guide
        // has been shown, otherwise the guide dismissal triggers reload instead.
        val tabMainArguments = buildPageArguments()
        tabInfos.add(TabInfo(tabCoachMain, CoachMainFragment::class.java, tabMainArguments))
        // </editor-fold>

        // <editor-fold desc="教练工具">
        val tabCoachTool = PagerSlidingTabStrip.Tab("教练工具", tabTools)
        tabInfos.add(TabInfo(tabCoachTool, ToolsFragment::class.java, null))
        // </editor-fold>

        // <editor-fold desc="福利">
        val tabWelfare = PagerSlidingTabStrip.Tab("福利", tabWelfare)
        tabInfos.add(TabInfo(tabWelfare, WelfareTaskFragment::class.java, null))
        // </editor-fold>

        // <editor-fold desc="社区">
        val tabSaturn = PagerSlidingTabStrip.Tab("社区",
                BottomTabView.createForTab(context!!, BottomTabView.Tab.SATURN))
        // The community tab view is built here rather than kept in a field, so the red-dot
        // listener and festival icons can only reach it through getTabAt.
        tabInfos.add(TabInfo(tabSaturn, HomeFragment::class.java, null))
        // </editor-fold>

        // <editor-fold desc="我的">
        val tabMy = PagerSlidingTabStrip.Tab("我的", tabMy)
        tabInfos.add(TabInfo(tabMy, MyFragment::class.java, null))
        // </editor-fold>
        return tabInfos
    }

    private fun buildPageArguments(): Bundle {
        return Bundle().apply {
            // Reads the same guide flag as showGuideViewIfNeed.
            putBoolean("extra.need.load.net.data", MarsPreferences.isGuideShowed(GUIDE_VERSION_KEY))
        }
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        tabMain = BottomTabView.createForTab(context!!, BottomTabView.Tab.COACH_MAIN)
        tabTools = BottomTabView.createForTab(context!!, BottomTabView.Tab.TOOLS)
        // A welfare click that has expired shows the red dot again; onPageSelected clears it and
        // records a new click time.
        if(MarsPreferences.isWelfareClickExpired()) {
            tabWelfare = BottomTabView.createForTab(context!!, BottomTabView.Tab.WELFARE).apply { setRedDotVisible(true) }
        } else {
            tabWelfare = BottomTabView.createForTab(context!!, BottomTabView.Tab.WELFARE)
        }
        tabMy = BottomTabView.createForTab(context!!, BottomTabView.Tab.MY)
        // Runs after all four tab-view fields are assigned, so any base-class call into
        // getFragmentInfos finds them set.
        super.onInflated(contentView, savedInstanceState)
        //设置只显示当前页面
        setOnlyCurrentVisible(true)
        MarsUserManager.getInstance().syncLoginState()

        // While guideShowing is true, every tab click makes intercept throw
        // IllegalArgumentException; swipes are blocked separately by setScrollable2(false).
        addInterceptor(object : PagerSlidingTabStrip.Interceptor {
            override fun intercept(index: Int, tabView: View?) {
                if(guideShowing) {
                    throw IllegalArgumentException("我要被拦截")
                }
            }
        })

        loadFestivalBackground()
        // Maps the three dot flags to tabs 0, 1 and 4 and asks the matching child fragment to
        // refresh; a child not yet created comes back null and is skipped.
        HomePageRedDotManager.setListener(object : RedDotListener {
            override fun onDotStateChanged(isSchoolRedDot: Boolean, isCoachRedDot: Boolean, isUserRedDot: Boolean) {
                tabMain.setRedDotVisible(isSchoolRedDot)
                tabTools.setRedDotVisible(isCoachRedDot)
                tabMy.setRedDotVisible(isUserRedDot)

                if(isSchoolRedDot) {
                    (getFragment(0) as CoachMainFragment?)?.notifyDataSetChanged()
                }
                if(isCoachRedDot) {
                    (getFragment(1) as ToolsFragment?)?.notifyDataSetChanged()
                }
                if(isUserRedDot) {
                    (getFragment(4) as MyFragment?)?.notifyDataSetChanged()
                }
            }
        })
        // Posts the completion reminder only for a logged-out user inside the first-launch window;
        // any other launch removes a reminder posted earlier.
        if(!MarsUserManager.getInstance().isLoggedIn() && isInFirstLaunchWindow()) {
            showCompleteInfoNotification()
        } else {
            cancelCompleteInfoNotification()
        }
        showGuideViewIfNeed()
        // A limit of 4 lets all five pages stay alive, so getFragment(index) can find them after
        // they are first created.
        setOffscreenPageLimit2(4)
        loadCurrentBusLineStatus()
    }

    /**
     * Runs for both selection and deselection; only the newly selected tab sets the status bar,
     * notifies the listener and reports the page event.
     */
    override fun onTabSelectChanged(index: Int, view: View?, selected: Boolean) {
        super.onTabSelectChanged(index, view, selected)

        if(!selected) {
            return
        }

        // On the "my" page the status bar follows the stored fraction: zero or less gives a light
        // bar, anything above gives a dark one; every other page uses light.
        if(index==4)
            if(fraction <= 0){
                (activity as MainActivity?)?.setStatusBarLight()
            } else {
                (activity as MainActivity?)?.setStatusBarDark()
            }
        else
            (activity as MainActivity?)?.setStatusBarLight()

        val args = Bundle()
        // The listener receives the tab id under "TAB_ID", not the index.
        args.putString("TAB_ID", getTabIdAt(index))
        listener?.onInteraction(Event.BOTTOM_TAB_SELECTED, args)


        // 页面事件统计
        reportTabPageEvent(index)
    }

    override fun getDefaultTabKey(): String {
        return "首页"
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_main_tabs
    }

    /**
     * Each page switch restyles the title bar, refreshes red points and handles the welfare dot
     * and popup.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        applyTitleBarStyle(position == indexOfTab("教练宝典"))

        // Clearing the dot and storing the click time is what keeps isWelfareClickExpired false on
        // the next inflate.
        if(position == indexOfTab("福利")) {
            tabWelfare.setRedDotVisible(false)
            MarsPreferences.setWelfareClickTime()
        }

        //更新小红点
        if (position == 0 || position == 1) {
            loadTeachPageRedPoint()
        }

        // Reapplies the stored fraction and attaches myPageTitleAlphaListener so later scrolls on
        // this page flow into applyScrollFraction.
        if (position == 4) {
            applyScrollFraction(fraction)
            val myFragment = getFragment(position) as MyFragment
            myFragment.titleAlphaListener = myPageTitleAlphaListener
            // Relies on titleView having been set by applyTitleBarStyle or applyScrollFraction
            // just above.
            titleView!!.titleViewTitle?.alpha = 1 - fraction
        } else {
            titleView!!.titleViewTitle?.alpha = 1f
        }

        // Index 2 is the welfare page; a logged-out user never triggers the popup.
        if (MarsUserManager.getInstance().isLoggedIn && position == 2) {
            if (!welfareDialogLoaded) {
                loadWelfareDialogData()
            }
        }

    }

    /**
     * 加载福利对话框
     */
    private fun loadWelfareDialogData() {
        welfareDialogLoaded = true
        // The fetch runs in the background; the second block handles its result. The popup is
        // shown only when a model came back, this fragment is still active, MainActivity is the
        // current activity and the model asks for a popup.
        runInBackgroundFragment({
            WelfareDialogPopControlApi().fetchPopControl()
        }, { popControlModel ->
            if (popControlModel != null && isFragmentActive(this) && (CallalinConfig.getCurrentActivity() is MainActivity) && popControlModel.isPopup) {
                val imageView = CallalinImageView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                // Loads the popup image from the server's URL into the wrap-content view.
                ImageLoader.displayImage(imageView, popControlModel.imageUrl, 0)

                val dialog = MarsAlertDialog.Builder()
                        .setCustomView(imageView, false)
                        .build()
                dialog.showDialog()
                // Tapping the image closes the dialog, opens the model's action URL and records
                // the click event.
                imageView.setOnClick {
                    dialog.dismissDialog()
                    UrlRouter.navigate(popControlModel.actionUrl)

                    MarsUtils.onEvent("摇钱树活动-即刻去摇-邀请弹窗")
                }
                MarsUtils.onEvent("摇钱树活动-邀请弹窗呼出")
            }
        })

    }

    fun setInteractionListener(listener: InteractionListener) {
        this.listener = listener
    }

    /**
     * 首页显示的时候 给教练推送 完善个人资料领取福利
     */
    private fun showCompleteInfoNotification() {
        // The broadcast is delivered when the user taps the notification.
        val intent = Intent("callalin.mars.android.intent.action.LoginReceiver")
        // NOTIFICATION_ID is the request code; FLAG_CANCEL_CURRENT replaces any earlier pending
        // intent with the same code.
        val pendingIntent = PendingIntent.getBroadcast(CallalinConfig.getCurrentActivity(), NOTIFICATION_ID, intent,
                PendingIntent.FLAG_CANCEL_CURRENT)
        // Builds against NOTIFICATION_CHANNEL_ID; the notification clears itself once tapped.
        val notification = NotificationCompat.Builder(CallalinConfig.getContext(), NOTIFICATION_CHANNEL_ID)
                .setContentTitle("完善教练资料领取福利")
                .setContentText("您有一份福利未领取，注册并完善教练资料成功可获得100金币")
                .setSmallIcon(R.drawable.mars__launcher_logo)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()

        val notificationManager = CallalinConfig.getCurrentActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting with NOTIFICATION_ID lets cancelCompleteInfoNotification remove this exact
        // notification later.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun cancelCompleteInfoNotification() {
        val notificationManager = CallalinConfig.getCurrentActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    /**
     * Null until FestivalUtils delivers a model; applyTitleBarStyle and applyFestivalTabIcons fall
     * back to the default look while it is null.
     */
    private var festivalBackground: FestivalUtils.FestivalBackgroundModel? = null

    /**
     * A null result leaves the default theme; a model is stored, applied to the title bar if the
     * coach main page is current, and used for the tab icons.
     */
    private fun loadFestivalBackground() {
        FestivalUtils.getBackgroundModel(object : DataCallback<FestivalUtils.FestivalBackgroundModel> {
            override fun onData(data: FestivalUtils.FestivalBackgroundModel?) {
                if(data == null) {
                    return
                }
                festivalBackground = data
                if(currentPos == indexOfTab("教练宝典")) {
                    applyTitleBarStyle(true)
                }
                applyFestivalTabIcons()
            }
        })
    }

    /**
     * Needs a tab bottom model that passes the TabIcon check and at least five icons, one per tab
     * in page order; otherwise the default icons stay.
     */
    private fun applyFestivalTabIcons() {
        if(festivalBackground == null) {
            return
        }
        val tabBottomModel = festivalBackground!!.tabBottomModel
        if(tabBottomModel == null || !FestivalUtils.TabBottomModel.TabIcon.isCorrect()) {
            return
        }
        val tabIconModels = tabBottomModel.tabIcon
        if (5 > tabIconModels!!.size) {
            return
        }
        if(festivalBackground!!.tabBackground != null) {
            tabStrip.background = BitmapDrawable(festivalBackground!!.tabBackground)
        }
        // Replaces the image inside each tab's tag_img view with the festival selector for that
        // index.
        for (i in 0 until 5) {
            val tab = getTabAt(i)
            val customView = tab.view
            val tagImg = customView.findViewById(R.id.tag_img) as ImageView
            tagImg.setImageDrawable(tabIconModels[i].getSelector())
        }
    }

    /**
     * On the coach main page with a festival model, uses its title background and colors; every
     * other case restores mars__bg_top with black, white and 0 as the three colors.
     */
    private fun applyTitleBarStyle(isCoachMain: Boolean) {
        val activity = activity as MainActivity? ?: return

        // Skips styling when the fragment is not attached, since resources and the activity title
        // view are not usable then.
        if(!isAdded || isDetached) {
            return
        }
        if(titleView == null) {
            titleView = activity.getTitleView() as TitleBarView
        }
        if(isCoachMain && festivalBackground != null) {
            if(festivalBackground!!.titleBackground != null) {
                titleView!!.background = BitmapDrawable(festivalBackground!!.titleBackground)
            }
            activity.setTitleColors(festivalBackground!!.statusBarColor,
                    festivalBackground!!.titleTextColor,
                    festivalBackground!!.titleIconColor)
            return
        }
        titleView!!.setBackgroundResource(R.drawable.mars__bg_top)
        activity.setTitleColors(ResourcesCompat.getColor(resources, R.color.common_black, null),
                ResourcesCompat.getColor(resources, R.color.common_white, null),
                0)
    }

    /**
     * Maps tab ids to event names: "教练宝典" reports "主导航-首页", "教练工具" reports "主导航-工具", and other ids
     * pass through, such as "主导航-福利".
     */
    private fun reportTabPageEvent(index: Int) {
        var tabId = getTabIdAt(index)
        if ("教练宝典" == tabId) {
            tabId = "首页"
        }
        MarsUtils.onEventPage("主导航-" + if ("教练工具" == tabId) "工具" else tabId)
    }

    /**
     * Logged-in only. The background block fetches red points and scans contacts; the result block
     * turns the model into coach, tools and mine dots.
     */
    private fun loadTeachPageRedPoint() {
        val marsUserManager = MarsUserManager.getInstance()
        if (!marsUserManager.isLoggedIn) {
            return
        }
        runInBackgroundFragment({
            val result = RedPointApi().redPoint
            updateNewStudentFlag(result)
            return@runInBackgroundFragment result
        }, { model ->
            if (model.confirmStudentCount > 0) {
                HomePageRedDotManager.addCoachDot(RedDotItem.YKQR.title)
            } else {
                HomePageRedDotManager.removeCoachDot(RedDotItem.YKQR.title)
            }
            // With no saved last book date the WDKB dot shows. Otherwise it shows when the
            // server's lastBookId is at least the saved one and differs from the last clicked id:
            // server 12, saved 10, clicked 10 shows the dot; clicked 12 hides it.
            if (model.lastBookCourseDate != null) {
                if (StringUtils.isEmpty(RedDotUtils.getLastBookCourseDate())) {
                    HomePageRedDotManager.addCoachDot(RedDotItem.WDKB.title)
                } else {
                    if (model.lastBookId >= RedDotUtils.getLastBookId() && RedDotUtils.getLastClickedBookId() != model.lastBookId) {
                        HomePageRedDotManager.addCoachDot(RedDotItem.WDKB.title)
                    } else {
                        HomePageRedDotManager.removeCoachDot(RedDotItem.WDKB.title)
                    }
                }
            } else {
                HomePageRedDotManager.removeCoachDot(RedDotItem.WDKB.title)
            }
            // A new student adds the TJXY dot to tools and mine; this path never removes it.
            if (model.hasNewStudent()) {
                HomePageRedDotManager.addToolsDot(RedDotItem.TJXY.title)
                HomePageRedDotManager.addMineDotAndNotify(RedDotItem.TJXY.title)
            }
        })
    }

    /**
     * Runs inside the background block. It scans contacts whose _id is above the stored latest
     * contact id and flags a new student when any name contains "学员".
     */
    private fun updateNewStudentFlag(model: RedPointModel) {
        val list = ArrayList<ContactScanner.Person>()
        val local = ContactScanner.queryContactsWithId(context, "_id>${cn.callalin.android.mars.MarsPreferences.getLatestContactId()}")
        for (person in local) {
            if (person.name != null && person.name.contains("学员")) {
                list.add(person)
            }
        }
        model.setHasNewStudent(list.size > 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 显示引导框
     */
    private fun showGuideViewIfNeed() {
        // For a logged-in coach with isChewangCoach set, the guide is skipped and coach main is
        // reloaded after 150 ms.
        if(MarsUserManager.getInstance().isLoggedIn &&
                MarsUserManager.getInstance().marsUser?.isChewangCoach == true) {
            ToastUtils.postDelayed({
                if(getFragment(0) is CoachMainFragment) {
                    val coachMainFragment = getFragment(0) as CoachMainFragment
                    coachMainFragment.reload()
                }
            }, 150)
            return
        }
        // When the guide has not been shown, navigation is locked at once; 500 ms later coach main
        // is asked to show it, and its dismissal unlocks tabs and swiping and reloads the page.
        if (!MarsPreferences.isGuideShowed(GUIDE_VERSION_KEY)) {
            guideShowing = true
            setScrollable2(false)
            ToastUtils.postDelayed(Runnable {
                if (getFragment(0) is CoachMainFragment) {
                    val mainFragment = getFragment(0) as CoachMainFragment
                    mainFragment.showGuideIfNeed(GuideView.OnDismissListener {
                        guideShowing = false
                        setScrollable2(true)
                        mainFragment.reload()
                    })
                }
            }, 500)

        }
    }

    /**
     * Blends title colors by fraction: 0 gives white background and title icon color, 1 gives
     * main_color background and white icons; 0.5 lands halfway between them and sets title alpha
     * to 0.5.
     */
    private fun applyScrollFraction(fraction: Float) {
        val activity = activity ?: return

        if(!isAdded || isDetached) {
            return
        }
        val mainActivity = activity as MainActivity
        if(titleView == null) {
            titleView = mainActivity.getTitleView() as TitleBarView
        }
        this.fraction = fraction
        // Negative fractions are stored as 0 and give a light status bar; zero and above give a
        // dark one.
        if (this.fraction < 0) {
            this.fraction = 0f
            mainActivity.setStatusBarLight()
        } else {
            mainActivity.setStatusBarDark()
        }
        @ColorInt val background = ArgbEvaluator().evaluate(this.fraction, ContextCompat.getColor(mainActivity, R.color.white), ContextCompat.getColor(mainActivity, R.color.main_color)) as Int
        @ColorInt val icon = ArgbEvaluator().evaluate(this.fraction, ContextCompat.getColor(mainActivity, R.color.title_icon_color), ContextCompat.getColor(mainActivity, R.color.white)) as Int

        titleView?.setBackgroundColor(background)
        mainActivity.setThemeColors(background, icon, icon, 0)

        titleView!!.titleViewTitle?.alpha = 1 - fraction
    }

    /**
     * Only applies changes while MyFragment is the primary page, so scrolls reported from an
     * off-screen "my" page do not recolor the title bar.
     */
    private val myPageTitleAlphaListener = object : MyPageTitleAlphaListener {
        override fun onTitleAlphaChanged(part: Float) {
            if (primaryFragment is MyFragment) {
                applyScrollFraction(part)
            }
        }
    }

    // 是否处于首次启动当天及第1、2、4、6天中午起的一小时内
    private fun isInFirstLaunchWindow(): Boolean {
        // getFirstLaunchTime must match this pattern or parse throws ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val applyDate = sdf.parse(CallalinConfig.getFirstLaunchTime())
        // Rounds the first-launch time down to local midnight in the default time zone, then
        // adds 12 hours, which gives local noon of the first-launch day.
        val localOffset = TimeZone.getDefault().getOffset(applyDate.time)
        // Example: a first launch at 09:30 local time gives startId at 12:00 local that day; the
        // checks below accept 12:00 through 13:00 inclusive on days 0, 1, 2, 4 and 6.
        val startId = applyDate.time - (applyDate.time + localOffset) % ONE_DAY + HALF_DAY_MILLIS
        val current = System.currentTimeMillis()
        if (current in startId..(startId + ONE_HOUR)) return true
        if (current in (startId + ONE_DAY)..(startId + ONE_HOUR + ONE_DAY)) return true
        if (current in (startId + 2 * ONE_DAY)..(startId + ONE_HOUR + 2 * ONE_DAY)) return true
        if (current in (startId + 4 * ONE_DAY)..(startId + ONE_HOUR + 4 * ONE_DAY)) return true
        if (current in (startId + 6 * ONE_DAY)..(startId + ONE_HOUR + 6 * ONE_DAY)) return true
        return false
    }

    /**
     * Code 1 means a trip is still running and offers to end or continue it; code 2 only logs that
     * another device started it; any other code does nothing.
     */
    private fun loadCurrentBusLineStatus() {
        runInBackgroundFragment({
            SchoolBusApi().lastTrip
        }, { data ->
            activity ?: return@runInBackgroundFragment

            val code = data.code
            if (code == 1) {
                // 当前有路线正在执行
                val dialog = TwoOptionDialog().apply {
                    setLeftButton("结束", View.OnClickListener {
                        // endTrip runs off the main thread, and a failure is logged and shown to the user.
                        CallalinConfig.execute {
                            try {
                                val resultCode = SchoolBusApi().endTrip(data.tripId, data.shuttleBusId)
                                Logger.d(TAG, "结束行程${data.tripId} result=> $resultCode")
                            } catch (e: Exception) {
                                Logger.d(TAG, "结束行程${data.tripId} result=> ${false}")
                                ToastUtils.showToast("结束行程失败，请重试")
                            }
                        }
                    })
                    // Continuing opens the map screen for the same trip, but only while this
                    // fragment is still attached to an activity.
                    setRightButton("继续", View.OnClickListener {
                        this@MainFragment.activity?.apply {
                            SchoolBusMapActivity.startWithBusLine(this, data)
                        }
                    })
                    setTitle("你当前有路线正在进行，是否继续该路线")
                }
                dialog.showDialog()
            } else if (code == 2) {
                Logger.d(TAG, "多设备同时启用班车路线功能，行程${data.tripId} 已在别的设备上启动")
            }
        })
    }

    companion object {

        private var TAG = MainFragment::class.java.simpleName

        /**
         * Shared by buildPageArguments and showGuideViewIfNeed so both read the same guide flag.
         */
        private const val GUIDE_VERSION_KEY = "__core_function_guide_version_1_1_"
        private const val NOTIFICATION_CHANNEL_ID = "cid|complete_coach_info"
        /**
         * Serves as both the PendingIntent request code and the notification id.
         */
        private const val NOTIFICATION_ID = 10241
        /**
         * Int millisecond spans: ONE_DAY is 86,400,000, and 6 * ONE_DAY still fits in Int before
         * being added to the Long start time.
         */
        private const val ONE_DAY = 1000 * 60 * 60 * 24
        private const val HALF_DAY_MILLIS = 1000 * 60 * 60 * 12
        private const val ONE_HOUR = 1000 * 60 * 60
    }

}
