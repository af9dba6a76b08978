/*
 * Shows a coach's practice-driving detail page with up to two review previews. loadModel fetches
 * the review preview page first and keeps it in pageModuleData. It then fetches and returns the
 * coach detail. onModelLoaded fills the coach info and then appends the reviews, so the two calls
 * share pageModuleData. The coach id comes from the fragment arguments read in onInflated, and
 * loadModel uses it for both requests.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.refactor.business.coach.http.CoachApi
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PeiLianDetailActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.SchoolDetailActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.base.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.PeiLianInfoBean
import cn.callalin.android.mars.refactor.business.jiaxiao.http.DianPingPreviewListApi
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter.PeilianDetailCommentPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.FragmentPeilianDetailView
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.PeilianDetailCommentView
import cn.callalin.android.ui.framework.mvp.BaseModel

class PeiLianDetailFragment : MarsAsyncLoadFragment() {
    lateinit var peilianView: FragmentPeilianDetailView
    var coachId: Long = 0L
    /**
     * Written by fetchCoachDetail and read by bindCoachDetail; it stays null if the review request
     * fails.
     */
    var pageModuleData: PageModuleData<CommentItemData>? = null

    override fun loadModel(): BaseModel {
        return fetchCoachDetail()
    }

    override fun onModelLoaded(result: BaseModel) {
        // Assumes loadModel's result; any other BaseModel type throws ClassCastException here.
        bindCoachDetail(result as CoachDetailModel)
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        val arguments = arguments
        if (arguments != null) {
            // getLong yields 0 when the key is missing, and 0 is also the value when there are no
            // arguments.
            coachId = arguments.getLong(PeiLianDetailActivity.KEY_COACH_ID)
        }
        peilianView = contentView.findViewById(R.id.layout) as FragmentPeilianDetailView
    }

    protected fun fetchCoachDetail(): CoachDetailModel {
        val api = DianPingPreviewListApi()
        api.setTopic(coachId)
        api.setPlaceToken(ConfigPlaceToken.COACH_PLACE_TOKEN)
        // A failed review request is only logged, so the coach detail still loads and the review
        // section is skipped.
        try {
            pageModuleData = api.loadPage()
        } catch (e: Exception) {
            Logger.e("默认替换", e.message)
        }

        val coachApi = CoachApi()
        // Unlike the review request, failures here are not caught and reach the caller.
        return coachApi.getCoachDetail(coachId)
    }

    protected fun bindCoachDetail(responseData: CoachDetailModel) {
        bindAll(responseData, pageModuleData)
    }

    private fun bindAll(model: CoachDetailModel, pageModuleData: PageModuleData<CommentItemData>?) {
        // When getPeilianInfo returns null, the whole info block is skipped, school name included.
        model.getPeilianInfo()?.run {
            bindCoachInfo(model, this)
        }

        if (pageModuleData != null) {
            bindComments(pageModuleData)
        }
    }

    private fun bindCoachInfo(model: CoachDetailModel, coachInfo: PeiLianInfoBean) {
        peilianView.getTvCoachName().text = model.getName()
        peilianView.getIvAvatar().loadImage(model.getAvatar(), -1)
        // Only status 1 shows the badge.
        peilianView.getIvAuthenticate().visibility = if (model.getCertificationStatus() == 1) View.VISIBLE else View.GONE
        peilianView.getFiveStarView().setRating(model.getScore())
        peilianView.getTvScore().text = "${model.getScore()}分"
        bindSchoolName(model)
        peilianView.getTvTeachAge().text = "${model.getTeachAge()}\n教龄"
        // Zero or negative ranks show a placeholder; a rank of 3 shows "3" above the label on a
        // second line.
        peilianView.getTvRank().text = if (model.getCityRankNum() <= 0) "暂无\n市排名" else "${model.getCityRankNum()}\n市排名"
        peilianView.getTvStudentNum().text = "${model.getStudentCount()}\n学员数"
        peilianView.getTvType().text = coachInfo.getPeilianType()
        // A price of 0 shows the negotiable text; a price of 80 shows "￥80/小时".
        peilianView.getTvPrice().text = if (coachInfo.getPeilianPrice() == 0) "面议" else "￥${coachInfo.getPeilianPrice()}/小时"
        peilianView.getTvCarType().text = if (coachInfo.getPeilianCarType() == null) "暂无" else coachInfo.getPeilianCarType()
        bindCarInfo(coachInfo)
        // Zero hours shows a placeholder; 2 shows "2小时起".
        peilianView.getTvTime().text = if (coachInfo.getPeilianTrainingTime() == 0) "暂无" else "${coachInfo.getPeilianTrainingTime()}小时起"
        peilianView.getTvDesc().text = coachInfo.getPeilianIntroduction()
    }

    private fun bindCarInfo(coachInfo: PeiLianInfoBean) {
        // A non-empty brand takes priority over the provide-car flag. The flag picks between yes
        // and the placeholder only when there is no brand.
        if (StringUtils.isNotEmpty(coachInfo.getPeilianCarBrand())) {
            peilianView.getTvHasCar().text = coachInfo.getPeilianCarBrand()
        } else {
            peilianView.getTvHasCar().text = if (coachInfo.isPeilianProvideCar()) "有" else "暂无"
        }

    }

    /**
     * The maximum number of review previews shown.
     */
    private val commentCount = 2

    private fun bindComments(pageModuleData: PageModuleData<CommentItemData>) {
        if (CollectionUtils.isNotEmpty(pageModuleData.getData())) {
            peilianView.getLlComment().visibility = View.VISIBLE
            // Keeps the first commentCount items and marks the last kept one as
            // last. For example, with 5 comments, items 0 and 1 are kept and item 1 gets isLast.
            // This changes the source items themselves.
            pageModuleData.getData().filterIndexed { index, _ -> index < commentCount }
                    .mapIndexed { index, t ->
                        if (index == minOf(commentCount, pageModuleData.getData().count()) - 1) {
                            // With a single review, minOf gives 1, so index 0 is marked last.
                            t.isLast = true
                        }
                        t
                    }
                    .forEach { i ->
                        val view = PeilianDetailCommentView.newInstance(peilianView.getLlCommentContent())
                        PeilianDetailCommentPresenter(view).bindComment(i)
                        peilianView.getLlCommentContent().addView(view)
                    }
        }
    }

    private fun bindSchoolName(model: CoachDetailModel) {
        peilianView.getTvSchoolName().text = model.getJiaxiaoInfo().name
        peilianView.getLlSchoolName().setOnClickListener {
            // The school id is passed as its string form.
            SchoolDetailActivity.launch(context, "${model.getJiaxiaoInfo().jiaxiaoId}")
        }
    }

    companion object {
        /**
         * The bundle is expected to carry KEY_COACH_ID, which onInflated reads.
         */
        fun newInstance(bundle: Bundle): PeiLianDetailFragment {
            val fragment = PeiLianDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_peilian_detail
    }

    override fun getStatName(): String {
        return "陪练详情"
    }

}
