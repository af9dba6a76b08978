/*
 * Home screen of the school app. It puts a custom title bar in place with a message-center entry
 * on the right, and it hosts SchoolMainFragment, whose bottom-tab events rename the title.
 * SaturnInitializer runs again on login, logout and user updates. applyThemeColors relies on
 * onCreate having set titleView and messageCenterEntryView first. Leaving by Back takes two
 * presses within two seconds.
 */
package cn.callalin.android.mars.school.business.main.activity

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils
import delegate.MarsActivityDelegate
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.InquiryConfig
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleBarView
import cn.callalin.android.mars.coach.common.initializer.SaturnInitializer
import cn.callalin.android.mars.coach.common.interaction.Event
import cn.callalin.android.mars.coach.common.interaction.InteractionListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.school.business.main.fragment.SchoolMainFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import cn.callalin.android.message.view.MessageCenterEntryView

class SchoolMainActivity : MarsBaseTitleActivity() {


    /**
     * Starts at 0, so the first Back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Registered in onCreate. Each callback returns early once the activity is finishing or
     * destroyed. Logout also closes this screen after initializing again.
     */
    val listener = object : MarsUserListener {
        override fun onLoginSucceed(user: MarsUser) {
            if (isDestroyed || isFinishing) {
                return
            }
            SaturnInitializer.initializeWithConfig(CallalinConfig.getContext())
        }

        override fun onLoginFailed() {

        }

        override fun onLogout(user: MarsUser?) {
            if (isDestroyed || isFinishing) {
                return
            }
            SaturnInitializer.initializeWithConfig(CallalinConfig.getContext())
            finish()
        }

        override fun onUserUpdated(user: MarsUser) {
            if (isDestroyed || isFinishing) {
                return
            }
            SaturnInitializer.initializeWithConfig(CallalinConfig.getContext())
        }
    }


    /**
     * Both are assigned during onCreate; reading either one before that throws.
     */
    private lateinit var messageCenterEntryView: MessageCenterEntryView
    private lateinit var titleView: TitleBarView


    @SuppressLint("RestrictedApi")
    private fun addMessageEntryToTitleBar() {
        // A blank View takes the left slot of the title bar.
        getTitleView().setLeftView(View(this), null)

        val layout = LinearLayout(this@SchoolMainActivity).apply { orientation = LinearLayout.HORIZONTAL }
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val width = DensityUtils.dip2px(45f)
        val height = DensityUtils.dip2px(45f)

        // This anonymous subclass keeps the default click handling and also reports the event name
        // through MarsUtils.onEvent.
        messageCenterEntryView = object : MessageCenterEntryView(this) {
            override fun onClick(v: View?) {
                super.onClick(v)
                MarsUtils.onEvent("首页-消息")
            }
        }
        messageCenterEntryView.apply {
            iconView.setColorFilter(this@SchoolMainActivity.resources.getColor(R.color.sk__title_text_color_disable))
            val margin = DensityUtils.dip2px(6f)
            // Gives a 45dp square icon with a 6dp right margin, vertically centred in the
            // horizontal row.
            this.layoutParams = LinearLayout.LayoutParams(width, height).apply {
                rightMargin = margin
                gravity = Gravity.CENTER_VERTICAL
            }
        }

        layout.addView(messageCenterEntryView)
        getTitleView().setRightView(layout, layoutParams)

    }

    fun applyThemeColors(@ColorInt backgroundColor: Int, @ColorInt titleColor: Int, @ColorInt iconColor: Int) {
        titleView.setTitleTextColor(titleColor)

        // A value of 0 leaves the background alone; otherwise the first child of the content frame
        // is tinted.
        if (backgroundColor != 0) {
            (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0).setBackgroundColor(backgroundColor)
        }

        // An iconColor of 0 restores the default disabled-title tint on the icon and removes the
        // tint from the dot.
        if (iconColor != 0) {
            messageCenterEntryView.iconView.setColorFilter(iconColor)
            messageCenterEntryView.dotView.setColorFilter(iconColor)
        } else {
            val color = resources.getColor(R.color.sk__title_text_color_disable)
            messageCenterEntryView.iconView.setColorFilter(color)
            messageCenterEntryView.dotView.clearColorFilter()
        }
    }

    override fun onBackPressed() {
        // A press more than 2000 ms after the last recorded one only shows the toast and records
        // the time. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
        // just show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast("再按一次退出程序")
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        super.onBackPressed()
    }

    override fun getTitleText(): String {
        return "首页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The delegate's onCreate runs right after the base class's onCreate.
        val delegate = MarsActivityDelegate(this, this)
        delegate.onCreate(savedInstanceState)

        shadowView.visibility = View.GONE

        // Must be set before addMessageEntryToTitleBar, which reads the title view back through
        // getTitleView.
        titleView = TitleBarView.newInstance(this)
        setTitleView(titleView)

        val schoolMainFragment = Fragment.instantiate(this, SchoolMainFragment::class.java.name, null) as SchoolMainFragment
        schoolMainFragment.setListener(object : InteractionListener {
            override fun onInteraction(event: Event?, bundle: Bundle?) {
                if (event == Event.BOTTOM_TAB_SELECTED) {
                    // A BOTTOM_TAB_SELECTED event is expected to carry a bundle holding TAB_ID,
                    // and that value becomes the title.
                    val tabId = bundle!!.getString("TAB_ID")
                    setTitle(tabId)
                }
            }
        })
        // The fixed text from getTitleText is the title until a tab event replaces it.
        setTitle(titleText)
        setContentFragment(schoolMainFragment)

        addMessageEntryToTitleBar()
        MarsUserManager.getInstance().addListener(listener)

        // The result is discarded; the call only makes sure the instance exists.
        InquiryConfig.getInstance()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, SchoolMainActivity::class.java)
            // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }


}
