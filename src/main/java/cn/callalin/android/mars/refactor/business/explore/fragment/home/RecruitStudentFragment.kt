/*
 * Builds the recruit-students home page from one page model that fetchData assembles and
 * convertToModels flattens into an ordered list for the base fragment. fetchData makes a blocking
 * ad request for the icon grid, falls back to a default grid, marks a completed sign-in event, and
 * picks the enrollment template by the user's role. onInflated registers a login listener,
 * refreshes student groups for coaches, may show a verification dialog, and starts the top and
 * floating ads plus the business-card factory. stateSaved is set by onSaveInstanceState and
 * cleared by onViewStateRestored, and only the top ad's error callback reads it.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.jifen.lib.JifenHelper
import cn.callalin.android.mars.AdvertId
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.coach.business.main.ShowVerifyStateDialogUtils
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.main.fragment.home.BaseMainPageFragment
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel
import cn.callalin.android.mars.coach.business.main.model.BogusGridWithTitleModel
import cn.callalin.android.mars.coach.business.main.model.RecruitStudentPageModel
import cn.callalin.android.mars.coach.business.main.mvp.model.DividerModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TopNewsModel
import cn.callalin.android.mars.coach.business.main.utils.DefaultDataUtils
import cn.callalin.android.mars.coach.business.microschool.coach.http.EnrollmentTemplateApi
import cn.callalin.android.mars.coach.business.main.topnews.CoachBusinessCard
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import detail.DetailsInsertViewManager
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.AdItemImages
import cache.CacheUtils
import java.util.ArrayList

class RecruitStudentFragment : BaseMainPageFragment<RecruitStudentPageModel>() {
    /**
     * True from onSaveInstanceState until onViewStateRestored, so the top-ad error path skips the
     * verification reminder while the fragment's state is saved.
     */
    private var stateSaved: Boolean = false

    override fun initArguments(savedInstanceState: Bundle?) {
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The listener makes a later login reload students and page data; the loadStudents(true)
        // call after it forces a refresh at once for a user who is already a coach.
        MarsUserManager.getInstance().addListener(userListener)
        loadStudents(true)
        showVerifyStateIfNeeded()
        loadTopAd()
        loadFloatAd()
        insertBusinessCardToTopNews()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        stateSaved = false
    }

    /**
     * The loaded ad items are ignored here; the reminder check runs after the ad is dismissed or
     * after it fails to load.
     */
    private fun loadTopAd() {
        AdManager.getInstance().loadAd(this,
                AdOptions.Builder(AdvertId.codeC).build(),
                object : AdListener {
                    override fun onAdLoaded(adItemHandlers: MutableList<out AdItemHandler>) {
                    }

                    override fun onAdDismiss() {
                        ShowVerifyStateDialogUtils.checkVerifyStateReminder()
                    }

                    override fun onReceiveError(exception: Throwable) {
                        // A load error that arrives after onSaveInstanceState does not trigger the
                        // reminder; a dismissal always does.
                        if (!stateSaved) {
                            ShowVerifyStateDialogUtils.checkVerifyStateReminder()
                        }
                    }

                    override fun onLeaveApp() {

                    }
                })
    }

    private fun loadFloatAd() {
        // Needs the inflated view to contain float_ad_view; a null result fails the non-null cast.
        val floatAdView = view?.findViewById(R.id.float_ad_view) as AdView
        // The FLOAT_IMAGE style is applied to the builder before build() is called in loadAd.
        val option = AdOptions.Builder(AdvertId.codeE).apply {
            setStyle(AdOptions.Style.FLOAT_IMAGE)
        }
        AdManager.getInstance().loadAd(floatAdView, option.build(), object : AdListener {
            override fun onAdLoaded(adItemHandlers: MutableList<out AdItemHandler>) {
                // The floating view becomes visible only after an ad loads, and is hidden again on
                // dismissal or error.
                floatAdView.visibility = View.VISIBLE
            }

            override fun onAdDismiss() {
                floatAdView.visibility = View.GONE
            }

            override fun onReceiveError(exception: Throwable) {
                floatAdView.visibility = View.GONE
            }

            override fun onLeaveApp() {

            }
        })
    }

    private fun insertBusinessCardToTopNews() {
        // Every card the manager asks for is a new CoachBusinessCard; the index argument is not
        // used.
        DetailsInsertViewManager.getInstance().setCardFactory(object : DetailsInsertViewManager.ItemFactory {
            override fun createBusinessCard(parent: ViewGroup, index: Long): View {
                return CoachBusinessCard.newInstance(parent)
            }
        })
    }

    private val userListener = object : MarsUserListener {
        override fun onLoginSucceed(user: MarsUser) {
            loadStudents(true)

            // A non-coach login closes the host activity; the isAdded check guards the activity!!
            // dereference.
            if (user.role !== UserRole.COACH) {
                // 非教练不能登录当前模式
                if (isAdded) {
                    activity!!.finish()
                }
            }

            // Runs after the role check, so page data reloads on any login while the fragment is
            // attached, even when finish() was just called.
            if (isAdded) {
                reloadData(true)
            }
        }

        override fun onLoginFailed() {

        }

        override fun onLogout(user: MarsUser?) {
        }

        override fun onUserUpdated(user: MarsUser) {
        }
    }

    private fun showVerifyStateIfNeeded() {
        val user = MarsUserManager.getInstance().getMarsUser()
        // The dialog appears only on a change of state: the user is certified now, and the stored
        // last state is still in progress. A user who was already certified last time sees
        // nothing.
        if (user != null && (user.certificationStatus == CertificationStatus.CERT_SUCCESS.ordinal && MarsPreferences.getLastVerifyState() == CertificationStatus.CERT_ING.ordinal)) {
            ShowVerifyStateDialogUtils.showVerifyStateDialog("certicif_toast")
        }
    }

    private fun loadStudents(refresh: Boolean) {
        // Student groups load only for coaches; the null second argument is passed straight to
        // loadStudentGroups.
        if (!MarsUserManager.getInstance().isNotCoach()) {
            StudentManager.getInstance().loadStudentGroups(refresh, null)
        }
    }

    override fun createLoadTask(): LoadAllTask {
        // The cache for this fragment uses fragmentTag as its name and the joined fragmentTag and
        // "all" as its key.
        return LoadAllTask(CacheUtils.getCacheOfFragment(this),
                fragmentTag,
                CacheUtils.joinKeys(fragmentTag, defaultCategory))
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__recycler_fragment_recruit_student
    }

    override fun getStatName(): String {
        return "教练宝典"
    }

    override fun buildModels(): List<BaseMainPageModel> {
        return DefaultDataUtils.getHomeEntranceModelList()
    }

    override fun fetchData(): RecruitStudentPageModel {
        val model = RecruitStudentPageModel()
        model.setTopAdModel(TopAdModel(AdvertId.keyD))

        // icon pool
        var adResult: AdManager.AdResult? = null
        try {
            // A blocking ad request; any exception is swallowed, which leaves adResult null and
            // sends the code to the default icon grid.
            adResult = AdManager.getInstance().loadAdSync(
                    AdOptions.Builder(AdvertId.codeF).build())
        } catch (e: Exception) {
            // ignore
        }

        if (CollectionUtils.isNotEmpty(adResult?.adItemHandlers)) {
            // Ads build the grid only when there are at least 4 items; 3 items, for example, fall
            // back to the default grid, the same as none at all.
            if (adResult!!.adItemHandlers.size >= 4) {
                model.setIconPool(buildIconPool(adResult.adItemHandlers))
            } else {
                model.setIconPool(DefaultDataUtils.createIconGridModel())
            }
        } else {
            model.setIconPool(DefaultDataUtils.createIconGridModel())
        }

        // Once the sign-in event is complete, any icon titled "签到" is renamed to "已签到", whether it
        // came from the ads or from the default grid.
        if (JifenHelper.isEventCompleted("jlbdqd")) {
            for (i in model.getIconPool().getModelList()) {
                if ("签到" == i.getTitle()) {
                    i.setTitle("已签到")
                }
            }
        }

        // The item type is set after either grid source, so both render as the same list item
        // type.
        model.getIconPool()?.itemType = BaseMainPageModel.ItemType.ICON_POLL

        // 招生模板
        val isStudent = MarsUserManager.getInstance().isNotCoach()
        // isNotCoach decides the template: non-coaches get the admin enrollment template, coaches
        // get their own.
        model.setTemplateModel(if (isStudent) EnrollmentTemplateApi().getAdminEnrollmentTemplate() else EnrollmentTemplateApi().getEnrollmentTemplate())
        model.getTemplateModel()?.itemType = BaseMainPageModel.ItemType.RECRUIT_STUDENT_TEMPLATE

        // 教练头条
        model.setTopNewTitleModel(TitleModel("教练头条", null, null, null, true))
        model.setTopNewsModel(TopNewsModel())
        return model
    }

    /**
     * Makes one icon per ad item, keeping their order, from the item's title, click URL and first
     * image. The first image is cast to AdItemImages, so an item with no images fails here. Only
     * the item titled "招生模版" gets the "热门" badge.
     */
    private fun buildIconPool(adItemHandlers: List<AdItemHandler>): BogusGridWithTitleModel {
        val poolModel = BogusGridWithTitleModel()
        val modelList = ArrayList<MainPageIconModel>()

        for (i in adItemHandlers.indices) {
            val iconModel = MainPageIconModel(adItemHandlers[i].adTitle,
                    adItemHandlers[i].clickUrl,
                    (adItemHandlers[i].adImages[0] as AdItemImages).image,
                    adItemHandlers[i])

            if ("招生模版" == adItemHandlers[i].adTitle) {
                iconModel.setBadgeName("热门")
            }
            modelList.add(iconModel)
        }
        poolModel.setModelList(modelList)
        return poolModel
    }

    override fun convertToModels(pageModel: RecruitStudentPageModel?): List<BaseMainPageModel> {
        val items = ArrayList<BaseMainPageModel>()
        // Sets the list order: top ad, icon grid, template, offer, trick, news title, then news.
        // The !! on the top-ad model means a null pageModel throws here.
        addIfNotNull(items, pageModel?.getTopAdModel()!!)
        addIfNotNull(items, pageModel.getIconPool())
        // Dividers are added whether or not their neighbours are null, so two dividers can end up
        // next to each other. fetchData sets neither the offer model nor the trick model.
        addIfNotNull(items, DividerModel())
        addIfNotNull(items, pageModel.getTemplateModel())
        addIfNotNull(items, DividerModel())
        addIfNotNull(items, pageModel.getOfferItemModel())
        addIfNotNull(items, DividerModel())
        addIfNotNull(items, pageModel.getTrickModel())
        addIfNotNull(items, DividerModel())
        addIfNotNull(items, pageModel.getTopNewTitleModel())
        addIfNotNull(items, pageModel.getTopNewsModel())
        addIfNotNull(items, DividerModel())
        return items
    }

    /**
     * Null models are dropped, which is how convertToModels leaves out sections that have no data.
     */
    private fun addIfNotNull(list: ArrayList<BaseMainPageModel>, apple: BaseMainPageModel?) {
        if (apple != null) {
            list.add(apple)
        }
    }

    companion object {
        /**
         * Used both as the cache name and as the prefix of the cache key in createLoadTask.
         */
        val fragmentTag = "recruit_student_fragment"
        val defaultCategory = "all"
    }

}
