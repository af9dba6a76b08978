/*
 * Hosts the home screen: it builds a title bar holding a message-center entry, a WeChat follow
 * button and an avatar button, and hosts a MainFragment whose bottom-tab events change the title
 * text and which icons are visible. onCreate must create and set titleView before
 * initMessageCenter runs, because initMessageCenter creates messageCenterEntryView, saturn and
 * wechat, and the colour setters, the user listener and the tab handler all read these lateinit
 * views. The fields tabId and wechatShown carry state between the tab handler, the login listener
 * and the asynchronous WeChat status load. The activity also acts as a CacheHost, sharing one
 * RecycledViewPool and one cache store with its children until onDestroy clears them.
 */
package cn.callalin.android.mars.coach.business.main.activity

import cn.callalin.android.core.utils.DensityUtils
import util.H5Launcher
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import delegate.MarsActivityDelegate
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cache.CacheHost
import cache.CacheStore
import cache.CacheUtils
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager
import cn.callalin.android.mars.coach.business.home.campaign.asynctask.LoadCampaignParamAsyncTask
import cn.callalin.android.mars.coach.business.home.http.WechatArticleApi
import cn.callalin.android.mars.coach.business.main.fragment.MainFragment
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConfig
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleBarView
import cn.callalin.android.mars.coach.business.my.http.MyPageApi
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.common.interaction.Event
import cn.callalin.android.mars.coach.common.interaction.InteractionListener
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.LoginErrorUtils
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.common.util.WechatHelper
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.isActivityActive
import cn.callalin.android.mars.core.kt.runInBackground
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.message.view.MessageCenterEntryView
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig
import app.saturn.bridge.SaturnFacade
import ui.onClick
import org.jetbrains.anko.wrapContent
import cn.callalin.android.core.activity.UrlRouter

/**
 * App首页
 */
class MainActivity : MarsBaseTitleActivity(), CacheHost<Any> {

    private lateinit var saturn: CallalinCircleImageView
    private lateinit var wechat: CallalinImageView
    private lateinit var messageCenterEntryView: MessageCenterEntryView
    private lateinit var titleView: TitleBarView

    /**
     * One pool handed out through getRecycledViewPool, so lists hosted under this activity can
     * reuse the same recycled item views.
     */
    private val viewPool = CacheUtils.newRecycledViewPool()
    private val listenerRegistry: CacheStore<Any> = CacheUtils.newCache()
    /**
     * Name of the selected bottom tab as reported by the fragment, or empty before any selection;
     * the user listener only rewrites the title while this equals "我的".
     */
    private var tabId = ""
    /**
     * Set once loadWechatStatus finds a WeChat target, so tab switches can make the button visible
     * again after the "社区" tab hid it.
     */
    private var wechatShown = false
    var pos = 0

    override fun getRecycledViewPool(): RecyclerView.RecycledViewPool = viewPool

    override fun getCache(): CacheStore<Any>? = listenerRegistry

    override fun getTitleText() = "首页"

    fun setStatusBarLight() {
        setStatusBarMode(1)
    }

    fun setStatusBarDark() {
        setStatusBarMode(0)
    }

    /**
     * A colour argument of 0 means "not given": the status bar keeps its colour, and the icons
     * fall back to the mars_coach colour while the dot loses any tint.
     */
    fun setTitleColors(@ColorInt statusBarColor: Int, @ColorInt titleTextColor: Int, @ColorInt iconColor: Int) {
        titleView.setTitleTextColor(titleTextColor)
        if (statusBarColor != 0) {
            setStatusBarColor(statusBarColor)
        }

        if (iconColor != 0) {
            messageCenterEntryView.iconView.setColorFilter(iconColor)
            messageCenterEntryView.dotView.setColorFilter(iconColor)
            wechat.setColorFilter(iconColor)
        } else {
            val defColor = resources.getColor(R.color.mars_coach)
            messageCenterEntryView.iconView.setColorFilter(defColor)
            wechat.setColorFilter(defColor)
            messageCenterEntryView.dotView.clearColorFilter()
        }
    }

    /**
     * Calls setTitleColors first and then sets the dot tint, so dotColor replaces the icon tint
     * that setTitleColors put on the dot; 0 clears it instead.
     */
    fun setThemeColors(@ColorInt statusBarColor: Int, @ColorInt titleTextColor: Int,
                       @ColorInt iconColor: Int, @ColorInt dotColor: Int) {
        setTitleColors(statusBarColor, titleTextColor, iconColor)

        if (dotColor != 0) {
            messageCenterEntryView.dotView.setColorFilter(dotColor)
        } else {
            messageCenterEntryView.dotView.clearColorFilter()
        }
    }

    /**
     * Registered with MarsUserManager in onCreate and removed in onDestroy; it keeps the avatar
     * and the "我的" title in step with the current user.
     */
    private val listener = object : SimpleMarsUserListener() {
        override fun onLogout(user: MarsUser?) {
            if (tabId == "我的") {
                titleView.setTitle("我的")
            }
        }

        override fun onUserUpdated(user: MarsUser) {
            if (!isActivityActive(this@MainActivity)) return
            MarsImageUtils.loadPlaceholderImage(saturn, user.avatar)
            if (tabId == "我的") {
                titleView.setTitle(user.name)
            }
        }

        // A user whose role is not COACH closes the home screen at once. For a coach, it reloads
        // the WeChat status and touches InquiryConfig, as init does on first start.
        override fun onLoginSucceed(user: MarsUser) {
            if (user.role != UserRole.COACH) {
                finish()
                return
            }
            if (!isActivityActive(this@MainActivity)) return
            MarsImageUtils.loadPlaceholderImage(saturn, user.avatar)
            if (tabId == "我的") {
                titleView.setTitle(user.name)
            }
            loadWechatStatus()
            InquiryConfig.getInstance()
        }
    }

    /** Returns whether a user is logged in and starts the login flow if not. */
    private fun isLoggedIn(): Boolean {
        val isLoggedIn = MarsUserManager.getInstance().isLoggedIn
        if (!isLoggedIn) {
            MarsUserManager.getInstance().login()
        }
        return isLoggedIn
    }

    /**
     * Puts wechat before saturn in one horizontal row, vertically centred, and installs that row
     * as the title bar's custom view. The two buttons must already exist, so the init calls come
     * first.
     */
    private fun addTitleIcons() {
        initSaturnButton()
        initWechatButton()

        //头像和公众号的容器
        val titleRightBoxLayout = LinearLayout(this)
        titleRightBoxLayout.orientation = LinearLayout.HORIZONTAL
        titleRightBoxLayout.addView(wechat)
        titleRightBoxLayout.addView(saturn)

        //头像和公众号的容器的尺寸
        val titleRightBoxLayoutParams = RelativeLayout.LayoutParams(
                wrapContent,
                wrapContent)
        titleRightBoxLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        getTitleView().setCustomView(titleRightBoxLayout, titleRightBoxLayoutParams)
    }

    /**
     * A 32dp round avatar with a 10dp left margin. A tap does nothing when the account has no
     * current user; otherwise it opens that user's profile. If already logged in, the avatar is
     * fetched in the background, and a null result leaves the image unchanged.
     */
    private fun initSaturnButton() {
        saturn = CallalinCircleImageView(this)
        saturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AccountManager.getInstance().currentUser == null) {
                    return
                }
                val showUserProfileConfig = ShowUserProfileConfig()
                SaturnFacade.getInstance().openUserProfile(this@MainActivity, showUserProfileConfig, null)
            }
        })
        val layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dip2px(32f),
                DensityUtils.dip2px(32f))
        layoutParams.leftMargin = DensityUtils.dip2px(10f)
        saturn.layoutParams = layoutParams
        if (MarsUserManager.getInstance().isLoggedIn) {
            runInBackground({
                SaturnFacade.getInstance().helper.loadUserJsonData(AccountManager.getInstance().currentUser.callalinId)
            }, { data ->
                if (data != null) {
                    MarsImageUtils.loadPlaceholderImage(saturn, data.avatar)
                }
            })
        }
    }

    /**
     * Starts INVISIBLE rather than GONE, so the row keeps its width until loadWechatStatus decides
     * whether there is something to follow.
     */
    private fun initWechatButton() {
        wechat = CallalinImageView(this)
        wechat.scaleType = ImageView.ScaleType.CENTER_INSIDE
        wechat.setImageResource(R.drawable.mars_coach__ic_title_bar_wechat)
        val layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dip2px(32f),
                DensityUtils.dip2px(32f))
        layoutParams.leftMargin = DensityUtils.dip2px(5f)
        wechat.layoutParams = layoutParams
        wechat.visibility = View.INVISIBLE
    }

    /**
     * Picks one click target, in order of priority. A subscription-account page is used if the
     * user has not subscribed and a URL exists; otherwise a service-account page under the same
     * conditions; otherwise a customer-service WeChat number, shown in a dialog. When no case
     * matches the button stays hidden. wechatAdded is recorded whatever branch is taken.
     */
    private fun loadWechatStatus() {
        runInBackground({ MyPageApi().followOfficialData }, { data ->
            if (data != null) {
                WechatHelper.wechatAdded = data.isServiceAccount

                if (!data.isSubscriptionAccount
                        && StringUtils.isNotEmpty(data.subscriptionAccountUrl)) {
                    wechat.visibility = View.VISIBLE
                    wechatShown = true
                    wechat.onClick {
                        // isLoggedIn starts the login flow when no one is logged in, and the tap
                        // then stops here without opening the page.
                        if (!isLoggedIn()) {
                            return@onClick
                        }
                        H5Launcher.launch(this@MainActivity, data.subscriptionAccountUrl)
                        MarsUtils.onEvent("首页-关注微信订阅号")
                    }
                } else if (!data.isServiceAccount
                        && StringUtils.isNotEmpty(data.serviceAccountUrl)) {
                    wechat.visibility = View.VISIBLE
                    wechatShown = true
                    wechat.onClick {
                        if (!isLoggedIn()) {
                            return@onClick
                        }
                        H5Launcher.launch(this@MainActivity, data.serviceAccountUrl)
                        MarsUtils.onEvent("首页-关注微信服务号")
                    }
                } else if (StringUtils.isNotEmpty(data.customerServiceWechatAccount)) {
                    WechatHelper.wechatNumber = data.customerServiceWechatAccount
                    wechat.visibility = View.VISIBLE
                    wechatShown = true
                    wechat.onClick { WechatHelper.showAddWechatDialog(0) }
                }
            }
        })
    }

    /**
     * Puts a blank custom view in the title bar, then builds a right-side row holding the message
     * entry: 45dp square, 6dp right margin, vertically centred. It ends by calling addTitleIcons,
     * which sets the custom view again with the avatar and WeChat row.
     */
    private fun initMessageCenter() {
        getTitleView().setCustomView(View(this), null)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.HORIZONTAL
        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        val wh = DensityUtils.dip2px(45f)
        val height = DensityUtils.dip2px(45f)

        // Adds an analytics event to the default entry click, which is kept by calling super
        // first.
        messageCenterEntryView = object : MessageCenterEntryView(this) {
            override fun onClick(v: View?) {
                super.onClick(v)
                MarsUtils.onEvent("首页-消息")
            }
        }
        messageCenterEntryView.iconView.setColorFilter(resources.getColor(R.color.mars_coach))

        //消息中心图标的params
        val params = LinearLayout.LayoutParams(wh, height)
        params.rightMargin = DensityUtils.dip2px(6f)
        params.gravity = Gravity.CENTER_VERTICAL
        messageCenterEntryView.layoutParams = params
        layout.addView(messageCenterEntryView)
        getTitleView().setRightView(layout, layoutParams)
        addTitleIcons()
    }

    /**
     * Start-up work run once at the end of onCreate: it registers the verify bridge, loads
     * campaign parameters, and updates the follow status on CallalinConfig's executor. It also
     * starts the WeChat button load and touches InquiryConfig.
     */
    private fun init() {
        MarsBridgeManager.getInstance().registerVerifyBridge()
        LoadCampaignParamAsyncTask().execute()
        CallalinConfig.execute {
            WechatArticleApi().updateFollowWechatStatus()
        }
        loadWechatStatus()
        InquiryConfig.getInstance()
    }

    /**
     * Exits only if back is pressed twice within 2000 ms. Example: a press at 10000 ms shows the
     * toast and stores 10000; a press at 11500 gives 1500 ≤ 2000 and exits; a press at 12500
     * instead would give 2500 and toast again. The first press after launch compares against 0, so
     * it shows the toast.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showToast("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            super.onBackPressed()
            MarsVariableCollection.setHasNewAskPriceStudents(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MarsActivityDelegate(this, this).onCreate(savedInstanceState)

        titleView = TitleBarView.newInstance(this)
        setTitleView(titleView)

        // Reuses the fragment restored in the container after recreation; a new one is made when
        // there is no saved state or nothing was restored.
        var fragment: MainFragment? = supportFragmentManager.findFragmentById(R.id.container) as MainFragment?
        if (savedInstanceState == null || fragment == null) {
            val theFragment = MainFragment()
            // Intent extras, such as "current_item" put in by start, become the new fragment's
            // arguments.
            intent?.let {
                it.extras?.let { extras ->
                    theFragment.arguments = extras
                }
            }
            showFragment(theFragment)
            fragment = theFragment
        }
        // The listener is attached to either fragment, because a restored fragment does not keep
        // the listener object from before.
        fragment.setInteractionListener(object : InteractionListener {
            override fun onInteraction(event: Event, params: Bundle) {
                if (event === Event.BOTTOM_TAB_SELECTED) {
                    // A missing TAB_ID becomes an empty tabId, which falls into the else branch
                    // and sets an empty title.
                    val tabIdtemp = params.getString("TAB_ID")
                    tabId = tabIdtemp ?: ""

                    // Restores the WeChat button before the per-tab rules; the "社区" branch then
                    // hides it again.
                    if (wechatShown) {
                        wechat.visibility = View.VISIBLE
                    }

                    when (tabId) {
                        "我的" -> {
                            // Shows the user's name when logged in, or the tab label when not, and
                            // hides the avatar.
                            val user = MarsUserManager.getInstance().marsUser
                            titleView.setTitle(user?.name ?: "我的")
                            saturn.visibility = View.INVISIBLE
                        }
                        "社区" -> {
                            wechat.visibility = View.GONE
                            // Shows the avatar only for a logged-in user; otherwise it keeps its
                            // current visibility.
                            if (MarsUserManager.getInstance().isLoggedIn) {
                                saturn.visibility = View.VISIBLE
                            }
                            titleView.setTitle("社区")
                        }
                        else -> {
                            saturn.visibility = View.INVISIBLE
                            titleView
                                    .setBackgroundResource(R.drawable.mars_coach__shape_bg_title_bar)
                            titleView.setTitle(tabId)
                        }
                    }
                }
            }
        })

        initMessageCenter()

        // Runs before the listener is added, so a logout triggered here does not reach the
        // listener.
        LoginErrorUtils.logoutIfNotRemembered()
        MarsUserManager.getInstance().addListener(listener)

        // The title tap only navigates in debug builds; in other builds it does nothing.
        titleView.onClick {
            if (!CallalinConfig.isDebug()) return@onClick
            UrlRouter.navigate("https://router.example/inquiry/discount?tab=2")
        }
        init()
    }

    /**
     * Saves the user's certification status for the next launch, then releases the in-memory
     * cache, the text reader and the listener registry, and unregisters the user listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        MarsUserManager.getInstance().marsUser?.let {
            MarsPreferences.setLastVerifyState(it.certificationStatus)
        }
        MemoryCache.getInstance().removeAll()
        TextReaderManager.release()
        listenerRegistry.clearAll()
        MarsUserManager.getInstance().removeListener(listener)
    }

    override fun onResume() {
        super.onResume()
        MarsUtils.logCipherModelEvent()
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private var lastBackPressTime: Long = 0

    companion object {

        /**
         * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
         * is added. The position goes in as "current_item" and reaches MainFragment through the
         * intent extras.
         */
        @JvmStatic
        fun start(context: Context, position: Int) {
            val intent = Intent(context, MainActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val bundle = Bundle()
            bundle.putInt("current_item", position)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
