/*
 * Builds the rows of a list of main-page models, with one view-and-presenter pair for each row
 * type. getItemViewType turns each model's itemType into its enum ordinal. newView and
 * newPresenter receive that number, map it back to the enum through getItemTypeAt, and pick the
 * matching classes. newPresenter casts its view to the type it expects, so the two when blocks
 * must agree on the view class for each item type. The presenter of the top ad row is kept so that
 * destroyAdPresenter can tear it down later.
 */
package cn.callalin.android.mars.refactor.business.explore.adapter

import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.HomeDailyPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.HomeIconPoolPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.HomePageCoachRankingPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.ManageRegisterCoursePresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.NoStudentManagerPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.RecruitToolsPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.StudentManagerPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.TeachHelperPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.TeachToolsPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.TitlePresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.TopAdPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.TopNewPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.VoiceContainerPresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.WechatArticlePresenter
import cn.callalin.android.mars.refactor.business.explore.mvp.view.DividerView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.HomeDailyView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.HomePageCoachRankingView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MarsAdvertView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.StudentManagerNoStudentView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TeachHelperView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TitleView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.TopNewsView
import cn.callalin.android.mars.refactor.business.explore.mvp.view.VoiceContainerView
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView
import cn.callalin.android.mars.refactor.business.home.mvp.presenter.HomeAskPriceContainerPresenter
import cn.callalin.android.mars.refactor.business.home.mvp.presenter.HomeRecruitTrickPresenter
import cn.callalin.android.mars.refactor.business.home.mvp.presenter.HomeTemplateContainerPresenter
import cn.callalin.android.mars.refactor.business.home.mvp.view.CoachCollegeEntranceView
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeAskPriceContainerView
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeRecruitTrickView
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeTemplateContainerView
import cn.callalin.android.mars.refactor.business.home.mvp.view.WechatArticleContainerView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import cn.callalin.android.ui.framework.adapter.MvpListAdapter

/**
 * Receives the host's child fragment manager, which is handed only to the top news presenter.
 */
class MainPageAdapter(childFragmentManager: FragmentManager) : MvpListAdapter<BaseMainPageModel>() {

    /**
     * Set each time a TOP_AD presenter is created, so it holds only the most recent one; it stays
     * null until the first such presenter is made.
     */
    private var topAdPresenter: TopAdPresenter? = null

    private var fragmentManager: FragmentManager = childFragmentManager

    /**
     * The ordinal doubles as the view type, e.g. an item whose type is the third enum constant
     * gets view type 2. Reordering or adding enum constants changes these numbers, and
     * getItemTypeAt reads them back with the same enum.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType.ordinal
    }

    /**
     * Every branch that returns a presenter casts baseView to a concrete view class, so baseView
     * must be the view that newView made for the same viewType; a null or mismatched view throws
     * on the cast.
     */
    override fun newPresenter(baseView: View?, viewType: Int): MvpPresenter<*, *>? {
        val type = getItemTypeAt(viewType)
        // The when is used as an expression with no else, so adding an item type stops compilation
        // until it is handled here and in newView.
        return when (type) {
            BaseMainPageModel.ItemType.TOP_AD -> {
                // The reference is stored before it is returned so that destroyAdPresenter can
                // reach it later.
                topAdPresenter = TopAdPresenter(baseView as MarsAdvertView)
                topAdPresenter
            }
            BaseMainPageModel.ItemType.TEACH_HELPER -> TeachHelperPresenter(baseView as TeachHelperView)
            BaseMainPageModel.ItemType.VOICE -> VoiceContainerPresenter(baseView as VoiceContainerView)

            // These two types, ICON_POLL, RECRUIT_TOOLS and TEACH_TOOLS all cast to
            // BogusGridWithTitleView; newView inflates the same view for each of them, and a
            // different presenter fills it.
            BaseMainPageModel.ItemType.MANAGE_REGISTER_COURSE -> ManageRegisterCoursePresenter(baseView as BogusGridWithTitleView)
            BaseMainPageModel.ItemType.STUDENT_MANAGER -> StudentManagerPresenter(baseView as BogusGridWithTitleView)
            BaseMainPageModel.ItemType.STUDENT_MANAGER_NO_STUDENT -> NoStudentManagerPresenter(baseView as StudentManagerNoStudentView)

            BaseMainPageModel.ItemType.WECHAT_ATRICLE -> WechatArticlePresenter(baseView as WechatArticleContainerView)
            // Top news is the only row that needs the fragment manager.
            BaseMainPageModel.ItemType.TOP_NEWS -> TopNewPresenter(baseView as TopNewsView, fragmentManager)
            BaseMainPageModel.ItemType.TITLE -> TitlePresenter(baseView as TitleView)
            BaseMainPageModel.ItemType.ASK_PRICE -> HomeAskPriceContainerPresenter(baseView as HomeAskPriceContainerView)
            BaseMainPageModel.ItemType.RECRUIT_STUDENT_TEMPLATE -> HomeTemplateContainerPresenter(baseView as HomeTemplateContainerView)
            BaseMainPageModel.ItemType.ICON_POLL -> HomeIconPoolPresenter(baseView as BogusGridWithTitleView)

            BaseMainPageModel.ItemType.HOME_RECRUIT_TRICK -> HomeRecruitTrickPresenter(baseView as HomeRecruitTrickView)
            BaseMainPageModel.ItemType.RECRUIT_TOOLS -> RecruitToolsPresenter(baseView as BogusGridWithTitleView)

            BaseMainPageModel.ItemType.TEACH_TOOLS -> TeachToolsPresenter(baseView as BogusGridWithTitleView)
            BaseMainPageModel.ItemType.COACH_RANKING -> HomePageCoachRankingPresenter(baseView as HomePageCoachRankingView)
            // Returns null, so this row gets a view from newView but no presenter; DIVIDER below
            // is handled the same way.
            BaseMainPageModel.ItemType.HOME_COACH_COLLEGE_ENTRANCE -> null
            BaseMainPageModel.ItemType.HOME_DAILY -> HomeDailyPresenter(baseView as HomeDailyView)

            BaseMainPageModel.ItemType.DIVIDER -> null
        }
    }

    /**
     * The ad view is built in code from the parent's context, while every other type inflates its
     * view against the parent.
     */
    override fun newView(viewGroup: ViewGroup, viewType: Int): MvpView? {
        val type = getItemTypeAt(viewType)
        return when (type) {
            BaseMainPageModel.ItemType.TOP_AD -> MarsAdvertView(viewGroup.context)
            BaseMainPageModel.ItemType.TEACH_HELPER -> TeachHelperView.inflate(viewGroup)
            BaseMainPageModel.ItemType.VOICE -> VoiceContainerView.inflate(viewGroup)
            BaseMainPageModel.ItemType.WECHAT_ATRICLE -> WechatArticleContainerView.inflate(viewGroup)
            BaseMainPageModel.ItemType.TOP_NEWS -> TopNewsView.inflate(viewGroup)
            BaseMainPageModel.ItemType.TITLE -> TitleView.inflate(viewGroup)
            BaseMainPageModel.ItemType.ASK_PRICE -> HomeAskPriceContainerView.inflate(viewGroup)
            BaseMainPageModel.ItemType.RECRUIT_STUDENT_TEMPLATE -> HomeTemplateContainerView.inflate(viewGroup)

            // These three types share the grid-with-title view, and RECRUIT_TOOLS and TEACH_TOOLS
            // below inflate the same view in their own branches.
            BaseMainPageModel.ItemType.ICON_POLL,
            BaseMainPageModel.ItemType.MANAGE_REGISTER_COURSE,
            BaseMainPageModel.ItemType.STUDENT_MANAGER -> BogusGridWithTitleView.inflate(viewGroup)
            BaseMainPageModel.ItemType.STUDENT_MANAGER_NO_STUDENT -> StudentManagerNoStudentView.inflate(viewGroup)
            BaseMainPageModel.ItemType.HOME_RECRUIT_TRICK -> HomeRecruitTrickView.inflate(viewGroup)
            BaseMainPageModel.ItemType.RECRUIT_TOOLS -> BogusGridWithTitleView.inflate(viewGroup)
            BaseMainPageModel.ItemType.TEACH_TOOLS -> BogusGridWithTitleView.inflate(viewGroup)
            BaseMainPageModel.ItemType.COACH_RANKING -> HomePageCoachRankingView.inflate(viewGroup)
            BaseMainPageModel.ItemType.HOME_COACH_COLLEGE_ENTRANCE -> CoachCollegeEntranceView.inflate(viewGroup)
            BaseMainPageModel.ItemType.HOME_DAILY -> HomeDailyView.inflate(viewGroup)
            BaseMainPageModel.ItemType.DIVIDER -> DividerView.inflate(viewGroup)
        }
    }

    // View types are the ordinals of the item types
    private fun getItemTypeAt(viewType: Int) = BaseMainPageModel.ItemType.values()[viewType]

    /**
     * Does nothing if no TOP_AD presenter has been created; otherwise it destroys the one created
     * most recently.
     */
    fun destroyAdPresenter() {
        topAdPresenter?.destroy()
    }
}
