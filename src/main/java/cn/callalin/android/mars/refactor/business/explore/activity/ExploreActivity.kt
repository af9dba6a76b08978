/*
 * Runs the home screen: it hosts ExploreFragment and builds a custom title bar with a
 * message-center entry on the right and a user avatar on the left. When the fragment reports a
 * bottom-tab selection, the bar's title, background and avatar visibility change to match that
 * tab. The avatar image comes from a network request made at startup for logged-in users, and a
 * user listener refreshes it later; that listener is registered in onCreate and removed in
 * onDestroy. The activity also acts as a CacheHost, handing a shared recycled view pool and cache
 * store to whatever asks for them. Exiting with back needs two presses within 2 seconds.
 */
package cn.callalin.android.mars.refactor.business.explore.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.ActivityConfigHelper
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.isActivityAlive
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.refactor.MarsVariableCollection
import cn.callalin.android.mars.refactor.OnceLaunch
import cn.callalin.android.mars.coach.business.home.campaign.asynctask.LoadCampaignParamAsyncTask
import cn.callalin.android.mars.refactor.business.explore.fragment.home.ExploreFragment
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleBarView
import cn.callalin.android.mars.refactor.business.home.RedPointManager
import cn.callalin.android.mars.coach.business.home.http.WechatArticleApi
import cn.callalin.android.mars.coach.common.interaction.Event
import cn.callalin.android.mars.coach.common.interaction.InteractionListener
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils as ImageUtils
import cn.callalin.android.mars.coach.common.utils.LoginErrorUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.message.view.MessageCenterEntryView
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData as UserJsonData
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

import app.saturn.bridge.SaturnFacade

import cache.CacheHost
import cache.CacheStore
import cache.CacheUtils

class ExploreActivity : BaseTitleActivity(), CacheHost<Any> {
    private lateinit var titleBarView: TitleBarView
    private lateinit var avatarView: CallalinCircleImageView
    private lateinit var messageCenterEntryView: MessageCenterEntryView
    private var lastBackPressTime = 0L
    /**
     * The pool and the cache store are created once per activity instance and exposed only through
     * the CacheHost getters below, so every consumer shares these same two objects for the
     * activity's lifetime.
     */
    private val recycledViewPool = CacheUtils.newRecycledViewPool()
    private val dataHost = CacheUtils.newCache<Any>()

    override fun getRecycledViewPool(): RecyclerView.RecycledViewPool {
        return recycledViewPool
    }

    override fun getCache(): CacheStore<Any>? {
        return dataHost
    }

    override fun getTitleText(): String {
        return "首页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityConfigHelper(this, this).onCreate(savedInstanceState)

        getTitleShadowView().visibility = View.INVISIBLE
        titleBarView = TitleBarView.newInstance(this)
        setTitleView(titleBarView)
        // The fragment already in the container is reused only when the activity is being
        // restored. On a fresh start, or if nothing was restored, a new ExploreFragment is
        // created, and the launch intent's extras (such as "current_item" from launch) become its
        // arguments.
        val exploreFragment = (supportFragmentManager.findFragmentById(R.id.ui_framework__fragment_container) as ExploreFragment?)
                ?.takeIf { savedInstanceState != null } ?: run {
            ExploreFragment().also { fragment ->
                intent?.extras?.let {
                    fragment.arguments = it
                }
                replaceFragment(fragment)
            }
        }

        // Events other than BOTTOM_TAB_SELECTED are ignored. avatarView is only assigned in
        // initExploreTitleBar, which runs after this listener is set, so it must be initialised
        // before the first tab event arrives.
        exploreFragment.setInteractionListener(object : InteractionListener{
            override fun onInteraction(event: Event, args: Bundle) {
                if (event != Event.BOTTOM_TAB_SELECTED) {
                    return
                }
                val tabId = args.getString("TAB_ID")
                title = tabId
                // The avatar appears only on the "社区" tab and only for a logged-in user. If the
                // user is logged out on that tab, the avatar keeps whatever visibility it had
                // before.
                if ("社区" == tabId) {
                    val manager = MarsUserManager.getInstance()
                    if (manager.isLoggedIn) {
                        avatarView.visibility = View.VISIBLE
                    }
                } else {
                    avatarView.visibility = View.INVISIBLE
                }
                // The "我的" tab gets a plain white bar with an empty title. Every other tab
                // restores the drawable background and uses the tab id as the title.
                if ("我的" == tabId) {
                    titleBarView.setBackgroundColor(Color.WHITE)
                    titleBarView.title = ""
                } else {
                    titleBarView.setBackgroundResource (R.drawable.core__title_bar_drawable)
                    titleBarView.title = tabId
                }
            }
        })
        initExploreTitleBar()
        LoginErrorUtils.logoutIfNotRemembered()

        LoadCampaignParamAsyncTask().execute()

        // The follow-status update runs off the main thread, only for logged-in users, and its
        // completion callback does nothing.
        runInBackground({
            val manager = MarsUserManager.getInstance()
            if (manager.isLoggedIn) {
                val wechatArticleApi = WechatArticleApi()
                wechatArticleApi.updateFollowWechatStatus()
            }
        }, {})
        // This listener is removed again in onDestroy.
        MarsUserManager.getInstance().addListener(userListener)
    }

    override fun onBackPressed() {
        // 两次返回间隔超过2秒时只提示，不退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            MarsCoreUtils.showToast("再按一次退出程序")
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
            // The flag is set after the default back handling has run.
            MarsVariableCollection.setHasNewAskPriceStudents(true)
        }
    }

    private fun initExploreTitleBar() {
        // An empty placeholder fills the left slot until the avatar replaces it further down.
        titleView.setLeftView(View(this), null)

        val msgViewContainer = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        // The right-side container wraps its content in width and fills the bar's height. The
        // message entry inside it is 45dp square, with a 6dp right margin, centred vertically.
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val width = DisplayUtils.dip2px(45f)
        val height = DisplayUtils.dip2px(45f)

        // The base click behaviour is kept, and the analytics event is logged after it.
        messageCenterEntryView = object : MessageCenterEntryView(this){
            override fun onClick(v: View?) {
                super.onClick(v)
                MarsUtils.onEvent("首页-消息")
            }
        }
        messageCenterEntryView.iconView.setColorFilter(resources.getColor(R.color.core__title_bar_icon_tint_color))
        val margin = DisplayUtils.dip2px(6f)
        val entryParams = LinearLayout.LayoutParams(width, height)
        entryParams.run {
            rightMargin = margin
            gravity = Gravity.CENTER_VERTICAL
        }
        messageCenterEntryView.layoutParams = entryParams
        msgViewContainer.addView(messageCenterEntryView)
        titleView.setRightView(msgViewContainer, params)

        // A click opens the profile only when AccountManager has a current user. The config asks
        // for the profile screen to finish after a logout.
        avatarView = CallalinCircleImageView(this).apply {
            setOnClickListener(View.OnClickListener {
                val manager = AccountManager.getInstance()
                val authUser = manager.currentUser
                if (authUser != null) {
                    val config = ShowUserProfileConfig()
                    config.isFinishAfterLogout = true
                    SaturnFacade.getInstance().openUserProfile(
                            this@ExploreActivity,
                            config,
                            null
                    )
                }
            })
        }
        // The avatar is 32dp square, 10dp from the left edge and centred vertically in the bar.
        val avatarParams = RelativeLayout.LayoutParams(DisplayUtils.dip2px(32f), DisplayUtils.dip2px(32f))
        avatarParams.run {
            leftMargin = DisplayUtils.dip2px(10f)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        avatarView.layoutParams = avatarParams
        titleView.setLeftView(avatarView, avatarParams)

        // The avatar image is fetched only when logged in. The response is applied only if the
        // activity is not finishing by then.
        val manager = MarsUserManager.getInstance()
        if (manager.isLoggedIn) {
            HttpApiHelper.execute(object : HttpCallback<UserJsonData>(false) {
                override fun request(): UserJsonData {
                    val saturnManager = SaturnFacade.getInstance()
                    val userService = saturnManager.helper
                    val manager = AccountManager.getInstance()
                    val user = manager.currentUser
                    // The profile is looked up by the callalinId of AccountManager's current user.
                    return userService.loadUserJsonData(user.callalinId)
                }

                override fun onSuccess(responseData: UserJsonData) {
                    if (!isFinishing) {
                        ImageUtils.setAvatar(avatarView, responseData.avatar)
                    }
                }
            })
        }
    }

    /**
     * Only a successful login and a user update refresh the avatar, and each is checked against
     * isActivityAlive before touching the view. Logout and failed login change nothing.
     */
    private val userListener: MarsUserListener = object : MarsUserListener {
        override fun onLogout(user: MarsUser?) {}
        override fun onLoginSucceed(user: MarsUser) {
            if (isActivityAlive(this@ExploreActivity)) {
                ImageUtils.setAvatar(avatarView, user.avatar)
            }
        }
        override fun onLoginFailed() {}
        override fun onUserUpdated(user: MarsUser) {
            if (isActivityAlive(this@ExploreActivity)) {
                ImageUtils.setAvatar(avatarView, user.avatar)
            }
        }
    }

    /**
     * A value of 0 means "not given". With backgroundColor 0 the background is left alone, so
     * fully transparent 0x00000000 cannot be applied through this method. With iconColor 0 the
     * default icon tint comes back and the dot's filter is cleared. The background goes on the
     * first child of the content root, not on titleBarView.
     */
    fun updateTitleColors(@ColorInt backgroundColor: Int, @ColorInt titleColor: Int, @ColorInt iconColor: Int) {
        // 改变首页顶导的样式
        titleBarView.setTitleTextColor(titleColor)
        if (backgroundColor != 0) {
            val rootView = findViewById<View>(android.R.id.content) as ViewGroup
            rootView.getChildAt(0).setBackgroundColor(backgroundColor)
        }
        if (iconColor != 0) {
            messageCenterEntryView.iconView.setColorFilter(iconColor)
            messageCenterEntryView.dotView.setColorFilter(iconColor)
        } else {
            messageCenterEntryView.iconView.setColorFilter(resources.getColor(R.color.core__title_bar_icon_tint_color))
            messageCenterEntryView.dotView.clearColorFilter()
        }
    }

    /**
     * Works like updateTitleColors for the icon and dot, but the background resource goes straight
     * onto titleBarView with no zero check.
     */
    fun updateTitleBarStyle(@DrawableRes backgroundRes: Int, @ColorInt titleColor: Int, @ColorInt iconColor: Int) {
        // 改变首页顶导的样式
        titleBarView.setTitleTextColor(titleColor)
        titleBarView.setBackgroundResource(backgroundRes)
        if (iconColor != 0) {
            messageCenterEntryView.iconView.setColorFilter(iconColor)
            messageCenterEntryView.dotView.setColorFilter(iconColor)
        } else {
            messageCenterEntryView.iconView.setColorFilter(resources.getColor(R.color.core__title_bar_icon_tint_color))
            messageCenterEntryView.dotView.clearColorFilter()
        }
    }

    /**
     * The current user's certification status is saved only when a user exists. After that, every
     * red-point listener is cleared, not just this screen's, and userListener is unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        val manager = MarsUserManager.getInstance()
        val user = manager.user
        if (user != null) {
            MarsPreferences.setLastVerifyState(user.certificationStatus)
        }
        RedPointManager.instance.removeAllListeners()
        MarsUserManager.getInstance().removeListener(userListener)
        OnceLaunch.firstLaunch = true
    }

    companion object {
        /**
         * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added.
         * currentItem travels as "current_item" and reaches ExploreFragment through the arguments
         * set in onCreate.
         */
        fun launch(context: Context, currentItem: Int) {
            val intent = Intent(context, ExploreActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val bundle = Bundle()
                bundle.putInt("current_item", currentItem)
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
