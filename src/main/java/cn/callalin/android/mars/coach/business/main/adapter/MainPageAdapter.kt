/*
 * Builds the rows of a list page whose items are BaseMainPageModel entries, pairing each item type
 * with a view and, for most types, a presenter. getItemViewType reports the item type's ordinal,
 * and createView and createPresenter turn that int back into the enum through getType to choose
 * what to build. The casts in createPresenter depend on createView having built the matching view
 * class for the same type. The adapter keeps the latest top ad and micro video presenters so the
 * host can destroy the ad through destroyTopAd and refresh the videos through onResume.
 */
package cn.callalin.android.mars.coach.business.main.adapter

import cn.callalin.android.mars.refactor.business.home.mvp.presenter.HomeTemplateContainerPresenter
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeTemplateContainerView
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.support.v4.app.FragmentManager
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.home.mvp.presenter.HomeRecruitTrickPresenter
import cn.callalin.android.mars.coach.business.home.mvp.view.CoachCollegeEntranceView
import cn.callalin.android.mars.coach.business.home.mvp.view.HomeRecruitTrickView
import cn.callalin.android.mars.coach.business.home.mvp.view.WechatArticleContainerView
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel
import cn.callalin.android.mars.coach.business.main.mvp.presenter.HomeDailyPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.HomeIconPoolPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.HomePageBigEntrancePresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.HomePageCoachRankingPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.ManageRegisterCoursePresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.MicroVideoPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.NewUserActivitiesPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.RecruitToolsPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.SchoolBusPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.StudentManagerPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.TeachToolsPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.TitlePresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.TopAdPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.TopNewPresenter
import cn.callalin.android.mars.coach.business.main.mvp.presenter.WechatArticlePresenter
import cn.callalin.android.mars.coach.business.main.mvp.view.DividerView
import cn.callalin.android.mars.coach.business.main.mvp.view.HomeDailyView
import cn.callalin.android.mars.coach.business.main.mvp.view.HomePageBigEntranceView
import cn.callalin.android.mars.coach.business.main.mvp.view.HomePageCoachRankingView
import cn.callalin.android.mars.coach.business.main.mvp.view.MarsAdvertView
import cn.callalin.android.mars.coach.business.main.mvp.view.MicroVideoView
import cn.callalin.android.mars.coach.business.main.mvp.view.NewUserActivitiesView
import cn.callalin.android.mars.coach.business.main.mvp.view.SchoolBusView
import cn.callalin.android.mars.coach.business.main.mvp.view.TitleView
import cn.callalin.android.mars.coach.business.main.mvp.view.TopNewsView
import cn.callalin.android.mars.coach.business.main.view.BogusGridWithTitleView
import cn.callalin.android.mars.coach.business.my.mvp.presenter.CoachUserInfoPresenter
import cn.callalin.android.mars.coach.business.my.mvp.presenter.IconContainerPresenter
import cn.callalin.android.mars.coach.business.my.mvp.presenter.IconTitleContainerPresenter
import cn.callalin.android.mars.coach.business.my.mvp.presenter.MyPageRankingInfoPresenter
import cn.callalin.android.mars.coach.business.my.mvp.view.CoachUserInfoView
import cn.callalin.android.mars.coach.business.my.mvp.view.IconContainerView
import cn.callalin.android.mars.coach.business.my.mvp.view.IconTitleContainerView
import cn.callalin.android.mars.coach.business.my.mvp.view.MyPageRankingInfoView
import cn.callalin.android.mars.coach.business.my.mvp.view.MyPageShareView
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingBannerView
import cn.callalin.android.mars.school.business.me.mvp.presenter.SchoolMyPageItemPresenter
import cn.callalin.android.mars.school.business.me.mvp.presenter.SchoolUserInfoPresenter
import cn.callalin.android.mars.school.business.me.mvp.view.SchoolMyPageItemView
import cn.callalin.android.mars.school.business.me.mvp.view.SchoolUserInfoView

/**
 * The constructor's fragment manager is stored in fragmentManager and is later handed only to the
 * top news presenter.
 */
class MainPageAdapter(childFragmentManager: FragmentManager) : BaseItemAdapter<BaseMainPageModel>() {

    /**
     * Assigned each time createPresenter builds a TOP_AD presenter, so if several are built only
     * the last is kept; it stays null until the first one exists.
     */
    var topAdPresenter: TopAdPresenter? = null
    /**
     * Assigned the same way for MICRO_VIDEO presenters and read only by onResume.
     */
    var microVideoPresenter: MicroVideoPresenter? = null
    /**
     * Read when a TOP_NEWS presenter is created, so changing it affects only presenters created
     * afterwards.
     */
    var fragmentManager: FragmentManager = childFragmentManager

    // View types are the ordinals of BaseMainPageModel.ItemType
    private fun getType(index: Int): BaseMainPageModel.ItemType {
        // The index must be a valid ordinal, as produced by getItemViewType; any other value makes
        // the array lookup throw. For example, a view type of 0 maps back to whichever constant is
        // declared first in ItemType.
        return BaseMainPageModel.ItemType.values()[index]
    }

    /**
     * The when is used as an expression over the enum, so it must cover every constant; a new
     * ItemType fails to compile here and in createPresenter until both handle it.
     */
    override fun createView(viewGroup: ViewGroup, type: Int): PresenterView? {
        return when (getType(type)) {
            BaseMainPageModel.ItemType.TOP_AD -> {
                // Built from the parent's context alone instead of a factory that takes the
                // parent.
                MarsAdvertView(viewGroup.context)
            }
            BaseMainPageModel.ItemType.HOME_PAGE_BIG_ENTRANCE -> {
                HomePageBigEntranceView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.MANAGE_REGISTER_COURSE -> {
                // MANAGE_REGISTER_COURSE, STUDENT_MANAGER, ICON_POLL, RECRUIT_TOOLS and
                // TEACH_TOOLS all use BogusGridWithTitleView; only the presenter chosen in
                // createPresenter tells them apart, while their view type ints still differ.
                BogusGridWithTitleView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.STUDENT_MANAGER -> {
                BogusGridWithTitleView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.WECHAT_ATRICLE -> {
                WechatArticleContainerView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.TOP_NEWS -> {
                TopNewsView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.TITLE -> {
                TitleView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.ICON_POLL -> {
                BogusGridWithTitleView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.HOME_RECRUIT_TRICK -> {
                HomeRecruitTrickView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.RECRUIT_TOOLS -> {
                BogusGridWithTitleView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.TEACH_TOOLS -> {
                BogusGridWithTitleView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.COACH_RANKING -> {
                HomePageCoachRankingView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.HOME_DAILY -> {
                HomeDailyView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.NEW_USER_ACTIVITIES -> {
                NewUserActivitiesView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.DIVIDER -> {
                DividerView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.HOME_COACH_COLLEGE_ENTRANCE -> {
                CoachCollegeEntranceView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.HONOUR -> {
                // The explicit return leaves createView with this view directly, which gives the
                // same result as the other branches yielding their value.
                return BiaobingBannerView.inflate(viewGroup, true)
            }
            BaseMainPageModel.ItemType.SCHOOL_USER_INFO -> {
                SchoolUserInfoView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.SCHOOL_MY_PAGE_ITEM -> {
                SchoolMyPageItemView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.COACH_USER_INFO -> {
                CoachUserInfoView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.RANKING_AND_VERIFICATION -> {
                MyPageRankingInfoView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.HOT_ENTRANCE -> {
                IconContainerView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.ICON_CONTAINER -> {
                IconTitleContainerView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.MICRO_VIDEO -> {
                MicroVideoView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.BOTTOM_SHARE -> {
                // Returned directly like the HONOUR branch; this view never gets a presenter.
                return MyPageShareView.newInstance(viewGroup)
            }
            BaseMainPageModel.ItemType.SCHOOL_BUS_ENTRANCE -> {
                // Like the top ad view, it is built from the context, not from the parent.
                SchoolBusView.newInstance(viewGroup.context)
            }
            BaseMainPageModel.ItemType.RECRUIT_STUDENT_TEMPLATE -> {
                HomeTemplateContainerView.inflate(viewGroup)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the only link between an item and the view and presenter built for it, so
        // getType must be able to index ItemType.values() with it.
        return getItem(position).itemType.ordinal
    }

    /**
     * Does nothing if no TOP_AD presenter has been built. The reference is not cleared, so a
     * second call reaches the same presenter's destroy again.
     */
    fun destroyTopAd() {
        topAdPresenter?.destroy()
    }

    /**
     * Nothing calls this automatically; the host must forward its resume to it, and it has no
     * effect until a MICRO_VIDEO presenter exists.
     */
    fun onResume() {
        microVideoPresenter?.refresh()
    }

    /**
     * The type is the same view type int given to createView, and baseView must be the view that
     * createView returned for it, or the cast in the chosen branch throws ClassCastException. A
     * null result means that view type is shown without a presenter.
     */
    override fun createPresenter(baseView: PresenterView, type: Int): BasePresenter2<*, *>? {
        return when (getType(type)) {
            BaseMainPageModel.ItemType.TOP_AD -> {
                // The presenter is kept in the field before being returned so destroyTopAd can
                // reach it later.
                topAdPresenter = TopAdPresenter(baseView as MarsAdvertView)
                topAdPresenter
            }
            BaseMainPageModel.ItemType.HOME_PAGE_BIG_ENTRANCE -> {
                HomePageBigEntrancePresenter(baseView as HomePageBigEntranceView)
            }
            BaseMainPageModel.ItemType.MANAGE_REGISTER_COURSE -> {
                ManageRegisterCoursePresenter(baseView as BogusGridWithTitleView)
            }
            BaseMainPageModel.ItemType.STUDENT_MANAGER -> {
                StudentManagerPresenter(baseView as BogusGridWithTitleView)
            }
            BaseMainPageModel.ItemType.WECHAT_ATRICLE -> {
                WechatArticlePresenter(baseView as WechatArticleContainerView)
            }
            BaseMainPageModel.ItemType.TOP_NEWS -> {
                // The only presenter that receives the adapter's fragment manager.
                TopNewPresenter(baseView as TopNewsView, fragmentManager)
            }
            BaseMainPageModel.ItemType.TITLE -> {
                TitlePresenter(baseView as TitleView)
            }
            BaseMainPageModel.ItemType.ICON_POLL -> {
                // Shares BogusGridWithTitleView with several other types; only the presenter
                // chosen here differs.
                HomeIconPoolPresenter(baseView as BogusGridWithTitleView)
            }
            BaseMainPageModel.ItemType.HOME_RECRUIT_TRICK -> {
                HomeRecruitTrickPresenter(baseView as HomeRecruitTrickView)
            }
            BaseMainPageModel.ItemType.RECRUIT_TOOLS -> {
                RecruitToolsPresenter(baseView as BogusGridWithTitleView)
            }
            BaseMainPageModel.ItemType.TEACH_TOOLS -> {
                TeachToolsPresenter(baseView as BogusGridWithTitleView)
            }
            BaseMainPageModel.ItemType.COACH_RANKING -> {
                HomePageCoachRankingPresenter(baseView as HomePageCoachRankingView)
            }
            BaseMainPageModel.ItemType.HOME_DAILY -> {
                HomeDailyPresenter(baseView as HomeDailyView)
            }
            BaseMainPageModel.ItemType.NEW_USER_ACTIVITIES -> {
                NewUserActivitiesPresenter(baseView as NewUserActivitiesView)
            }
            BaseMainPageModel.ItemType.DIVIDER -> {
                // DIVIDER, HOME_COACH_COLLEGE_ENTRANCE, HONOUR and BOTTOM_SHARE all return null
                // here, so their views are never bound to a presenter.
                null
            }
            BaseMainPageModel.ItemType.HOME_COACH_COLLEGE_ENTRANCE -> {
                null
            }
            BaseMainPageModel.ItemType.HONOUR -> {
                null
            }
            BaseMainPageModel.ItemType.SCHOOL_USER_INFO -> {
                SchoolUserInfoPresenter(baseView as SchoolUserInfoView)
            }
            BaseMainPageModel.ItemType.SCHOOL_MY_PAGE_ITEM -> {
                SchoolMyPageItemPresenter(baseView as SchoolMyPageItemView)
            }
            BaseMainPageModel.ItemType.COACH_USER_INFO -> {
                CoachUserInfoPresenter(baseView as CoachUserInfoView)
            }
            BaseMainPageModel.ItemType.RANKING_AND_VERIFICATION -> {
                MyPageRankingInfoPresenter(baseView as MyPageRankingInfoView)
            }
            BaseMainPageModel.ItemType.HOT_ENTRANCE -> {
                IconContainerPresenter(baseView as IconContainerView)
            }
            BaseMainPageModel.ItemType.ICON_CONTAINER -> {
                IconTitleContainerPresenter(baseView as IconTitleContainerView)
            }
            BaseMainPageModel.ItemType.MICRO_VIDEO -> {
                // Kept in the field before being returned so onResume can refresh this presenter.
                microVideoPresenter = MicroVideoPresenter(baseView as MicroVideoView)
                microVideoPresenter
            }
            BaseMainPageModel.ItemType.BOTTOM_SHARE -> {
                null
            }
            BaseMainPageModel.ItemType.SCHOOL_BUS_ENTRANCE -> {
                SchoolBusPresenter(baseView as SchoolBusView)
            }
            BaseMainPageModel.ItemType.RECRUIT_STUDENT_TEMPLATE -> {
                // The view here comes from HomeTemplateContainerView.inflate in createView, and
                // the presenter casts it back to that class.
                HomeTemplateContainerPresenter(baseView as HomeTemplateContainerView)
            }
        }
    }
}
