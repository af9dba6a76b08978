/*
 * Builds and runs a coach home page. It is a list of page models filled by fetchData from ads,
 * HTTP APIs and local defaults, then flattened in order by convertToModels, with dividers after
 * some entries. Around that list, the fragment loads a floating ad and a pop-up ad, keeps a
 * registration-count red dot current on every resume, and checks the coach's verification status.
 * A login listener reloads the page when the user logs in or out. The guide from showGuideIfNeed
 * must be dismissed before the pop-up ad ever loads, and the welfare dialog is only scheduled from
 * that pop-up ad's callbacks.
 */
package cn.callalin.android.mars.coach.business.main.fragment.home

import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils
import detail.DetailsInsertViewManager
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import cache.CacheUtils
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.home.http.BaomingCountApi
import cn.callalin.android.mars.coach.business.home.http.WechatArticleApi
import cn.callalin.android.mars.coach.business.home.mvp.model.BaomingCountModel
import cn.callalin.android.mars.coach.business.home.mvp.model.CoachCollegeModel
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.home.reddot.RedDotModel
import cn.callalin.android.mars.coach.business.home.reddot.RedDotType
import cn.callalin.android.mars.coach.business.main.CoachVerifyDialog
import cn.callalin.android.mars.coach.business.main.ShowVerifyStateDialogUtils
import cn.callalin.android.mars.coach.business.main.UnregisterUserWelfareDialog
import cn.callalin.android.mars.coach.business.main.activity.MainActivity
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceCountModel
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyApi
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyFragment
import cn.callalin.android.mars.coach.business.main.inquiry.http.AskPriceTicketApi
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel
import cn.callalin.android.mars.coach.business.main.model.BogusGridWithTitleModel
import cn.callalin.android.mars.coach.business.main.model.RecruitStudentPageModel
import cn.callalin.android.mars.coach.business.main.mvp.model.DividerModel
import cn.callalin.android.mars.coach.business.main.mvp.model.HonourModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageDailyModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoModel
import cn.callalin.android.mars.coach.business.main.mvp.model.SchoolBusModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TopNewsModel
import cn.callalin.android.mars.coach.business.main.mvp.view.HomePageBigEntranceView
import cn.callalin.android.mars.coach.business.main.ranking.RankType
import cn.callalin.android.mars.coach.business.main.ranking.http.CoachRankingApi
import cn.callalin.android.mars.coach.business.main.topnews.CoachBusinessCard
import cn.callalin.android.mars.coach.business.main.utils.DefaultDataUtils
import cn.callalin.android.mars.coach.business.microschool.coach.http.UnregisterUserWelfareTaskApi
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.UnregisterUserWelfareModel
import cn.callalin.android.mars.coach.business.my.verify.http.VerifyHttpHelper
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyStatusModel
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsCustomDayRunner
import cn.callalin.android.mars.coach.common.utils.TextUtils
import cn.callalin.android.mars.common.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MemoryCache
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.AdItemImages
import java.util.Calendar

/**
 * Uses RecruitStudentPageModel as the page data type: fetchData produces one, and convertToModels
 * turns it into the row list the base fragment displays.
 */
class CoachMainFragment : BaseMainPageFragment<RecruitStudentPageModel>() {
    /**
     * Decides what canLoad2 returns. It is set from the arguments in onInflated, restored from
     * saved state, kept across saves, and set back to true by reload.
     */
    private var needLoadNetData = true

    /**
     * True between onSaveInstanceState and the next onViewStateRestored; the pop-up ad's error
     * path uses it to skip scheduling the welfare dialog while state is saved.
     */
    private var stateSaved = false

    /**
     * Registered in onInflated, so login and logout after inflation force a full reload of the
     * page data.
     */
    private val listener = object : SimpleMarsUserListener() {
        override fun onLogout(user: MarsUser?) {
            // Sets hasLoaded before reloading; isAdded guards the reload so a detached fragment
            // does nothing beyond the flag.
            hasLoaded = true
            if (isAdded) {
                reloadData(true)
            }
        }

        override fun onLoginSucceed(user: MarsUser) {
            // Skips everything when there is no activity or it is finishing, since later steps use
            // activity!! and may finish it.
            if (activity == null || activity!!.isFinishing) {
                return
            }
            hasLoaded = true

            syncStudents(true)
            // A user whose role is not COACH closes the hosting activity. The verify check and
            // reload below still run when the fragment is added.
            if (user.role != UserRole.COACH) {
                if (isAdded) {
                    activity!!.finish()
                }
            }

            checkCurrentVerifyStatus(true)
            if (isAdded) {
                reloadData(true)
            }
        }
    }

    override fun initArguments(bundle: Bundle?) {}

    /**
     * 把教练名片视图插入到正文中
     */
    private fun insertBusinessCardToTopNews() {
        // Installs a card factory on the shared DetailsInsertViewManager. Every request creates a
        // new CoachBusinessCard for the given parent, and the id argument is ignored.
        val instance = DetailsInsertViewManager.getInstance()
        instance.setCardFactory(object : DetailsInsertViewManager.ItemFactory {
            override fun createBusinessCard(parent: ViewGroup, id: Long): CoachBusinessCard {
                return CoachBusinessCard.newInstance(parent)
            }
        })
    }

    /**
     * 加载报名数量的消息点
     */
    private fun loadBaomingCount() {
        // Each path here ends with the XYXJ red dot either removed or set to the registration
        // count. Being logged out, a null model, a count of zero or less, and a request error all
        // remove it.
        val instance = MarsUserManager.getInstance()
        if (!instance.isLoggedIn) {
            HomePageRedDotManager.removeCoachDot(RedDotItem.XYXJ.title)
            return
        }

        runWithErrorCallbackFragment(
            this,
            { BaomingCountApi().baomingCount },
            { baomingCountModel: BaomingCountModel? ->
                if (baomingCountModel == null || baomingCountModel.baomingCount <= 0) {
                    HomePageRedDotManager.removeCoachDot(RedDotItem.XYXJ.title)
                } else {
                    // When an XYXJ dot already exists on the coach page, it is updated in place
                    // with the new count and added again. Otherwise a new NEW_TAG dot is created.
                    // For example, a count of 3 with no existing dot adds a NEW_TAG dot showing 3.
                    val xyxjDotModel: RedDotModel? = HomePageRedDotManager.findDot(HomePageRedDotManager.PAGE.COACH, RedDotItem.XYXJ.title)
                    if (xyxjDotModel != null) {
                        xyxjDotModel.count = baomingCountModel.baomingCount
                        HomePageRedDotManager.addCoachDot(xyxjDotModel)
                    } else {
                        val model = RedDotModel(RedDotItem.XYXJ.title, RedDotType.NEW_TAG, baomingCountModel.baomingCount)
                        HomePageRedDotManager.addCoachDot(model)
                    }
                }
            },
            { _: Int, _: String? ->
                HomePageRedDotManager.removeCoachDot(RedDotItem.XYXJ.title)
            },
            false,
            false,
            null
        )
    }

    /**
     * 预加载语音包数据
     */
    private fun preloadVoicePackages() {
        VoicePackageCacheManager.loadVoicePackageData()
    }

    private fun loadFloatAd() {
        // The float view is hidden on load error and on dismiss, and shown only once ads arrive;
        // leaving the app changes nothing.
        val floatView = view?.findViewById<View>(R.id.mars__float_view) as AdView

        // The position id and the FLOAT_IMAGE style together select the floating image ad for this
        // view.
        val builder = AdOptions.Builder(248)
        builder.setStyle(AdOptions.Style.FLOAT_IMAGE)
        val options = builder.build()
        AdManager.getInstance().loadAd(floatView, options, object : AdListener {
            override fun onAdLoaded(list: List<AdItemHandler>) {
                floatView.visibility = View.VISIBLE
            }

            override fun onReceiveError(throwable: Throwable) {
                floatView.visibility = View.GONE
            }

            override fun onLeaveApp() {

            }

            override fun onAdDismiss() {
                floatView.visibility = View.GONE
            }
        })
    }

    /**
     * 加载广告弹窗
     */
    private fun loadPopUpAd() {
        // The same preference key is set to true by showGuideIfNeed when the guide is dismissed,
        // so the pop-up ad waits until the user has gone through that guide.
        val key = "__core_function_guide_version_1_1_"
        val hasShowGuide = MarsPreferences.isGuideShowed(key)
        if (!hasShowGuide) {
            return // 没显示过引导提示不显示弹窗
        }

        val options = AdOptions.Builder(124).build()
        // The welfare dialog is scheduled only from this listener: after a failed load, or after
        // the ad is dismissed. A successful load alone schedules nothing.
        AdManager.getInstance().loadAd(this, options, object : AdListener {
            override fun onAdLoaded(list: List<AdItemHandler>) {

            }

            override fun onReceiveError(throwable: Throwable) {
                // Skipped while instance state is saved. The dismiss path below has no such check,
                // and showUnregisterUserWelfareDialogIfNeed re-checks the activity and login state
                // when it finally runs.
                if (!stateSaved) {
                    // 没有广告内容时，1分钟后显示补贴弹窗
                    ToastUtils.postDelayed(Runnable { showUnregisterUserWelfareDialogIfNeed() }, 60 * 1000L)
                }
            }

            override fun onAdDismiss() {
                // 广告关闭后，1分钟后显示补贴弹窗
                ToastUtils.postDelayed(Runnable { showUnregisterUserWelfareDialogIfNeed() }, 60 * 1000L)
            }

            override fun onLeaveApp() {

            }
        })
    }

    /**
     * 生成最近七天的随机询价数量，用于未登录或请求失败时展示。
     */
    private fun buildDailyModel(): MainPageDailyModel {
        // Builds seven entries, oldest first: i = 0 is six days ago and i = 6 is today, because
        // each pass offsets by i - 6.
        val dates = ArrayList<AskPriceCountModel>()
        val calendar = Calendar.getInstance()
        for (i in 0..6) {
            val countModel = AskPriceCountModel()
            // Math.random() * 90 truncated to an int gives a count from 0 to 89.
            countModel.setOfferCount((Math.random() * 90).toInt())

            // The calendar is reset to now on every pass, so the DATE offset does not add up
            // across iterations.
            calendar.setTimeInMillis(System.currentTimeMillis())
            calendar.add(Calendar.DATE, i - 6)
            val dateModel = AskPriceCountModel.DateModel()
            dateModel.setYear(calendar.get(Calendar.YEAR))
            // Calendar.MONTH is zero-based, so January is stored as 0; whatever renders DateModel
            // receives that value as is.
            dateModel.setMonth(calendar.get(Calendar.MONTH))
            dateModel.setDay(calendar.get(Calendar.DATE))

            countModel.setDate(dateModel)
            dates.add(countModel)
            calendar.clear()
        }
        val dailyModel = MainPageDailyModel()
        dailyModel.setCountModelList(dates)
        return dailyModel
    }

    /**
     * Maps each ad handler to an icon using its title, click URL and first image, and keeps the
     * handler for later use.
     */
    private fun buildIconPool(adItemHandlerList: List<AdItemHandler>?): BogusGridWithTitleModel {
        val model = BogusGridWithTitleModel()
        val adIcons = ArrayList<MainPageIconModel>()
        // The list must be non-null, and each handler must have at least one image; fetchData only
        // calls this after checking the list has five or more entries.
        for (i in adItemHandlerList!!.indices) {
            val mainPageIconModel = MainPageIconModel(adItemHandlerList[i].title, adItemHandlerList[i].clickUrl, (adItemHandlerList[i].images[0] as AdItemImages).image, adItemHandlerList[i])
            // Only the entry with this exact title gets a badge; every other icon has none.
            if ("招生模版" == adItemHandlerList[i].title) mainPageIconModel.setBadgeName("热门")
            adIcons.add(mainPageIconModel)
        }
        model.setModelList(adIcons)
        return model
    }

    /**
     * Refreshes the registration-count red dot every time the fragment resumes, not only on first
     * load.
     */
    override fun onResume() {
        super.onResume()
        loadBaomingCount()
    }

    /**
     * A start of loading reloads without the force flag, unlike the login and logout paths, which
     * pass true.
     */
    override fun onStartLoading() {
        reloadData(false)
    }

    /**
     * Shows the dialog once the stored last state was CERT_ING and the current user is now
     * CERT_SUCCESS, comparing enum ordinals. This method never writes the stored state.
     */
    private fun showVerifyStateIfNeed() {
        val marsUser = MarsUserManager.getInstance().marsUser
        if (marsUser != null) {
            if (marsUser.certificationStatus == CertificationStatus.CERT_SUCCESS.ordinal && MarsPreferences.getLastVerifyState() == CertificationStatus.CERT_ING.ordinal) {
                ShowVerifyStateDialogUtils.showVerifyStateDialog("certicif_toast")
            }
        }
    }

    /**
     * Does nothing for logged-out accounts or when no day runner is available for this name.
     */
    private fun checkCurrentVerifyStatus(force: Boolean) {
        val accountManager = AccountManager.getInstance()
        if (!accountManager.isLogin) {
            return
        }
        val context = CallalinConfig.getContext()
        val dayRunner = MarsCustomDayRunner.getRunner(context, "CoachMainFragment.dayRunnerName", 3)
        if (dayRunner == null) {
            return
        }

        // With force set, as after login, the window is ignored. Otherwise the request runs only
        // when the runner reports being outside its custom day window. Inside the window it only
        // logs.
        if (force || !dayRunner.isWithinCustomDay()) {
            // The status request runs on the CallalinConfig executor. The dialog is handed to
            // ToastUtils.post instead of being built on that thread, and any exception drops the
            // check silently.
            CallalinConfig.execute(Runnable {
                try {
                    val coachVerifyStatusModel: CoachVerifyStatusModel? = VerifyHttpHelper.fetchCoachVerifyStatus()
                    if (coachVerifyStatusModel != null) {
                        // Any status above 3 is treated as NO_VERIFY; lower values index
                        // VerifyStatus.values() directly. For example, 5 gives NO_VERIFY and 1
                        // gives values()[1]. An index outside the enum throws and lands in the
                        // catch below.
                        val verifyStatus = if (coachVerifyStatusModel.getCertificationStatus() > 3) VerifyStatusManager.VerifyStatus.NO_VERIFY else VerifyStatusManager.VerifyStatus.values()[coachVerifyStatusModel.getCertificationStatus()]
                        Logger.debug(TAG, "校验认证状态" + verifyStatus)
                        if (verifyStatus == VerifyStatusManager.VerifyStatus.NO_VERIFY) {
                            // The time is recorded only when the coach is unverified, so the
                            // window starts only on runs that show the dialog.
                            dayRunner.saveCurrentTime() // 如果未认证，则保存时间
                            ToastUtils.post(Runnable {
                                val dialog = CoachVerifyDialog()
                                dialog.setCancelable(false)
                                dialog.show()
                            })
                        }
                    }
                } catch (e: Exception) {
                    // do nothing
                }
            })
        } else {
            Logger.info(TAG, "当前任务三天内已经执行了")
        }
    }

    /**
     * Loads student groups only for a logged-in user; forceSync is passed straight to
     * StudentManager.
     */
    private fun syncStudents(forceSync: Boolean) {
        val userManager = MarsUserManager.getInstance()
        if (userManager.isLoggedIn) {
            StudentManager.getInstance().loadStudentGroups(forceSync, null)
        }
    }

    /**
     * Startup sequence for the page: reads the network-load flag, lets the base fragment inflate,
     * registers the login listener, and then starts the independent background loads and checks.
     */
    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        // Read before super.onInflated, so the flag already holds the argument value when the base
        // class runs. The arguments must be present, or !! throws.
        needLoadNetData = arguments!!.getBoolean(NEED_LOAD_NET_DATA_KEY)
        super.onInflated(view, savedInstanceState)

        // Only the listener is registered here; from then on, login and logout trigger reloads
        // through it.
        MarsUserManager.getInstance().addListener(listener)
        syncStudents(true)
        preloadVoicePackages()
        // 显示驾校认证成功的标识
        showVerifyStateIfNeed()
        // Runs on every inflation, but returns at once until the guide preference has been set.
        loadPopUpAd()
        checkCurrentVerifyStatus(false)
        loadFloatAd()
        insertBusinessCardToTopNews()
        RecommendContactManager.getInstance().updateContacts()
    }

    /**
     * Shows the welfare dialog only when MainActivity is current, the dialog is not exhausted in
     * preferences, and nobody is logged in.
     */
    fun showUnregisterUserWelfareDialogIfNeed() {
        if (CallalinConfig.getCurrentActivity() !is MainActivity) {
            return
        }
        if (MarsPreferences.isUnregisterWelfareDialogExhausted()) {
            return
        }
        if (MarsUserManager.getInstance().isLoggedIn) {
            return
        }

        // Fetches the dialog content in the background. The callback checks the current activity
        // again, because it may have changed while the request ran. Content that is null or not
        // online shows nothing.
        runInBackgroundFragment(this, {

            UnregisterUserWelfareTaskApi().welfareFrameContent
        }, { unregisterUserWelfareModel: UnregisterUserWelfareModel? ->
            if (unregisterUserWelfareModel != null && unregisterUserWelfareModel.isOnline
                && CallalinConfig.getCurrentActivity() is MainActivity) {
                val dialog = UnregisterUserWelfareDialog.newInstance(unregisterUserWelfareModel)
                dialog.showDialog()
            }
        }, false, false, null)
    }

    /**
     * Restores the load flag saved in onSaveInstanceState and clears stateSaved, so the pop-up ad
     * error path can schedule the welfare dialog again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            needLoadNetData = savedInstanceState.getBoolean(NEED_LOAD_NET_DATA_KEY)
        }
        stateSaved = false
    }

    /**
     * No-op when the base adapter has not been created yet.
     */
    fun notifyDataSetChanged() {
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Forces a network load: it sets the flag before lazyLoad so canLoad2 returns true, then tries
     * the pop-up ad again.
     */
    fun reload() {
        needLoadNetData = true
        lazyLoad()
        loadPopUpAd()
    }

    /**
     * Keeps the load flag in the bundle so onViewStateRestored can bring it back, and marks state
     * as saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(NEED_LOAD_NET_DATA_KEY, needLoadNetData)
        stateSaved = true
    }

    /**
     * Supplies the default entrance models from DefaultDataUtils.
     */
    override fun buildModels(): List<BaseMainPageModel> {
        return DefaultDataUtils.getHomeEntranceModelList()
    }

    /**
     * The cache key joins FRAGMENT_TAG and LOAD_ALL_KEY, so this page's whole load result is
     * cached under one entry for this fragment.
     */
    override fun createLoadTask(): LoadAllTask {
        return LoadAllTask(CacheUtils.getCacheOfFragment(this), FRAGMENT_TAG, CacheUtils.joinKeys(FRAGMENT_TAG, LOAD_ALL_KEY))
    }

    /**
     * Returns needLoadNetData, the flag set from the arguments, saved state or reload.
     */
    override fun canLoad2(): Boolean {
        return needLoadNetData
    }

    /**
     * Builds the whole page model in one pass. It calls ads and several APIs synchronously, each
     * one waiting for its result. Some failures are caught, leaving a default or null in place; a
     * null section is then skipped by convertToModels.
     */
    override fun fetchData(): RecruitStudentPageModel {
        val pageModel = RecruitStudentPageModel()

        // 顶部广告位
        val top244AdPositionModel = TopAdModel(244)
        pageModel.setTopAdModel(top244AdPositionModel)

        // 中间广告位
        val top274AdPositionModel = TopAdModel(274)
        top274AdPositionModel.paddingTop = DensityUtils.dip2px(10f)
        pageModel.setMiddleAdModel(top274AdPositionModel)

        // ICON池获取
        val appInfoLoader: AdManager.AdResult? = try {
            // Any exception while loading the icon ads becomes a null result, which falls through
            // to the default icon grid below.
            val options = AdOptions.Builder(207).build()
            AdManager.getInstance().loadAdResult(options)
        } catch (e: Exception) {
            null
        }
        // Ad icons are used only when there are at least five. For example, three handlers still
        // give the default grid, and seven give seven ad icons.
        if (CollectionUtils.isNotEmpty(appInfoLoader?.adItemHandlers)) {
            if (appInfoLoader!!.adItemHandlers.size >= 5) {
                pageModel.setIconPool(buildIconPool(appInfoLoader.adItemHandlers))
            } else {
                pageModel.setIconPool(DefaultDataUtils.createIconGridModel())
            }
        } else {
            pageModel.setIconPool(DefaultDataUtils.createIconGridModel())
        }
        // The item type and the five-column layout apply to both the ad grid and the default grid.
        pageModel.iconPool?.itemType = BaseMainPageModel.ItemType.ICON_POLL
        pageModel.iconPool?.setColumnsNum(5)

        // 荣耀时刻
        pageModel.setHonourModel(HonourModel())

        // 大入口
        pageModel.setHomePageBigEntranceModel(DefaultDataUtils.createBigEntranceModel())

        // 校车
        pageModel.setHomeSchoolBusModel(SchoolBusModel())

        // 新用户专享
        val newUserLotteryModel = AskPriceTicketApi().newUserLottery
        // The lottery title and model are set only when the API returns a model marked to show.
        // Otherwise both stay null and drop out of the list.
        if (newUserLotteryModel != null && newUserLotteryModel.isShow) {
            val newUserLotteryTitleModel = TitleModel()
            newUserLotteryTitleModel.setTitle(newUserLotteryModel.name)
            newUserLotteryTitleModel.setSubTitle("砸蛋可获得学员询价")
            newUserLotteryTitleModel.setShowNewIcon(true)
            newUserLotteryTitleModel.setShowRightTextArrow(false)
            // Highlights the leftDays number in red inside the remaining-days text.
            newUserLotteryTitleModel.setRightText(TextUtils.highlightTextSimple(
                "距离结束仅剩  " + newUserLotteryModel.leftDays + "  天",
                newUserLotteryModel.leftDays.toString(), "#FF5A5D", Typeface.NORMAL))
            pageModel.setNewUserLotteryTitleModel(newUserLotteryTitleModel)
            pageModel.setNewUserLotteryModel(newUserLotteryModel)

            // Puts a flag and the lottery image URL into MemoryCache under these keys, but only
            // when the lottery is shown.
            MemoryCache.getInstance().put("OL_SHOW_ASK_PRICE_FLOAT_BUTTON", true)
            MemoryCache.getInstance().put("ASK_PRICE_TAB_FRAGMENT_FLOAT_VIEW_IMAGE_URL", newUserLotteryModel.imageUrl)
        }

        // 科目管理
        pageModel.setRegisterCourseModel(DefaultDataUtils.createCourseManageModel())

        // 教练排行榜
        try {
            // Requests the city ranking with the arguments 1 and 3. On failure, the error is
            // logged and the ranking stays null, so it and its divider are skipped.
            val coachRankModel = CoachRankingApi().getCoachRankingList(RankType.CITY, 1, 3)
            pageModel.setCoachRankingListModel(coachRankModel)
        } catch (e: Exception) {
            Logger.error("e", e)
        }

        // 招生日报标题
        val enrolDailyTitleModel = TitleModel(
            "招生日报",
            "招生情况每日统计，总结更好的招生方法",
            "查看详情",
            "http://jiaxiao.nav.callalin.cn/ask-price/daily",
            false,
            true)
        pageModel.setRecruitStudentTitleModel(enrolDailyTitleModel)

        // 招生日报内容
        var mainPageDailyModel: MainPageDailyModel? = null
        val user = MarsUserManager.getInstance()
        // Logged-in users get the weekly server stats. Logged-out users, or a failed request, get
        // the random seven-day data from buildDailyModel.
        if (user.isLoggedIn) {
            try {
                mainPageDailyModel = MainPageDailyModel()
                val serverModel = InquiryDailyApi().getDailyStat(InquiryDailyFragment.DailyType.WEEK.type)
                // A null server response sets a null count list instead of falling back to random
                // data; only an exception reaches the fallback.
                mainPageDailyModel.setCountModelList(serverModel?.getCountStat())
            } catch (e: Exception) {
                Logger.error("e", e)
                mainPageDailyModel = buildDailyModel()
            }
        } else {
            mainPageDailyModel = buildDailyModel()
        }
        pageModel.setDailyModel(mainPageDailyModel)

        // 教练头条标题
        val topNewsTitleModel = TitleModel("教练头条", "分享到朋友圈，用内容招生更轻松", "查看更多", "", true)
        // The articles come from WechatArticleApi; if that call throws, nothing here catches it.
        pageModel.setTopNewTitleModel(topNewsTitleModel)

        // 当前订阅号文章列表
        pageModel.setArticleModel(WechatArticleApi().articleList)

        // 头条新闻
        pageModel.setTopNewsModel(TopNewsModel())

        // 教练学院
        pageModel.setCoachCollegeModel(CoachCollegeModel())

        // 微视频
        val microVideoModel = MicroVideoModel("首页")
        // Only the first handler of this ad position is attached to the micro video model; any
        // Throwable leaves the model without an ad.
        val options = AdOptions.Builder(375).build()
        try {
            val microVideoAdResult = AdManager.getInstance().loadAdResult(options)
            if (microVideoAdResult != null && CollectionUtils.isNotEmpty(microVideoAdResult.adItemHandlers)) {
                microVideoModel.setAdItemHandler(microVideoAdResult.adItemHandlers.get(0) as AdItemHandler)
            }
        } catch (throwable: Throwable) {
            // do nothing
        }
        pageModel.setMicroVideoModel(microVideoModel)
        return pageModel
    }

    /**
     * The order of these calls is the display order of the home page rows. Entries passed true are
     * followed by a DividerModel.
     */
    override fun convertToModels(item: RecruitStudentPageModel): List<BaseMainPageModel> {
        val models = ArrayList<BaseMainPageModel>()

        addModelIfNotNull(models, item.topAdModel)
        addModelIfNotNull(models, item.iconPool)
        addModelIfNotNull(models, item.honourModel)
        addModelIfNotNull(models, item.homePageBigEntranceModel)
        addModelIfNotNull(models, item.homeSchoolBusModel)
        addModelIfNotNull(models, item.newUserLotteryTitleModel)
        addModelIfNotNull(models, item.newUserLotteryModel)
        addModelIfNotNull(models, item.middleAdModel)
        addModelIfNotNull(models, item.microVideoModel)
        // Ranking, course management, daily stats, top news and college rows get a divider after
        // them; the other rows do not.
        addModelIfNotNull(models, item.coachRankingListModel, true)
        addModelIfNotNull(models, item.registerCourseModel, true)
        addModelIfNotNull(models, item.recruitStudentTitleModel)
        addModelIfNotNull(models, item.dailyModel, true)
        addModelIfNotNull(models, item.topNewTitleModel)
        addModelIfNotNull(models, item.articleModel)
        addModelIfNotNull(models, item.topNewsModel, true)
        addModelIfNotNull(models, item.coachCollegeModel, true)
        return models
    }

    /**
     * 如果模型不为空就添加到模型列表里
     */
    private fun addModelIfNotNull(models: ArrayList<BaseMainPageModel>, model: BaseMainPageModel?, addDivider: Boolean = false) {
        // A null model adds nothing, not even its divider, so optional sections vanish without
        // leaving a separator.
        if (model != null) {
            models.add(model)
            if (addDivider) {
                models.add(DividerModel())
            }
        }
    }

    /**
     * Needs a context. It only searches the RecyclerView children currently attached, so entrance
     * views scrolled out of view are not found.
     */
    fun showGuideIfNeed(onDismissListener: GuideView.OnDismissListener) {
        if (context == null) {
            return
        }

        // One GuideView and one click counter serve every matching entrance.
        val guideView = GuideView(context)
        val childCount = recyclerView.getChildCount()
        guideView.setOnDismissListener(onDismissListener)
        // 所有入口的引导共用同一个点击计数
        var clickCount = 0
        // The guide type is set once here, before any entrance is found or shown.
        guideView.setType(1)
        var index = 0
        val array = ArrayList<Int>()
        // Collects the child positions that hold a HomePageBigEntranceView before any guide is
        // shown.
        while (index < childCount) {
            if (recyclerView.getChildAt(index) is HomePageBigEntranceView) {
                array.add(index)
            }
            index++
        }
        // For each such child, the guide points first at its left entrance. Each pass sets the
        // click listener again on the same GuideView.
        for (i in array) {
            val itemView = recyclerView.getChildAt(i) as HomePageBigEntranceView
            guideView.show(activity, itemView.leftEntrance, "学员询价移动到这里啦！", 0, DensityUtils.dip2px(8f))
            guideView.setOnClickListener {
                // The first click moves the guide to the right entrance and counts up; the second
                // click dismisses it.
                if (clickCount > 0) {
                    guideView.dismiss()
                    // Setting this key on dismissal lets loadPopUpAd proceed from then on.
                    MarsPreferences.setGuideShowed("__core_function_guide_version_1_1_", true)
                } else {
                    guideView.update(itemView.rightEntrance, "科二、科三语音播报都在这里啦！", 0, DensityUtils.dip2px(8f))
                    clickCount++
                }
            }
        }
    }

    /**
     * The page's statistics name.
     */
    override fun getStatName(): String {
        return "教练宝典"
    }

    /**
     * The layout must contain mars__float_view, which loadFloatAd looks up and casts to AdView.
     */
    override fun getLayoutResId(): Int {
        return R.layout.mars_coach_fragment_main
    }

    companion object {

        /**
         * Also used as the first part of the cache key in createLoadTask.
         */
        const val FRAGMENT_TAG = "recruit_student_fragment"
        const val LOAD_ALL_KEY = "all"
        /**
         * The same key is used for the fragment arguments and for the saved instance state bundle.
         */
        const val NEED_LOAD_NET_DATA_KEY = "extra.need.load.net.data"
        /**
         * Log tag built from the class's simple name.
         */
        var TAG: String = CoachMainFragment::class.java.simpleName
    }
}
