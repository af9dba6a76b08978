/*
 * Hosts three inquiry list pages in a swipeable tab pager, each an AskPriceFragment told its
 * category through the "ASK_PRICE_CATEGORY" argument. Local broadcasts registered in onCreate
 * drive tab switching, a guide bubble and a one-time SMS-only tips bar. A user listener and the
 * isJiaxiaoRole check decide whether the daily entry, tips view and header show. The follow-status
 * request in onStartLoading reveals the tips view and writes its result back into MarsUserManager.
 * onCreate and onDestroy pair registration and removal of the receiver and listener, and onDestroy
 * also clears two static presenters on AskPriceFragment.
 */
package cn.callalin.android.mars.coach.business.main.offer.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.FrameLayout

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.UrlOpener
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R as MarsR
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.main.offer.model.OfferItemModel
import cn.callalin.android.mars.coach.business.my.http.MyPageApi
import cn.callalin.android.mars.coach.business.tools.microschool.activity.RecruitStudentDailyActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.view.TipsWithActionButtonView
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.core.kt.runInBackgroundFragment as requestData
import cn.callalin.android.mars.school.business.main.view.AskPriceHeaderView
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel
import cn.callalin.android.mars.uicore.view.QipaLayout
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import com.zenranix.jiakao.android.kehuo.R

import app.tabs.TabFragment as TabHostFragment
import app.tabs.TabInfo as TabFragmentInfo

import org.jetbrains.anko.onClick

/**
 * Every page comes from AskPriceFragment, so the casts of getFragment results to that type hold
 * for each position.
 */
class AskPriceTabFragment : TabHostFragment() {

    // Set once the SMS-only tips bar has been shown, so it is shown only once.
    private var smsTipsShown: Boolean = false
    // Set by the SMS guide broadcast; handled on the next resume.
    private var smsGuidePending: Boolean = false

    /**
     * Made visible only by the ACTION_SHOW_SMS_ONLY_TIPS branch of InnerReceiver.
     */
    private var inopportuneLayout: FrameLayout? = null
    /**
     * Assigned in setupTipsView during onInflated; the follow-status callback in onStartLoading
     * writes its visibility, so inflation has to come first.
     */
    private lateinit var tipsView: TipsWithActionButtonView
    /**
     * Pointed at the list view of whichever page onPageSelected reports.
     */
    private lateinit var qipaLayout: QipaLayout
    private var headerView: AskPriceHeaderView? = null

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy; unregistering
     * needs that exact reference.
     */
    private var receiver = InnerReceiver()
    private val userListener = object : SimpleMarsUserListener() {
        override fun onUserUpdated(user: MarsUser) {
            // User updates can arrive after the fragment has left its activity; returning here
            // keeps updateDailyVisibility from running then.
            if (!isAdded || isDetached) {
                return
            }
            updateDailyVisibility()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The four actions listed here are exactly the branches handled in InnerReceiver.
        val filter = IntentFilter()
        filter.addAction(ACTION_SHOW_SIGN_TIPS)
        filter.addAction(ACTION_SHOW_SMS_ONLY_TIPS)
        filter.addAction(ACTION_SMS_GUIDE)
        filter.addAction(ACTION_SELECT_TAB)
        LocalBroadcastManager.getInstance(context!!).run {
            registerReceiver(receiver, filter)
        }
        // Removed again in onDestroy, matching the receiver's lifetime.
        MarsUserManager.getInstance().addListener(userListener)
        // Both cache flags go back to false each time this fragment is created.
        MemoryCache.getInstance().put("OL_ASK_PRICE_SUBSCRIBE_WX_NEW_TAB", false)
        MemoryCache.getInstance().put("OL_ASK_PRICE_SUBSCRIBE_WX_INT_TAB", false)
    }

    override fun onResume() {
        super.onResume()
        // The broadcast only sets the flag, so the tab switch and refresh run once the fragment is
        // resumed and visible.
        if (smsGuidePending) {
            setCurrentItem(TAB_NEW_INQUIRY)
            (getFragment(TAB_NEW_INQUIRY) as AskPriceFragment).refreshAll()
            // Cleared so later resumes do not refresh the new-inquiry page again.
            smsGuidePending = false
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Intent contents are ignored; any new intent lands on the first tab with empty arguments.
        selectTab("新询价", Bundle.EMPTY)
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        setSwipeEnabled(true)
        // With three tabs, a limit of 3 is at least the number of other pages, so every page stays
        // alive while swiping.
        setOffscreenLimit(3)
        // The non-null cast throws if the layout lacks this view.
        inopportuneLayout = this.view?.findViewById<View>(R.id.inopportune_times_tips) as FrameLayout
        qipaLayout = this.view?.findViewById<View>(MarsR.id.qipa_layout) as QipaLayout

        updateHeaderVisibility()

        // Logged-out users lose the daily entry here; updateDailyVisibility shows it again when
        // the user listener fires.
        if (!MarsUserManager.getInstance().isLogin()) {
            (this.view?.findViewById<View>(R.id.daily) as View).visibility = View.GONE
        }

        (this.view?.findViewById<View>(R.id.daily) as View).onClick {
            RecruitStudentDailyActivity.start(context)
            MarsUtils.onEvent("招生日报-询价页")
        }

        // Must run during inflation so tipsView is set before the follow-status result arrives.
        setupTipsView()

        // The float button appears only when this cache flag is set, and its image URL also comes
        // from the cache.
        if (MemoryCache.getInstance().getBoolean("OL_SHOW_ASK_PRICE_FLOAT_BUTTON")) {
            val floatButton = this.view?.findViewById<View>(MarsR.id.float_view) as CallalinImageView
            floatButton.visibility = View.VISIBLE
            floatButton.loadImage(MemoryCache.getInstance().getString("ASK_PRICE_TAB_FRAGMENT_FLOAT_VIEW_IMAGE_URL"), 0)
            floatButton.onClick {
                H5PageLauncher.openWelfarePage(context)
                MarsUtils.onEvent("新用户福利-新用户抽奖-学员询价页")
            }
        }
    }

    /**
     * Sets only text and the click action; visibility is decided by onStartLoading and
     * updateDailyVisibility.
     */
    private fun setupTipsView() {
        tipsView = view?.findViewById<View>(R.id.wx_tips) as TipsWithActionButtonView
        tipsView.setTips("接收询价始终没有提示音？点击查看解决方案")
        tipsView.setAction("去查看")
        tipsView.setActionClickListener(View.OnClickListener {
            UrlOpener.open(
                context,
                "http://share.app.example/activity/warning-tone/index.html"
            )
            MarsUtils.onEvent("询价-查看解决方案-询价语音提示")
        })
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // Only non-Jiaxiao roles query the follow status. Example: a result with isServiceAccount
        // false shows the tips view and stores false in MarsUserManager. A null result changes
        // nothing.
        if (!MarsUserManager.getInstance().isJiaxiaoRole()) {
            requestData(
                this@AskPriceTabFragment,
                { MyPageApi().getFollowOfficialData() },
                { result ->
                    result?.let {
                        if (!result.isServiceAccount) {
                            tipsView.visibility = View.VISIBLE
                        }
                        MarsUserManager.getInstance().setFollowedServiceAccount(result.isServiceAccount)
                    }
                }
            )
        }
    }

    /**
     * For Jiaxiao roles this hides both the tips view and the daily entry. Otherwise it shows only
     * the daily entry and leaves the tips view as it was. Safe calls let it run when the view is
     * gone.
     */
    private fun updateDailyVisibility() {
        if (MarsUserManager.getInstance().isJiaxiaoRole()) {
            view?.findViewById<View>(R.id.wx_tips)?.visibility = View.GONE
            view?.findViewById<View>(R.id.daily)?.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.daily)?.visibility = View.VISIBLE
        }
    }

    /**
     * Acts only for Jiaxiao roles, hiding the daily entry and its divider and showing the header.
     */
    private fun updateHeaderVisibility() {
        if (MarsUserManager.getInstance().isJiaxiaoRole()) {
            (view?.findViewById<View>(R.id.daily) as View).visibility = View.GONE
            (view?.findViewById<View>(MarsR.id.daily_divider) as View).visibility = View.GONE
            // It stays null for non-school users.
            headerView = view!!.findViewById<View>(MarsR.id.up_view) as AskPriceHeaderView
            headerView!!.visibility = View.VISIBLE
        }
    }

    /**
     * List order fixes the positions: index 0, 1 and 2 match the TAB_ constants that
     * handleSelectTab, onResume and getFragment rely on.
     */
    override fun getTabInfos(): List<TabFragmentInfo> {
        val list = ArrayList<TabFragmentInfo>()
        list.add(
            TabFragmentInfo(
                PagerSlidingTabStrip.Tab("新询价", "新询价"), AskPriceFragment::class.java,
                createPageArguments(TAB_NEW_INQUIRY)
            )
        )

        list.add(
            TabFragmentInfo(
                PagerSlidingTabStrip.Tab("沟通中", "沟通中"),
                AskPriceFragment::class.java, createPageArguments(TAB_COMMUNICATING)
            )
        )
        list.add(
            TabFragmentInfo(
                PagerSlidingTabStrip.Tab("已完成", "已完成"),
                AskPriceFragment::class.java, createPageArguments(TAB_COMPLETED)
            )
        )
        return list
    }

    /**
     * Only the new-inquiry page copies the undone-label flag from the host arguments, falling back
     * to false when it is absent. Example: newInstance(model, true) gives page 0 category 0 with
     * flag true, while page 1 gets only category 1.
     */
    private fun createPageArguments(type: Int): Bundle {
        return Bundle().apply {
            putInt("ASK_PRICE_CATEGORY", type)
            if (type == TAB_NEW_INQUIRY) {
                putBoolean("extra|select_label_undone", arguments?.getBoolean("extra|select_label_undone") ?: false)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val currentFragment = getFragment(position)
        // Retargeted on every page change so qipaLayout follows the list the user is looking at.
        qipaLayout.setTargetView((currentFragment as AskPriceFragment).nonNullListView)
    }

    override fun getLayoutResId(): Int {
        return MarsR.layout.mars__fragment_ask_price
    }

    override fun getStatName(): String {
        return "询价页面"
    }

    /**
     * Unregisters before super; the two static presenters on AskPriceFragment are nulled so they
     * are not kept past this host.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver)
        MarsUserManager.getInstance().removeListener(userListener)
        AskPriceFragment.payPresenter = null
        AskPriceFragment.statusPresenter = null
        super.onDestroy()
    }

    /**
     * Inner so it can read and change the host's flags and views; local broadcasts are delivered
     * on the main thread.
     */
    inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                when (action) {
                    ACTION_SHOW_SIGN_TIPS -> {
                        val guideView = GuideView(this@AskPriceTabFragment.context)
                        // The tab index falls back to the new-inquiry tab when the extra is
                        // absent.
                        val tabIndex = getIntExtra(EXTRA_CATEGORY, TAB_NEW_INQUIRY)
                        val tips = getStringExtra(EXTRA_TIPS)
                        // The bubble is anchored to the chosen tab's view, offset by -30dp
                        // converted to pixels.
                        guideView.show(
                            activity, getTabAt(tabIndex).getView(), tips,
                            -DimensionUtils.dip2px(30F)
                        )
                        // After the bubble is shown, EXTRA_TAB is still honoured, so one broadcast
                        // can both point at a tab and switch to it.
                        handleSelectTab(intent)
                    }
                    // Deferred: onResume does the switch and refresh.
                    ACTION_SMS_GUIDE -> smsGuidePending = true
                    ACTION_SELECT_TAB -> handleSelectTab(intent)
                    ACTION_SHOW_SMS_ONLY_TIPS -> {
                        // Only the first such broadcast acts, because smsTipsShown is never reset
                        // during this fragment's life.
                        if (smsTipsShown) {
                            return@run
                        }

                        // The cast message is captured by the click listener below, which shows
                        // its remindMessage in a dialog.
                        val sms = getSerializableExtra(EXTRA_MESSAGE) as OfferItemModel.SmsContactMessage
                        smsTipsShown = true

                        inopportuneLayout?.visibility = View.VISIBLE
                        inopportuneLayout?.onClick {
                            CommonAlertDialog.Builder()
                                .setContent2(sms.remindMessage)
                                .setSingleButtonText("我知道了")
                                .setCancelable(false)
                                .create().showDialog()
                        }

                        (view?.findViewById<View>(R.id.inopportune_times_close) as View).onClick {
                            // Closing hides the bar and records the dismissal through
                            // MarsVariableCollection.
                            inopportuneLayout?.visibility = View.GONE
                            MarsVariableCollection.setInopportuneTimeTips(true)
                        }
                    }
                }
            }
        }
    }

    private fun handleSelectTab(intent: Intent) {
        // EXTRA_TAB defaults to the new-inquiry tab. Example: a value of 1 selects the second tab,
        // and a value such as 5 matches no branch and does nothing.
        when (intent.getIntExtra(EXTRA_TAB, TAB_NEW_INQUIRY)) {
            TAB_NEW_INQUIRY -> {
                // Switching to the new-inquiry tab passes the undone-label flag as true, and only
                // when that tab is not already current.
                if (currentPos != TAB_NEW_INQUIRY) {
                    val bundle = Bundle().apply { putBoolean("extra|select_label_undone", true) }
                    selectTab("新询价", bundle)
                }
            }
            TAB_COMMUNICATING -> selectTabById("沟通中")
            TAB_COMPLETED -> selectTabById("已完成")
        }
    }

    companion object {

        /**
         * Action and extra keys shared by senders of the local broadcasts handled in
         * InnerReceiver.
         */
        const val EXTRA_CATEGORY = "__extra_category__"
        const val ACTION_SELECT_TAB = "com.zenranix.jiakao.android.kehuo.ACTION_SELECT_TAB"
        const val EXTRA_SETTLED_MODEL = "__extra_settled_model__"
        const val ACTION_SHOW_SIGN_TIPS = "com.zenranix.jiakao.android.kehuo.ACTION_SHOW_SIGN_TIPS"
        const val ACTION_SHOW_SMS_ONLY_TIPS = "com.zenranix.jiakao.android.kehuo.ACTION_SHOW_SMS_ONLY_TIPS"
        const val ACTION_SMS_GUIDE = "com.zenranix.jiakao.android.kehuo.ACTION_SMS_GUIDE"
        const val EXTRA_SELECT_UNDONE_LABEL = "extra|select_undone_label"
        const val EXTRA_MESSAGE = "__extra_message__"
        const val EXTRA_TIPS = "__extra_tips__"
        const val EXTRA_TAB = "__extra_tab__"

        /**
         * Stores the header model under EXTRA_SETTLED_MODEL and the undone-label flag, which
         * createPageArguments later copies into the first page.
         */
        fun newInstance(
            headerModel: CommonPageHeaderDataModel?,
            selectUndoneLabel: Boolean = false
        ): AskPriceTabFragment {
            return AskPriceTabFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_SETTLED_MODEL, headerModel)
                    putBoolean("extra|select_label_undone", selectUndoneLabel)
                }
            }
        }

        /**
         * These values equal the tab positions built in getTabInfos.
         */
        const val TAB_NEW_INQUIRY = 0

        const val TAB_COMMUNICATING = 1

        const val TAB_COMPLETED = 2
    }

}
