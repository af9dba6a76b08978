/*
 * Builds the coach app's "my" page as a vertical list of section models. fetchData gathers user,
 * ranking, entrance, advert and service data; each remote call is guarded, so a failure leaves
 * only its own section partly empty. convertToModels then turns that data into an ordered list
 * with dividers, which a cache-backed load task delivers to the page. onStartLoading also starts
 * background checks that switch red dots on the mine page for profile completeness, coupons and
 * gifts. A scroll listener adds up the vertical offset in scrollDy, which drives the title alpha
 * callback and is saved and restored with the instance state.
 */
package cn.callalin.android.mars.coach.business.main.fragment.home

import cn.callalin.android.sdk.advert.ad.AdManager
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import cache.CacheStore
import cache.CacheUtils
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.home.reddot.RedDotModel
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel
import cn.callalin.android.mars.coach.business.main.model.MyPageModel
import cn.callalin.android.mars.coach.business.main.mvp.model.CommonUseEntranceModel
import cn.callalin.android.mars.coach.business.main.mvp.model.DividerModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MarsUserAdaptModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MyPageBottomShareModel
import cn.callalin.android.mars.coach.business.main.mvp.model.RankingAdaptModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel
import cn.callalin.android.mars.coach.business.main.ranking.RankType
import cn.callalin.android.mars.coach.business.main.ranking.http.CoachRankingApi
import cn.callalin.android.mars.coach.business.main.utils.DefaultDataUtils
import cn.callalin.android.mars.coach.business.main.utils.ViewUtils
import cn.callalin.android.mars.coach.business.my.MyPageDefaultDataUtils
import cn.callalin.android.mars.coach.business.my.MyPageTitleAlphaListener
import cn.callalin.android.mars.coach.business.my.http.MyPageApi
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel
import cn.callalin.android.mars.coach.business.my.settings.http.GiftApi
import cn.callalin.android.mars.coach.business.my.settings.http.MySettingApi
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.main.inquiry.discount.CouponApi
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager
import cn.callalin.android.mars.common.api.CoachGetInfoIntegrityApi
import cn.callalin.android.mars.common.api.pojo.CoachGetInfoIntegrity
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.WechatHelper
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.ContactScanner
import cn.callalin.android.sdk.advert.ad.AdOptions
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils

class MyFragment : BaseMainPageFragment<MyPageModel>() {
    /**
     * Optional receiver of title alpha changes; while it is null, updateTitleAlpha has no effect.
     */
    var titleAlphaListener: MyPageTitleAlphaListener? = null

    /**
     * Vertical scroll in pixels since the list was last at the top, kept at zero or above; reset
     * after each finished load and restored from the saved bundle.
     */
    private var scrollDy: Float = 0F

    /**
     * On logout the mine-page dots are cleared before the reload, so dots set for the previous
     * user are gone when the page rebuilds; a successful login only forces a reload.
     */
    private val userListener: MarsUserListener = object : SimpleMarsUserListener() {
        override fun onLogout(user: MarsUser?) {
            HomePageRedDotManager.clearDots(HomePageRedDotManager.PAGE.MINE)
            reloadData(true)
        }

        override fun onLoginSucceed(user: MarsUser) {
            reloadData(true)
        }
    }

    /**
     * No fragment arguments are read.
     */
    override fun initArguments(bundle: Bundle?) {

    }

    /**
     * Builds the whole page model in one pass; sections that need no network are always filled,
     * and each remote call catches its own exception so the rest of the model is still returned.
     */
    override fun fetchData(): MyPageModel {
        val model = MyPageModel()

        var isLoadRankingData = false

        val user = MarsUserManager.getInstance().marsUser
        // Only a present user whose role is COACH sets the flag; a null user or null role leaves
        // it false, and the flag also decides which common entrance list is built.
        if (user != null && user.role != null && UserRole.COACH == user.role) {
            isLoadRankingData = true
        }

        // 用户状态
        val marsUserAdaptModel = MarsUserAdaptModel()
        marsUserAdaptModel.marsUser = MarsUserManager.getInstance().marsUser
        marsUserAdaptModel.verifyStatus = VerifyStatusManager.getInstance().currentStatus
        model.marsUserAdaptModel = marsUserAdaptModel

        // 排行榜
        val rankingAdaptModel = RankingAdaptModel()
        // Ranking is requested for logged-out visitors and for coaches and skipped for logged-in
        // non-coaches; when skipped or failing, rankingListModel stays unset while verifyStatus is
        // still filled in.
        if (!MarsUserManager.getInstance().isLoggedIn || isLoadRankingData) {
            try {
                rankingAdaptModel.rankingListModel = CoachRankingApi().getCoachRankingList(RankType.CITY, 1, 3)
            } catch (e: Exception) {
                logException(e)
            }
        }
        rankingAdaptModel.verifyStatus = VerifyStatusManager.getInstance().currentStatus
        model.rankingAdaptModel = rankingAdaptModel

        // 常用入口
        model.commonUseEntranceModel = buildCommonUseEntrance(isLoadRankingData)

        // The top advert section is always created, so it always appears in the converted list.
        model.adModel = TopAdModel(302)

        // The micro video section is always added; it gets an advert handler only when loading one
        // succeeds.
        val item = MicroVideoModel("首页")
        loadAdItemHandler(item)
        model.microVideoModel = item

        // 教练服务
        model.coachServiceModel = MyPageDefaultDataUtils.getServiceContainer()
        // 其他
        model.coachOthers = MyPageDefaultDataUtils.getOtherContainer()

        model.bottomShareModel = MyPageBottomShareModel()

        return model
    }

    /**
     * The order of the calls below is the order on screen; a null result returns null rather than
     * an empty list.
     */
    override fun convertToModels(result: MyPageModel?): List<BaseMainPageModel>? {
        if (result == null) {
            return null
        }
        val dataList = ArrayList<BaseMainPageModel>()

        addModelIfPresent(dataList, result.marsUserAdaptModel)
        addModelIfPresent(dataList, result.rankingAdaptModel)
        addModelIfPresent(dataList, result.commonUseEntranceModel, divider = true)
        addModelIfPresent(dataList, result.adModel)
        addModelIfPresent(dataList, result.microVideoModel)
        addModelIfPresent(dataList, result.coachServiceModel, divider = true)
        addModelIfPresent(dataList, result.coachOthers, divider = true)
        addModelIfPresent(dataList, result.bottomShareModel, divider = true)

        return dataList
    }

    /**
     * A divider is appended only after a non-null model and only when asked, so a missing section
     * leaves no stray divider; for example, a present entrance model gives [entrance, divider].
     */
    private fun addModelIfPresent(list: ArrayList<BaseMainPageModel>, model: BaseMainPageModel?, divider: Boolean = false) {
        if (model != null) {
            list.add(model)
            if (divider) {
                list.add(DividerModel())
            }
        }
    }

    /**
     * Forces a full reload, then starts three checks whose red-dot updates do not depend on the
     * reload's result.
     */
    override fun onStartLoading() {
        reloadData(true)
        loadCoachServiceInfo()
        loadNewGiftData()
        loadGouponRedDot()
    }

    /**
     * Any Throwable from the advert SDK is swallowed, leaving adItemHandler unset; when several
     * handlers come back, only the first is used.
     */
    private fun loadAdItemHandler(model: MicroVideoModel) {
        val adOption = AdOptions.Builder(375).build()
        try {
            var result = AdManager.getInstance().loadAdResult(adOption)
            if (result != null && CollectionUtils.isNotEmpty(result?.adItemHandlers)) {
                // 只取第一个广告
                model.adItemHandler = result?.adItemHandlers?.get(0)
            }
        } catch (e: Throwable) {
            // 异常捕获
        }
    }

    /**
     * isCoach is the role flag from fetchData. Logged-in coaches get the default icons plus at
     * most one follow icon, invite and follow dot updates, and possibly an overdue coin count.
     * Everyone else gets the default icons with no network calls.
     */
    private fun buildCommonUseEntrance(isCoach: Boolean): CommonUseEntranceModel {
        val commonUseEntranceModel = CommonUseEntranceModel()
        if (MarsUserManager.getInstance().isLoggedIn && isCoach) {
            val list = ArrayList<MyPageIconItemModel>()
            // 添加常用组件
            list.addAll(MyPageDefaultDataUtils.iconItems)

            try {
                val followOfficialData = MyPageApi().followOfficialData
                if (followOfficialData != null) {
                    if (StringUtils.isNotEmpty(followOfficialData.customerServiceWechatAccount)) {
                        // Stored globally so the verify dialog's positive button can copy this
                        // account later.
                        WechatHelper.wechatNumber = followOfficialData.customerServiceWechatAccount
                    }

                    // 订阅号优先，然后是服务号，最后是微信客服
                    if (!followOfficialData.isSubscriptionAccount && StringUtils.isNotEmpty(followOfficialData.subscriptionAccountUrl)) {
                        addFollowOfficialIcon(followOfficialData.subscriptionAccountUrl, list)
                    } else if (!followOfficialData.isServiceAccount && StringUtils.isNotEmpty(followOfficialData.serviceAccountUrl)) {
                        addFollowOfficialIcon(followOfficialData.serviceAccountUrl, list)
                    } else if (StringUtils.isNotEmpty(followOfficialData.customerServiceWechatAccount)) {
                        addFollowOfficialIcon("", list)
                    }
                }
            } catch (e: Exception) {
                logException(e)
            }

            // The invite-coach dot stays on until the entry has been clicked.
            if (!MarsVariableCollection.isClickedInvitedCoach) {
                HomePageRedDotManager.addMineDot(RedDotItem.YQJL.title, false)
            } else {
                HomePageRedDotManager.removeMineDot(RedDotItem.YQJL.title, false)
            }

            commonUseEntranceModel.itemList = list

            // Coin summary is fetched only until the overdue guide has been clicked; otherwise
            // overdueCoin keeps its default.
            if (!MarsPreferences.isClickedCoinOverdueGuide()) {
                try {
                    val result = MySettingApi().jifenSummary
                    if (result != null) {
                        commonUseEntranceModel.overdueCoin = result.overdueCoin
                    }
                } catch (e: Exception) {
                    logException(e)
                }
            }
        } else {
            commonUseEntranceModel.itemList = MyPageDefaultDataUtils.iconItems
        }

        return commonUseEntranceModel
    }

    /**
     * Logs only the message at debug level, tagged with the class name; a null exception is
     * ignored.
     */
    private fun logException(e: Exception?) {
        if (e != null) {
            Logger.d(MyFragment::class.java.name, e.message)
        }
    }

    // 提交认证资料后提示添加微信客服
    private fun joinQQGroupIfNeed() {
        // Runs on every resume; the flag is cleared before the dialog is built, so each time it is
        // set the dialog shows at most once, and only while the fragment is active.
        if (MarsVariableCollection.isShowVerifyDialog && isFragmentActive(this)) {
            MarsVariableCollection.setShowVerifyDialog(false)
            MarsAlertDialog.Builder()
                    .setTitle("温馨提示")
                    .setContent("资料已经提交，请等待结果审核，" +
                            "您现在获得添加微信专属客服权益，是否添加")
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText2("取消")
                    .setPositiveButtonText("确定")
                    .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            MarsUtils.copyWechatAccount(WechatHelper.wechatNumber)
                            // The positive button copies the stored account and records an event
                            // that depends on whether verification is in process or failed; any
                            // other status records no event.
                            if (VerifyStatusManager.getInstance().getCurrentStatus() === VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                                MarsUtils.onEvent("立即加入-教练认证-提交认证")
                            } else if (VerifyStatusManager.getInstance().getCurrentStatus() === VerifyStatusManager.VerifyStatus.VERIFY_FAILED) {
                                MarsUtils.onEvent("立即加入-重新认证-提交认证")
                            }
                        }
                    })
                    .build()
                    .showDialog()
        }
    }

    /**
     * Logged-in users only. It loads profile integrity and scans contacts in the background, then
     * switches one dot for each profile section on the result.
     */
    private fun loadCoachServiceInfo() {
        if (!MarsUserManager.getInstance().isLoggedIn) {
            return
        }
        var isLoadData = false
        val user = MarsUserManager.getInstance().marsUser
        // Unlike fetchData, a null user or null role also qualifies here, as does the COACH role.
        if (user == null || user.role == null || UserRole.COACH == user.role) {
            isLoadData = true
        }

        if (!isLoadData) {
            return
        }

        runInBackgroundFragment({
            val integrity = CoachGetInfoIntegrityApi().request()
            // The contact scan runs inside the background block and marks hasNewStudent on the
            // same integrity object before it reaches the result block.
            checkNewStudent(integrity)
            integrity
        }, { integrity ->
            if (integrity != null) {
                // Each present section removes its dot and each missing one adds it, using the
                // silent variants; the single notifyDotChanged at the end follows all of them.
                if (integrity.isHasBaseInfo) {
                    HomePageRedDotManager.removeMineDotSilently(RedDotItem.JCXX.title)
                } else {
                    HomePageRedDotManager.addMineDotSilently(RedDotItem.JCXX.title)
                }
                if (integrity.isHasTrainFieldInfo) {
                    HomePageRedDotManager.removeMineDotSilently(RedDotItem.XLCXX.title)
                } else {
                    HomePageRedDotManager.addMineDotSilently(RedDotItem.XLCXX.title)
                }
                if (integrity.isHasCourseInfo) {
                    HomePageRedDotManager.removeMineDotSilently(RedDotItem.BXXX.title)
                } else {
                    HomePageRedDotManager.addMineDotSilently(RedDotItem.BXXX.title)
                }
                if (integrity.isHasPeilianInfo) {
                    HomePageRedDotManager.removeMineDotSilently(RedDotItem.PLFW.title)
                } else {
                    HomePageRedDotManager.addMineDotSilently(RedDotItem.PLFW.title)
                }

                val contactManager = RecommendContactManager.getInstance()
                if (contactManager.shouldShowPopUp()) {
                    val recommend = contactManager.getCachedRecommend()
                    // The count falls back to 0 when no recommendation is cached.
                    val model = RedDotModel(RedDotItem.TJXY.title,
                            count = recommend?.recommendCount ?: 0)
                    HomePageRedDotManager.addMineDotModel(model, false)
                } else {
                    HomePageRedDotManager.removeMineDotSilently(RedDotItem.TJXY.title)
                }
            }

            // Called even when integrity is null, so listeners are notified on every completed
            // load.
            HomePageRedDotManager.notifyDotChanged()
        })
    }

    /**
     * The coupon dot is added when the server's last coupon id is greater than the stored one, and
     * the stored id is then overwritten. For example, stored 10 and server 12 adds the dot and
     * stores 12; on the next load, 12 > 12 is false, so the dot is removed.
     */
    private fun loadGouponRedDot() {
        runInBackgroundFragment({
            CouponApi().lastCouponId
        }, { lastGiftId ->
            if (lastGiftId > MarsPreferences.getLastGiftId()) {
                HomePageRedDotManager.addMineDotAndNotify(RedDotItem.YHQ.title)
            } else {
                HomePageRedDotManager.removeMineDotAndNotify(RedDotItem.YHQ.title)
            }
            MarsPreferences.setLastGiftId(lastGiftId)
        })
    }

    /**
     * Logged-in users only; the gift list is fetched on the IO dispatcher and handled on Main. Any
     * failure yields null and leaves the dot untouched. The dot shows when the server's last
     * reward id differs from the id read here, and that stored id is not updated in this method.
     */
    private fun loadNewGiftData() {
        if (!MarsUserManager.getInstance().isLoggedIn) {
            return
        }
        val lastGiftId = MarsPreferences.fetchLastGiftId()
        val lastRankNum = MarsPreferences.getLastGiftRankNum()
        GlobalScope.launch(context = Dispatchers.Main) {
            var result: GiftListModel? = withContext(Dispatchers.IO) {
                try {
                    GiftApi().getNewGiftRewardList(lastGiftId, lastRankNum)
                } catch (e: Throwable) {
                    // ignore
                    null
                }
            }
            if (result != null) {
                if (result.lastGiftRewardId != lastGiftId) {
                    HomePageRedDotManager.addMineDotAndNotify(RedDotItem.WDLW.title)
                } else {
                    HomePageRedDotManager.removeMineDotAndNotify(RedDotItem.WDLW.title)
                }
            }
        }
    }

    // 关注教练助手公众号
    private fun addFollowOfficialIcon(url: String, list: MutableList<MyPageIconItemModel>) {
        // Adds nothing to an empty list, so the follow icon only ever follows the default icons.
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        // 一直显示
        list.add(MyPageIconItemModel(2131231692,
                RedDotItem.GZWX.title, url, MyPageIconItemModel.Category.ICON))
        // 未点击 该图标 右上角显示小红点
        if (!MarsVariableCollection.isClickedFollowOfficial) {
            HomePageRedDotManager.addMineDot(RedDotItem.GZWX.title, false)
        } else {
            HomePageRedDotManager.removeMineDot(RedDotItem.GZWX.title, false)
        }
    }

    /**
     * Cache is scoped to this fragment; the data key joins PAGE_KEY and DATA_KEY.
     */
    override fun createLoadTask(): LoadAllTask {
        val store = CacheUtils.getCacheOfFragment(this)
        val cacheDataKey = CacheUtils.joinKeys(PAGE_KEY, DATA_KEY)
        return MyPageLoadTask(store, PAGE_KEY, cacheDataKey)
    }

    override fun buildModels(): List<BaseMainPageModel>? {
        return DefaultDataUtils.getMyPageModelList()
    }

    /**
     * Queries contacts whose id is above the stored latest contact id and keeps those whose name
     * contains the literal marker substring. hasNewStudent becomes true when at least one matches,
     * and the same object is returned. With a null integrity, the contacts are still queried but
     * nothing is set.
     */
    private fun checkNewStudent(integrity: CoachGetInfoIntegrity?): CoachGetInfoIntegrity? {
        val studentList = ArrayList<ContactScanner.Person>()
        val personList = ContactScanner.queryContactsWithId(context,  //Nullable
                "_id>" + cn.callalin.android.mars.MarsPreferences.getLatestContactId())

        val results = ArrayList<ContactScanner.Person>()
        for (person in personList) {
            val userName = person.name
            val isStudent = userName != null && userName.contains("学员")
            if (isStudent) {
                results.add(person)
            }
        }

        studentList.addAll(results)

        integrity?.hasNewStudent = studentList.size > 0

        return integrity
    }

    /**
     * Lets callers force a full adapter refresh, for example after dot state changes outside this
     * fragment.
     */
    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * After the base class handles the result, and only if the fragment is still active, it
     * scrolls to the top and resets scrollDy to 0, which sets the title alpha back to 1.
     */
    private inner class MyPageLoadTask(store: CacheStore<*>?, pageKey: String, dataKey: String) : LoadAllTask(store, pageKey, dataKey) {
        override fun onPostExecute(model: MyPageModel?) {
            super.onPostExecute(model)
            if (isFragmentActive(this@MyFragment)) {
                ViewUtils.scrollToTop(recyclerView)
                scrollDy = 0F
                updateTitleAlpha()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        joinQQGroupIfNeed()
    }

    private fun updateTitleAlpha() {
        // Alpha is 1 − scrollDy / px(80dp). At density 3, 80dp is 240px, so a scrollDy of 120
        // gives 0.5; past 240 the value goes negative, because nothing clamps it here.
        titleAlphaListener?.onTitleAlphaChanged(1F - scrollDy / DensityUtils.dip2px(80F))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must equal the one read back in onInflated. SCROLL_DY_KEY holds the same
        // string.
        outState.putFloat("current_scroll_dy", scrollDy)
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        recyclerView.setBackgroundColor(Color.WHITE)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy is added up into a running offset; the clamp stops upward scrolling past the
                // top from pushing the offset below zero.
                scrollDy += dy
                if (scrollDy < 0F) {
                    scrollDy = 0F
                }

                updateTitleAlpha()
            }
        })

        // Paired with the removal in onDestroyView, so each inflated view registers the listener
        // once.
        MarsUserManager.getInstance().addListener(userListener)

        // On recreation the saved offset is restored and the alpha applied right away; a missing
        // key reads as 0 through Bundle.getFloat.
        if (bundle != null) {
            scrollDy = bundle.getFloat("current_scroll_dy")
            updateTitleAlpha()
        }
    }

    override fun onDestroyView() {
        MarsUserManager.getInstance().removeListener(userListener)
        super.onDestroyView()
    }

    companion object {

        /**
         * Serves as the load task's page key and as the first part of the cache data key.
         */
        const val PAGE_KEY = "coach_my_page_fragment"

        const val DATA_KEY = "all"

        const val SCROLL_DY_KEY = "current_scroll_dy"
    }
}
