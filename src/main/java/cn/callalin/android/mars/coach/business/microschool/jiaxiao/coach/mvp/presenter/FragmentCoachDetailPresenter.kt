/*
 * Builds a coach's detail page by refilling the view's contentLl container with one section per
 * part of a CoachDetailModel. bind2 is the single entry point: it clears the container, stores the
 * model in coachModel, logs a page event and then calls the add* helpers in a fixed order, so the
 * call order is the on-screen order from top to bottom. Each helper creates a section view, binds
 * it through its own presenter and appends it. Header, location, tab and reminder sections are
 * always added; the others appear only when their data is present.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import android.view.View
import app.saturn.bridge.SaturnFacade
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailGoldCoachView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailHeaderView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailLocationView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailSchoolView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailTabView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailTeachEnvironmentView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.FragmentCoachDetailView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.MarsCoachDetailDongtaiHeaderView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.CoachDetailCommentPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.CommentView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.FavourableModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.DetailFavourablePresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.DetailFavourableView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailRemindView
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.core.activity.UrlRouter
import java.util.Locale

class FragmentCoachDetailPresenter(private val view: FragmentCoachDetailView) {

    /**
     * The model from the last bind2 call with a non-null model; the header, location, tab and
     * comment helpers read it from here, not from a parameter.
     */
    var coachModel: CoachDetailModel? = null
        private set

    private fun addHeaderView() {
        // The section is bound before it is appended; addTeachEnvironmentView is the one helper
        // that does this the other way round.
        CoachDetailHeaderView.newInstance(view.contentLl).also {
            CoachDetailHeaderPresenter(it).bind(coachModel)
            view.contentLl.addView(it)
        }
    }

    private fun addFavourableView(model: CoachDetailModel) {
        // The offer section is skipped when the model has no marketing activities; otherwise that
        // list is wrapped in a FavourableModel for the shared favourable presenter.
        if (CollectionUtils.isEmpty(model.marketingActivityList)) {
            return
        }
        val favourableModel = FavourableModel().also {
            it.marketCampaignList = model.marketingActivityList
        }
        DetailFavourableView.newInstance(view.contentLl).also {
            DetailFavourablePresenter(it).bind(favourableModel)
            view.contentLl.addView(it)
        }
    }

    private fun addGoldCoachView(model: CoachDetailModel) {
        // The gold-coach section is added only when isHasActivity is true.
        if (model.isHasActivity) {
            CoachDetailGoldCoachView.newInstance(view.contentLl).also {
                CoachDetailGoldCoachPresenter(it).bind(model)
                view.contentLl.addView(it)
            }
        }
    }

    private fun addSchoolView(model: CoachDetailModel) {
        // The school rank section needs both a coachIndexRankNum object and a non-empty desc on
        // it; a rank whose desc is blank adds nothing.
        if (model.coachIndexRankNum != null && StringUtils.isNotEmpty(model.coachIndexRankNum.desc)) {
            CoachDetailSchoolView.newInstance(view.contentLl).also {
                CoachDetailSchoolPresenter(it).bind(model)
                view.contentLl.addView(it)
            }
        }
    }

    private fun addTeachEnvironmentView(model: CoachDetailModel) {
        // A null or empty image list means no teaching-environment section at all.
        if (model.images == null || model.images.size <= 0) {
            return
        }
        var coachDetailTeachEnvironmentView = CoachDetailTeachEnvironmentView.newInstance(view.contentLl)
        view.contentLl.addView(coachDetailTeachEnvironmentView)

        CoachDetailTeachEnvironmentPresenter(coachDetailTeachEnvironmentView).bind(model)
    }

    private fun addCommentView(data: PageModuleData<CommentItemData>?) {
        // The comment section needs a non-null page whose data list has at least one item; the
        // page itself is passed to the comment presenter together with coachModel.
        if (data == null || !CollectionUtils.isNotEmpty(data.data)) {
            return
        }
        CommentView.newInstance(view.contentLl).also {
            CoachDetailCommentPresenter(it, data).bind(coachModel)
            view.contentLl.addView(it)
        }
    }

    private fun addTabView() {
        CoachDetailTabView.newInstance(view.contentLl).also {
            CoachDetailTabPresenter(it).bind(coachModel)
            view.contentLl.addView(it)
        }
    }

    private fun addLocationView() {
        CoachDetailLocationView.newInstance(view.contentLl).also {
            CoachDetailLocationPresenter(it).bind(coachModel)
            view.contentLl.addView(it)
        }
    }

    /**
     * 填充教练详情内容
     */
    fun bind2(data: PageModuleData<CommentItemData>?, dongtaiList: List<TopicListJsonData>?, model: CoachDetailModel?) {
        // The container is cleared before the null check, so a null model leaves the page empty
        // while coachModel still holds the earlier model.
        view.contentLl.removeAllViews()
        if (model == null) {
            return
        }
        // This must happen before the add* calls, since several of them bind coachModel rather
        // than the model argument.
        this.coachModel = model

        // The event name depends on whether this is the user's own coach.
        MarsUtils.onEvent(if (model.isMyCoach) "页面-我的教练详情" else "页面-教练详情")

        // 1.添加头部view
        addHeaderView()

        // 2.地址view
        addLocationView()

        // 3.添加驾校view
        addSchoolView(model)

        // 4.限时优惠
        addFavourableView(model)

        // 5.tab
        addTabView()

        // 6.金牌教练
        addGoldCoachView(model)

        // 7.评论
        addCommentView(data)

        // 8.教学环境
        addTeachEnvironmentView(model)

        // 9.教练动态
        initDongTaiView(dongtaiList, model)

        // 10.提示
        view.contentLl.addView(SchoolDetailRemindView.newInstance(view.contentLl))
    }

    /**
     * The activity section is a clickable header followed by one topic view; nothing is added when
     * the list is null or empty.
     */
    private fun initDongTaiView(dongtaiList: List<TopicListJsonData>?, model: CoachDetailModel) {
        if (dongtaiList == null || dongtaiList.isEmpty()) {
            return
        }
        val detailDongtaiHeaderView: MarsCoachDetailDongtaiHeaderView = MarsCoachDetailDongtaiHeaderView.newInstance(view.contentLl).also {
            view.contentLl.addView(it)
        }
        detailDongtaiHeaderView.tvTitle.text = String.format(Locale.CHINA, "教练动态")
        detailDongtaiHeaderView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the header logs an event and opens the user page for model.callalinId.
                MarsUtils.onEvent(if (model.isMyCoach) "教练动态-我的教练详情页" else "教练动态-教练详情页")
                UrlRouter.navigate("http://user.nav.example/user/detail?userId=" + model.callalinId)
            }

        })
        // Only the first topic is shown; the empty check above guarantees that index 0 exists.
        SaturnFacade.getInstance().createTopicView(view.contentLl, dongtaiList[0]).also {
            view.contentLl.addView(it)
        }
    }
}
