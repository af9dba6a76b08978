/*
 * Hosts a pager of three AskPriceFragment tabs for categories 0, 1 and 2, with banners and a
 * header above it. onCreate registers a local broadcast receiver and a user listener, and
 * onDestroy removes both. The broadcasts show a one-time SMS tips banner, show a guide bubble over
 * a chosen tab, or set a flag that onResume uses to switch to tab 0 and start the SMS guide.
 * onInflated sets up the notification-sound tip, the tips layout, the school header and the
 * daily-report entry, which is hidden when logged out and shown again by the login callback.
 */
package cn.callalin.android.mars.refactor.business.offer.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.FrameLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.manager.vo.UserRole
import cn.callalin.android.mars.refactor.MarsVariableCollection
import cn.callalin.android.mars.refactor.OnceLaunch
import cn.callalin.android.mars.refactor.business.microschool.activity.RecruitStudentDailyActivity
import cn.callalin.android.mars.refactor.business.offer.model.OfferItemModel
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.school.business.http.SchoolApi
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel
import cn.callalin.android.mars.school.common.CommonPageHeaderPresenter
import cn.callalin.android.mars.school.common.CommonPageHeaderView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.util.SystemSettingUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import cn.callalin.android.mars.view.guide.GuideView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import java.util.ArrayList

import tab.BaseTabFragment
import tab.PagerTabItem

import org.jetbrains.anko.onClick

/**
 * 询价页面。
 */
class AskPriceTabFragment: BaseTabFragment() {

    companion object {

        const val ACTION_SHOW_SIGN_TIPS = "com.zenranix.jiakao.android.kehuo.ACTION_SHOW_SIGN_TIPS"

        /**
         * EXTRA_TIPS and EXTRA_CATEGORY go with ACTION_SHOW_SIGN_TIPS: the guide text and the tab
         * index, which defaults to 0 when missing.
         */
        const val EXTRA_TIPS = "__extra_tips__"
        const val EXTRA_CATEGORY = "__extra_category__"

        const val ACTION_SHOW_SMS_ONLY_TIPS = "com.zenranix.jiakao.android.kehuo.ACTION_SHOW_SMS_ONLY_TIPS"
        /**
         * EXTRA_MESSAGE goes with ACTION_SHOW_SMS_ONLY_TIPS and must hold an
         * OfferItemModel.SmsContactMessage, because the receiver casts it to that type directly.
         */
        const val EXTRA_MESSAGE = "__extra_message__"

        const val ACTION_SMS_GUIDE = "com.zenranix.jiakao.android.kehuo.ACTION_SMS_GUIDE"

        const val EXTRA_SETTLED_MODEL = "__extra_settled_model__"

        /**
         * The model is stored in the arguments; passing null makes loadSchoolInfoHeader fetch the
         * header data itself.
         */
        fun newInstance(model: CommonPageHeaderDataModel?): AskPriceTabFragment {
            return AskPriceTabFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_SETTLED_MODEL, model)
                }
            }
        }
    }

    /**
     * Set only when the user's role is JIAXIAO.
     */
    private var schoolInfoView: CommonPageHeaderView? = null
    private var tipsLayout: FrameLayout? = null
    /**
     * Once true, later SMS-only broadcasts are ignored for the rest of this instance's life; the
     * flag is kept only in memory.
     */
    private var smsTipsShown = false

    // Set by ACTION_SMS_GUIDE, handled on the next resume
    private var pendingRefresh = false
    /**
     * Written by onPageSelected with the index of the most recently selected page.
     */
    private var position = 0
    private val receiver = InnerReceiver()
    /**
     * Registered from onCreate until onDestroy, so it can fire when there is no view. The isAdded
     * and !isDetached checks and the null-safe view lookup cover that case; only a login changes
     * anything here.
     */
    private val userListener = object : MarsUserListener {
        override fun onUserLoggedIn(user: MarsUser) {
            if (isAdded && !isDetached) {
                view?.findViewById<View>(R.id.daily)?.visibility = View.VISIBLE
            }
        }
        override fun onLoginCancelled() {}
        override fun onUserChanged(user: MarsUser) {}
        override fun onUserUpdated(user: MarsUser?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setOffscreenPageLimit(3)
        super.onCreate(savedInstanceState)
        // Registering in onCreate rather than onResume means broadcasts also arrive while the
        // fragment is paused. That is why ACTION_SMS_GUIDE only sets a flag.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
                receiver,
                IntentFilter().apply {
                    addAction(ACTION_SHOW_SIGN_TIPS)
                    addAction(ACTION_SHOW_SMS_ONLY_TIPS)
                    addAction(ACTION_SMS_GUIDE)
                })

        MarsUserManager.getInstance().addListener(userListener)
    }

    override fun onResume() {
        super.onResume()
        // The tab switch waits until the fragment is resumed. The cast holds because every tab
        // item uses AskPriceFragment.
        if (pendingRefresh) {
            setCurrentTab(0)
            (getFragment(0) as AskPriceFragment).showSmsGuide()
            // Cleared after use, so several guide broadcasts that arrive before one resume lead to
            // a single guide.
            pendingRefresh = false
        }
    }

    /**
     * Whatever the intent holds, this selects the first tab and passes it an empty bundle.
     */
    override fun onNewIntent(intent: Intent?) {
        selectTab("新询价", Bundle.EMPTY)
    }

    inner class InnerReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    ACTION_SHOW_SMS_ONLY_TIPS -> {
                        if (smsTipsShown){
                            // Because let is inline, this returns from onReceive itself, so a
                            // second SMS-only broadcast does nothing.
                            return
                        }

                        val message = intent.getSerializableExtra(EXTRA_MESSAGE) as OfferItemModel.SmsContactMessage
                        // The flag is set before the clicks are wired, so the banner is shown at
                        // most once per instance.
                        smsTipsShown = true
                        tipsLayout?.visibility = View.VISIBLE
                        // A tap on the banner opens a single-button dialog with
                        // message.remindMessage. Touching outside the dialog does not dismiss it.
                        tipsLayout?.onClick {
                            CommonAlertDialog.Builder()
                                    .setContent2(message.remindMessage)
                                    .setSingleButtonText("我知道了")
                                    .setCancelOnTouchOutside(false)
                                    .build()
                                    .showDialog()
                        }
                        (view?.findViewById<View>(R.id.inopportune_times_close) as View).onClick {
                            // Closing hides the banner and records the choice through
                            // setInopportuneTimeTips(true); smsTipsShown stays true, so the banner
                            // does not come back in this instance.
                            tipsLayout?.visibility = View.GONE
                            MarsVariableCollection.setInopportuneTimeTips(true)
                        }
                    }
                    ACTION_SMS_GUIDE -> {
                        pendingRefresh = true
                    }
                    ACTION_SHOW_SIGN_TIPS -> {
                        // The bubble is anchored to the tab view at the given category. For
                        // example, category 2 points at the third tab, and the offset is minus 30
                        // dp converted to pixels.
                        GuideView(this@AskPriceTabFragment.context).apply {
                            show(
                                    this@AskPriceTabFragment.activity,
                                    this@AskPriceTabFragment.getTab(intent.getIntExtra(EXTRA_CATEGORY, 0)).tabView,
                                    intent.getStringExtra(EXTRA_TIPS),
                                    -DisplayUtils.dip2px(30F))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        super.onInflated(view, bundle)

        showVoiceTipsViewIfNeed()
        // The layout must contain inopportune_times_tips as a FrameLayout, or this cast throws.
        tipsLayout = this.view?.findViewById<View>(R.id.inopportune_times_tips) as FrameLayout
        loadSchoolInfoHeader()

        val instance = MarsUserManager.getInstance()
        // Logged-out users don't see the daily entry until userListener's onUserLoggedIn shows it.
        if (!instance.isLoggedIn()) {
            (this.view?.findViewById<View>(R.id.daily) as View).visibility = View.GONE
        }
        (this.view?.findViewById<View>(R.id.daily) as View).onClick {
            // The click opens the recruiting daily activity and logs an analytics event.
            RecruitStudentDailyActivity.launch(context)
            MarsUtils.onEvent("招生日报-询价页")
        }
    }


    private fun showVoiceTipsViewIfNeed(){
        // When the notification sound is on, this returns without clearing firstLaunch. The check
        // then runs again on later inflations, and the tip appears once the sound is found off.
        if(OnceLaunch.firstLaunch){
            val soundEnabled: Boolean =  SystemSettingUtils.isNotificationSoundEnabled(context!!)
            if(soundEnabled){
                return
            }
            OnceLaunch.firstLaunch = false
            val tips = view?.findViewById<View>(R.id.tips) as View
            tips.visibility = View.VISIBLE

            // The tip opens a two-button dialog, and its positive button opens the system
            // notification settings.
            tips.onClick {
                CommonAlertDialog.Builder().setTitle2("温馨提示")
                    .setContent2("检测到您未开启消息通知提示音，很有可能会错过新学员询价，打开消息提示音不再错过新询价！")
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText("取消")
                    .setPositiveButtonText("去设置")
                    .setPositiveListener(object:CommonAlertDialog.ButtonClickListener{

                        override fun onClick() {
                            SystemSettingUtils.openNotificationSettings(activity!!)

                        }


                    }).build().showDialog()
            }
            (view?.findViewById<View>(R.id.close) as View).onClick {
                tips.visibility = View.GONE
            }


        }
    }

    private fun loadSchoolInfoHeader() {
        val model = arguments?.getSerializable(EXTRA_SETTLED_MODEL) as CommonPageHeaderDataModel?
        val role = MarsUserManager.getInstance().getUser()?.getRole()
        // Only the JIAXIAO role gets header setup; other roles skip it entirely.
        if (role == UserRole.JIAXIAO) {
            schoolInfoView = contentView!!.findViewById<View>(R.id.school_info) as CommonPageHeaderView
            if (model == null) {
                // With no model passed in, the header data is loaded with SchoolApi inside
                // CallalinConfig.execute. The view changes are handed to ToastUtils.post.
                CallalinConfig.execute {
                    var headerData: CommonPageHeaderDataModel = CommonPageHeaderDataModel()
                    try {
                        val school = SchoolApi().schoolData
                        headerData.setTitle("累计学员询价数")
                        headerData.setCount(school.inquiryTotalCount)
                        // %% gives a literal percent sign. For example, a today count of 5 and a
                        // rank percent of 80 give "+5" and "80%" in the text.
                        headerData.setDesc(String.format("今日新增： +%s                  超过本市%s%%驾校",
                                school.inquiryTodayCount, school.inquiryTotalCountCityRankPercent))
                        ToastUtils.post {
                            schoolInfoView!!.visibility = View.VISIBLE
                            CommonPageHeaderPresenter(schoolInfoView).bind(headerData)
                        }
                    } catch (e: Exception) {
                        // Any failure is only logged, and the header is not made visible.
                        Logger.d("e", e)
                    }
                }
            } else {
                // A model passed in is bound straight away, with no fetch.
                schoolInfoView!!.visibility = View.VISIBLE
                CommonPageHeaderPresenter(schoolInfoView).bind(model)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        this.position = position
    }

    override fun getTabItems(): MutableList<PagerTabItem> {
        return ArrayList<PagerTabItem>().apply {
            // The tab order matches categories 0, 1 and 2, so tab index 0 in onResume and the
            // first title in onNewIntent both refer to this tab.
            add(PagerTabItem(PagerSlidingTabStrip.Tab("新询价", "新询价"), AskPriceFragment::class.java, createArguments(0)))
            add(PagerTabItem(PagerSlidingTabStrip.Tab("沟通中", "沟通中"), AskPriceFragment::class.java, createArguments(1)))
            add(PagerTabItem(PagerSlidingTabStrip.Tab("已完成", "已完成"), AskPriceFragment::class.java, createArguments(2)))
        }
    }

    private fun createArguments(category: Int): Bundle {
        return Bundle().apply {
            // Each page receives its category index under this key.
            putInt("ASK_PRICE_CATEGORY", category)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_ask_price
    }

    override fun onDestroy() {
        // Undoes the registrations from onCreate and clears the guide and tips presenters held at
        // class level on AskPriceFragment. context!! requires the fragment to still be attached
        // here.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver)
        MarsUserManager.getInstance().removeListener(userListener)
        AskPriceFragment.setGuidePresenter(null)
        AskPriceFragment.setTipsPresenter(null)
        super.onDestroy()
    }

    override fun getStatName(): String {
        // Name used for statistics on this page.
        return "询价页面"
    }
}
