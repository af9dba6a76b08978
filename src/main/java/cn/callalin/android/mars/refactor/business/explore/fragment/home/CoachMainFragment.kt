/*
 * Builds a coach home page as a scrolling list and wires the ads, dialogs and user events around
 * it. loadInBackground assembles one RecruitStudentPageModel from ad requests, network APIs and
 * local defaults. convertToModels then flattens it into ordered list items separated by dividers.
 * onInflated registers a user listener, syncs students, checks certification, loads the popup and
 * float ads and installs a business-card adapter. A process-wide preloaded flag, set by login and
 * user-change callbacks, is passed to loadData on the next onStartLoading and then cleared.
 * needLoadNetData comes from arguments, survives state saves, gates shouldLoad and is forced true
 * by reload.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment.home

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.mars.AdvertId
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.manager.vo.CertificationStatus
import cn.callalin.android.mars.manager.vo.UserRole
import cn.callalin.android.mars.refactor.business.coach.UnregisterUserWelfareDialog
import cn.callalin.android.mars.refactor.business.coach.http.UnregisterUserWelfareTaskApi
import cn.callalin.android.mars.refactor.business.explore.ShowVerifyStateDialogUtils
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.explore.activity.ExploreActivity
import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel
import cn.callalin.android.mars.refactor.business.explore.model.BogusGridWithTitleModel
import cn.callalin.android.mars.refactor.business.explore.model.RecruitStudentPageModel
import cn.callalin.android.mars.refactor.business.explore.model.VoiceContainerModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.DividerModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageDailyModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MainPageIconModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TitleModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TopAdModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TopNewsModel
import cn.callalin.android.mars.refactor.business.explore.utils.DefaultDataUtils
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView
import cn.callalin.android.mars.refactor.business.home.RedPointManager
import cn.callalin.android.mars.refactor.business.home.http.WechatArticleApi
import cn.callalin.android.mars.refactor.business.home.mvp.model.CoachCollegeModel
import cn.callalin.android.mars.refactor.business.microschool.fragment.RecruitStudentDailyFragment
import cn.callalin.android.mars.refactor.business.microschool.http.AskPriceDailyApi
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceCountModel
import cn.callalin.android.mars.refactor.business.ranking.http.CoachRankingApi
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RankType
import cn.callalin.android.mars.refactor.business.student.contact.RecommendContactManager
import cn.callalin.android.mars.refactor.business.topnews.CoachBusinessCard
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.view.guide.GuideView
import cn.callalin.android.qichetoutiao.lib.detail.DetailsInsertViewManager
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView

import java.util.Calendar

import pagedata.IPageData

/**
 * 首页中的"教练宝典"
 */
class CoachMainFragment : BaseMainPageFragment<RecruitStudentPageModel>() {

    /**
     * True from onSaveInstanceState until onViewStateRestored. The popup ad's error callback
     * checks it so it schedules no dialog work while state is saved.
     */
    private var stateSaved: Boolean = false
    /**
     * Read from arguments in onInflated, written to and read back from saved state, and returned
     * by shouldLoad. reload sets it to true.
     */
    private var needLoadNetData: Boolean = true

    companion object {

        /**
         * Lives in the companion, so all instances in the process share it. Login and user-change
         * callbacks set it, and onStartLoading reads and clears it.
         */
        private var preloaded: Boolean = false

        const val FRAGMENT_TAG = "recruit_student_fragment"

        const val ALL_TAG = "all"

        const val EXTRA_NEED_LOAD_NET_DATA = "extra.need.load.net.data"

        private fun setPreloaded(preloaded: Boolean) {
            this.preloaded = preloaded
        }

        private fun isPreloaded(): Boolean {
            return preloaded
        }
    }

    /**
     * Registered with MarsUserManager in onInflated. Login and user-change events set the preload
     * flag and, while the fragment is added, reload the page with loadData(true).
     */
    private val userListener = object : MarsUserListener {
        override fun onUserUpdated(marsUser: MarsUser) {}

        override fun onUserLoggedIn(marsUser: MarsUser) {
            // Guards the later activity!! uses. Nothing happens at all when there is no host
            // activity or it is finishing.
            if ((activity == null) || activity!!.isFinishing) {
                return
            }
            setPreloaded(true)

            syncStudents(true)
            // A login whose role is not COACH finishes the host activity. loadData(true) below
            // still runs if the fragment is still added.
            if (marsUser.role != UserRole.COACH && isAdded) {
                activity!!.finish()
            }

            if (isAdded) {
                loadData(true)
            }
        }

        override fun onLoginCancelled() {

        }

        override fun onUserChanged(user: MarsUser?) {
            setPreloaded(true)

            if (isAdded) {
                loadData(true)
            }

        }
    }

    override fun convertToModels(recruitStudentPageModel: RecruitStudentPageModel?): List<BaseMainPageModel> {
        return buildPageItems(recruitStudentPageModel)
    }

    override fun loadInBackground(): RecruitStudentPageModel {
        return buildRecruitStudentModel()
    }

    /**
     * The order matters. The flag is read before it is reset, so one preceding login or user
     * change yields a single loadData(true), and later starts pass false.
     */
    override fun onStartLoading() {
        // 用户登录后的预加载
        loadData(isPreloaded())
        setPreloaded(false)
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        // arguments must be non-null or !! throws. A bundle without the key yields false. The
        // value is set before super.onInflated runs.
        needLoadNetData = arguments!!.getBoolean(EXTRA_NEED_LOAD_NET_DATA)

        super.onInflated(view, savedInstanceState)

        MarsUserManager.getInstance().addListener(userListener)
        syncStudents(true)

        // These run once per inflation, in this order, after the listener is registered and
        // students are synced.
        checkCertificationStatus()
        loadPopupAd()
        loadFloatAdView()
        insertBusinessCardToTopNews()
        // 推荐学员
        RecommendContactManager.getInstance().loadRecommendContacts()
        // Each time scrolling comes to rest, the red point state is refreshed.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RedPointManager.getInstance().refreshRedPoint()
                }
            }
        })

        // showGuideIfNeed sets this same key to true. Until then the list is scrolled down by
        // 10000 px here, and loadPopupAd loads nothing.
        if (!MarsPreferences.getBoolean("Coach_Main_Fragment_Yueke_Manager")) {
            recyclerView.smoothScrollBy(0, 10000) // 引导尚未展示过时，先滚动列表
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_NEED_LOAD_NET_DATA, needLoadNetData)
        stateSaved = true
    }

    /**
     * A null bundle keeps the value read from arguments. Clearing stateSaved here lets the popup
     * error path post dialogs again.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            needLoadNetData = savedInstanceState.getBoolean(EXTRA_NEED_LOAD_NET_DATA)
        }
        stateSaved = false
    }

    /**
     * 加载首页弹窗广告
     */
    private fun loadPopupAd() {
        // The popup ad is only requested after the booking-management guide has been shown once.
        if (MarsPreferences.getBoolean("Coach_Main_Fragment_Yueke_Manager")) {
            AdManager.getInstance().loadAd(this, AdOptions.Builder(AdvertId.getCodeC()).build(),
                    object : AdListener {
                        override fun onAdDismiss() {
                            // After the ad closes, the welfare check is posted to run 60,000 ms
                            // later (1000 × 60), and the verify dialog is shown if needed.
                            ToastUtils.postDelayed(Runnable { showUnregisterWelfareIfNeed() }, 1000L * 60)
                            ShowVerifyStateDialogUtils.showVerifyDialogIfNeeded()
                        }

                        override fun onLeaveApp() {

                        }

                        override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {

                        }

                        // On a load error this does the same as dismissal, but only when instance
                        // state is not currently saved. The dismiss path has no such check.
                        override fun onReceiveError(throwable: Throwable) {
                            if (!stateSaved) {
                                ToastUtils.postDelayed(Runnable { showUnregisterWelfareIfNeed() }, 1000L * 60)
                                ShowVerifyStateDialogUtils.showVerifyDialogIfNeeded()
                            }

                        }
                    })
        }
    }

    /**
     * 加载浮动广告栏
     */
    private fun loadFloatAdView() {
        // Requires the fragment view to exist and to contain float_ad_view. Otherwise the cast of
        // null to the non-null AdView type throws.
        val view = getView()?.findViewById<View>(R.id.float_ad_view) as AdView
        val options = AdOptions.Builder(AdvertId.getCodeE())
        options.setStyle(AdOptions.Style.FLOAT_IMAGE)

        // Visibility follows the callbacks: VISIBLE once items load, GONE on dismissal or on an
        // error.
        AdManager.getInstance().loadAd(view, options.build(),
                object : AdListener {
                    override fun onAdDismiss() {
                        view.visibility = View.GONE
                    }

                    override fun onLeaveApp() {

                    }

                    override fun onAdLoaded(adItemHandlers: List<AdItemHandler>) {

                        view.visibility = View.VISIBLE
                    }

                    override fun onReceiveError(throwable: Throwable) {
                        view.visibility = View.GONE
                    }
                })
    }

    /**
     * 向头条详情页插入教练名片
     */
    private fun insertBusinessCardToTopNews() {
        // Each call inflates a CoachBusinessCard from the given root view.
        val businessViewCreator = object : DetailsInsertViewManager.InsertViewAdapter {
            override fun createView(rootView: ViewGroup, offset: Long): View {
                return createBusinessCard(rootView, offset)
            }

            private fun createBusinessCard(rootView: ViewGroup, offset: Long): CoachBusinessCard {
                return CoachBusinessCard.inflateFromParent(rootView)
            }
        }

        val manager = DetailsInsertViewManager.getInstance()
        // The adapter is set on the shared DetailsInsertViewManager instance, not per fragment.
        manager.setInsertViewAdapter(businessViewCreator)
    }

    private fun checkCertificationStatus() {
        val marsUserManager = MarsUserManager.getInstance()
        val user = marsUserManager.getUser()
        // Fires only on a transition: the current user is CERT_SUCCESS and the last stored status
        // is CERT_ING. Both sides are compared as enum ordinals.
        if ((user != null)
                && (user.certificationStatus == CertificationStatus.CERT_SUCCESS.ordinal)
                && (MarsPreferences.getLastCertificationStatus() == CertificationStatus.CERT_ING.ordinal)) {
            ShowVerifyStateDialogUtils.showVerifyDialog()
        }
    }

    override fun readArguments(bundle: Bundle?) {

    }

    /**
     * The category is derived from this fragment, and the position from FRAGMENT_TAG with ALL_TAG.
     */
    override fun createLoadTask(): BaseMainPageFragment<RecruitStudentPageModel>.LoadAllTask {
        val category = IPageData.forFragment(this)
        val position = IPageData.forTag(FRAGMENT_TAG, ALL_TAG)
        return LoadAllTask(category, FRAGMENT_TAG, position)
    }

    /**
     * Default models from DefaultDataUtils, used as the list's initial data.
     */
    override fun createListData(): List<BaseMainPageModel> {
        return DefaultDataUtils.getRecruitAndCourseModels()
    }

    override fun shouldLoad(): Boolean {
        return needLoadNetData
    }

    // 刷新数据，再请求一次网络
    fun reload() {
        needLoadNetData = true
        refreshData()
        loadPopupAd()
    }

    /**
     * Makes blocking calls (loadAdSync and the API getters return values directly). Ad, ranking
     * and daily failures are caught. An exception from WechatArticleApi is not caught here and
     * propagates to the caller.
     */
    protected fun buildRecruitStudentModel(): RecruitStudentPageModel {

        val recruitStudentPageModel = RecruitStudentPageModel()

        val topAdModel = TopAdModel(AdvertId.getKeyD())
        recruitStudentPageModel.topAdModel = topAdModel

        val middleAdModel = TopAdModel(AdvertId.getStored())
        recruitStudentPageModel.middleAdModel = middleAdModel

        // Any exception from the synchronous ad load is swallowed. adResult stays null and the
        // default icon pool is used.
        var adResult: AdManager.AdResult? = null
        try {
            val optionsF = AdOptions.Builder(AdvertId.getCodeF()).build()
            adResult = AdManager.getInstance().loadAdSync(optionsF)
        } catch (e: Exception) {
        }

        // 图标池
        val bogusGridWithTitleModel: BogusGridWithTitleModel?
        if (CollectionUtils.isNotEmpty(adResult?.adItemHandlers)) {
            // The ad items are used only when there are at least 4. For example, 3 handlers fall
            // back to the default pool, while 5 handlers become a five-icon pool.
            if (adResult!!.adItemHandlers.size < 4) {
                bogusGridWithTitleModel = DefaultDataUtils.getRecruitPollModel()
            } else {
                bogusGridWithTitleModel = buildIconPool(adResult!!.adItemHandlers)
            }
        } else {
            bogusGridWithTitleModel = DefaultDataUtils.getRecruitPollModel()
        }
        // The safe call tolerates a null pool. The item type is set whichever branch produced it.
        bogusGridWithTitleModel?.itemType = BaseMainPageModel.ItemType.ICON_POLL
        recruitStudentPageModel.iconPool = bogusGridWithTitleModel

        // 语音模块
        val voiceContainerModel = VoiceContainerModel()
        recruitStudentPageModel.voiceContainerModel = voiceContainerModel

        // 约课管理
        recruitStudentPageModel.registerCourseModel = DefaultDataUtils.getCourseManageModel()

        // 排行榜
        try {
            // On failure the exception is only logged, and coachRankingListModel keeps whatever
            // value it had. buildPageItems skips it if it is null.
            recruitStudentPageModel.coachRankingListModel = CoachRankingApi().getCoachRanking(RankType.CITY, 1, 3)
        } catch (e: Exception) {
            Logger.d("e", e)
        }

        val recruitStudentTitleModel = TitleModel(
                "招生日报",
                "招生情况每日统计，总结更好的招生方法",
                "查看详情",
                "http://navigation.example/ask-price/daily",
                false,
                true)
        recruitStudentPageModel.recruitStudentTitleModel = recruitStudentTitleModel
        var mainPageDailyModel: MainPageDailyModel
        val manager = MarsUserManager.getInstance()
        // Logged-in users get the weekly statistics from AskPriceDailyApi. A null response leaves
        // countModelList null rather than using defaults. An exception, or being logged out, uses
        // buildDefaultDailyModel instead.
        if (manager.isLoggedIn()) {
            try {
                mainPageDailyModel = MainPageDailyModel()
                val askPriceDailyModel = AskPriceDailyApi().getAskPriceDaily(RecruitStudentDailyFragment.DailyType.WEEK.type)
                mainPageDailyModel.countModelList = askPriceDailyModel?.countStat
            } catch (e: Exception) {
                Logger.d("e", e)
                mainPageDailyModel = buildDefaultDailyModel()
            }

        } else {
            mainPageDailyModel = buildDefaultDailyModel()
        }
        recruitStudentPageModel.dailyModel = mainPageDailyModel

        val topNewTitleModel = TitleModel(
                "教练头条",
                "分享到朋友圈，用内容招生更轻松",
                "查看更多",
                "",
                true)
        recruitStudentPageModel.topNewTitleModel = topNewTitleModel

        val wechatArticleModel = WechatArticleApi().getArticleList()
        recruitStudentPageModel.articleModel = wechatArticleModel

        val topNewsModel = TopNewsModel()
        recruitStudentPageModel.topNewsModel = topNewsModel

        val coachCollegeModel = CoachCollegeModel()
        recruitStudentPageModel.coachCollegeModel = coachCollegeModel

        return recruitStudentPageModel
    }

    /**
     * Produces seven entries, oldest first. Entry i is dated i − 6 days from now: i = 0 is six
     * days ago, i = 6 is today. Each offerCount is Math.random() × 90 truncated, so 0 to 89. month
     * comes from Calendar.MONTH and is zero-based (January is 0).
     */
    private fun buildDefaultDailyModel(): MainPageDailyModel {

        val countModelList = ArrayList<AskPriceCountModel>()
        val javaCalendar = Calendar.getInstance()
        for (i in 0..6) {
            val offerCountModel = AskPriceCountModel()
            offerCountModel.offerCount = (Math.random() * 90).toInt()
            // The calendar is reset to now before each add, so the offsets do not accumulate
            // across iterations.
            javaCalendar.timeInMillis = System.currentTimeMillis()
            javaCalendar.add(Calendar.DAY_OF_MONTH, i - 6)
            val dateModel = AskPriceCountModel.DateModel()
            dateModel.year = javaCalendar.get(Calendar.YEAR)
            dateModel.month = javaCalendar.get(Calendar.MONTH)
            dateModel.day = javaCalendar.get(Calendar.DAY_OF_MONTH)
            offerCountModel.date = dateModel
            countModelList.add(offerCountModel)
            javaCalendar.clear()
        }

        val dailyModel = MainPageDailyModel()
        dailyModel.countModelList = countModelList
        return dailyModel
    }


    /**
     * One icon per handler, in order: title, click URL, the first image and the handler itself. An
     * item with no images makes adImages[0] throw. The item titled "招生模版" gets the badge "热门".
     */
    private fun buildIconPool(adItemHandlers: List<AdItemHandler>?): BogusGridWithTitleModel  {

        val bogusGridWithTitleModel = BogusGridWithTitleModel()

        val poolIconModelList = ArrayList<MainPageIconModel>()
        for (index in adItemHandlers!!.indices) {
            poolIconModelList.add(MainPageIconModel(adItemHandlers!![index].adTitle, adItemHandlers!![index].clickUrl,
                    adItemHandlers!![index].adImages[0].image,
                    adItemHandlers!![index]).apply {
                if ("招生模版" == adItemHandlers!![index].adTitle) {
                    badgeName = "热门"
                }
            })
        }
        bogusGridWithTitleModel.modelList = poolIconModelList

        return bogusGridWithTitleModel
    }

    /***
     * 展示引导效果
     */
    fun showGuideIfNeed(onDismissListener : GuideView.OnDismissListener) {

        // Only the RecyclerView's currently attached children are scanned. If no
        // BogusGridWithTitleView titled "约课管理" is on screen, nothing is shown and the preference
        // stays false.
        var bogusGridWithTitleView: BogusGridWithTitleView ?= null
        (0 until recyclerView.childCount)
                .filter { recyclerView.getChildAt(it) is BogusGridWithTitleView }
                .forEach {
                    bogusGridWithTitleView = recyclerView.getChildAt(it) as BogusGridWithTitleView
                    // Works as a continue: grids with any other title are skipped.
                    if ("约课管理" != bogusGridWithTitleView!!.getTitleView().title.text) {
                        return@forEach
                    }

                    if (bogusGridWithTitleView == null) {
                        return
                    }

                    // Walks four tips across grid items 0 to 3. Item 0 is shown first and index
                    // becomes 1. Clicks show items 1, 2 and 3, leaving index at 4. The next click
                    // satisfies index > 3 and dismisses the guide.
                    var index = 0
                    val tips =
                            arrayOf("学员约车信息实时查看", "新学员第一次约车在这里确认", "选择学员主动帮他约课练车", "点击这里邀请学员来上课")
                    val guideView = GuideView(context)
                    guideView.type = 1
                    // The item view at index is the anchor. 20 dp is converted to pixels for the
                    // offset.
                    guideView.show(activity, bogusGridWithTitleView!!.getBogusGridView().getItemView(index), tips[index], UiUtils.dip2px(20f));
                    index ++
                    guideView.setOnClickListener({
                        if (index > 3) {
                            guideView.dismiss()
                        } else {
                            guideView.refresh(bogusGridWithTitleView!!.getBogusGridView().getItemView(index), tips[index], UiUtils.dip2px(20f));
                            index ++
                        }
                    })
                    guideView.setOnDismissListener(onDismissListener)
                    // Marking the guide as shown enables loadPopupAd and stops the initial scroll
                    // in onInflated.
                    MarsPreferences.putBoolean("Coach_Main_Fragment_Yueke_Manager", true)
                }
    }

    /***
     * 显示未注册用户福利弹窗
     */
    fun showUnregisterWelfareIfNeed(){

        // Three early exits come first: the current activity is not ExploreActivity, the isAppOnce
        // preference is true, or a user is logged in.
        val isMainActivity = (CallalinConfig.getCurrentActivity() is ExploreActivity)
        if (!isMainActivity) {
            return
        }
        val appOnce = MarsPreferences.isAppOnce()
        if (appOnce) {
            return
        }
        val userIsLogin = MarsUserManager.getInstance().isLoggedIn()
        if (userIsLogin) {
            return
        }
        // The welfare content loads in the background. A null result or one that is not online
        // shows nothing. The activity is checked again because the current activity can change
        // while the request runs.
        runInBackground(this, {
            UnregisterUserWelfareTaskApi().loadWelfareFrameContent()
        }, {
            if (it == null || !it.isOnline) {
                return@runInBackground
            }
            if (CallalinConfig.getCurrentActivity() is ExploreActivity) {
                UnregisterUserWelfareDialog
                        .create(it)
                        .showDialog()
            }
        })

    }

    /**
     * Fixed section order: top ad, icon pool, voice, middle ad, course management, ranking, daily
     * title and data, news title, articles and news, college. A divider follows the middle ad and
     * each later section, six in all. A null model, topAdModel or middleAdModel makes !! throw.
     * Every other null field is skipped.
     */
    protected fun buildPageItems(recruitStudentPageModel: RecruitStudentPageModel?): List<BaseMainPageModel> {
        val items = ArrayList<BaseMainPageModel>()
        addIfNotNull(items, recruitStudentPageModel?.topAdModel!!)
        addIfNotNull(items, recruitStudentPageModel.iconPool)
        addIfNotNull(items, recruitStudentPageModel.voiceContainerModel)
        addIfNotNull(items, recruitStudentPageModel.middleAdModel!!)

        addIfNotNull(items, DividerModel())
        addIfNotNull(items, recruitStudentPageModel.registerCourseModel)

        addIfNotNull(items, DividerModel())
        addIfNotNull(items, recruitStudentPageModel.coachRankingListModel)

        addIfNotNull(items, DividerModel())
        addIfNotNull(items, recruitStudentPageModel.recruitStudentTitleModel)
        addIfNotNull(items, recruitStudentPageModel.dailyModel)

        addIfNotNull(items, DividerModel())
        addIfNotNull(items, recruitStudentPageModel.topNewTitleModel)
        addIfNotNull(items, recruitStudentPageModel.articleModel)
        addIfNotNull(items, recruitStudentPageModel.topNewsModel)

        addIfNotNull(items, DividerModel())
        addIfNotNull(items, recruitStudentPageModel.coachCollegeModel)

        addIfNotNull(items, DividerModel())
        return items
    }

    private fun addIfNotNull(items: ArrayList<BaseMainPageModel>, pageModel: BaseMainPageModel?) {
        if (pageModel != null) {
            items.add(pageModel)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__recycler_fragment_recruit_student
    }

    override fun getStatName(): String {
        return "教练宝典"
    }

    /**
     * Only a logged-in user triggers a group reload. showLoading is passed through, and the second
     * argument is always null here.
     */
    private fun syncStudents(showLoading: Boolean) {
        val manager = MarsUserManager.getInstance()
        if (manager.isLoggedIn()) {
            StudentManager.getInstance().reloadGroups(showLoading, null)
        }
    }
}
