/*
 * Shows a coach's practice-driving profile and a short preview of their reviews. request fetches
 * the review preview first and keeps it in pageModuleData, then fetches the coach detail and
 * returns it. A failed review request is only logged, so the profile can still load. onDataLoaded
 * then binds both results: the profile only when the model carries peilianInfo, and at most
 * commentCount reviews, with the last one shown marked as last.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PeiLianDetailActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.PeiLianInfoBean
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.http.DianPingPreviewListApi
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.PeilianDetailCommentPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.FragmentPeilianDetailView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.PeilianDetailCommentView
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import ui.ViewClickBinder

class PeiLianDetailFragment : MarsAsyncLoadFragment<CoachDetailModel>() {

    lateinit var view: FragmentPeilianDetailView
    /**
     * Bundle.getLong returns 0 when EXTRA_COACH_ID is missing, so both requests would then use
     * coach id 0.
     */
    var coachId: Long = 0
    /**
     * Written by request and read in onDataLoaded. It stays null when the review request fails.
     */
    var pageModuleData: PageModuleData<CommentItemData>? = null
    private val commentCount = 2 // 最多展示的评论条数
    companion object {
        /**
         * The bundle is expected to carry EXTRA_COACH_ID, which onInflated reads.
         */
        fun newInstance(bundle: Bundle): PeiLianDetailFragment {
            val fragment = PeiLianDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        arguments?.let {
            coachId = it.getLong(PeiLianDetailActivity.EXTRA_COACH_ID)
        }
        view = contentView.findViewById(R.id.peilian_view) as FragmentPeilianDetailView
    }

    /**
     * Only the coach-detail call can fail this load. Errors from the review call are caught and
     * logged.
     */
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun request(): CoachDetailModel {
        val dianPingPreviewListApi = DianPingPreviewListApi()
        dianPingPreviewListApi.topic = coachId
        dianPingPreviewListApi.placeToken = ConfigPlaceToken.COACH_PLACE_TOKEN
        try {
            // Any exception here leaves pageModuleData unchanged, and the review section is then
            // skipped.
            pageModuleData = dianPingPreviewListApi.request()
        } catch (e: Exception) {
            Logger.logError("默认替换", e.message)
        }
        val coachApi = CoachApi()
        return coachApi.getCoachDetail(coachId)
    }

    override fun onDataLoaded(coachDetailModel: CoachDetailModel?) {
        bindContent(coachDetailModel, pageModuleData)
    }

    private fun bindContent(coachDetailModel: CoachDetailModel?, pageModuleData: PageModuleData<CommentItemData>?) {
        // Without peilianInfo, none of the coach views are filled.
        coachDetailModel?.peilianInfo?.run {
            bindCoachInfo(coachDetailModel, this)
        }

        pageModuleData?.run {
            bindComments(this)
        }
    }

    private fun bindComments(pageModuleData: PageModuleData<CommentItemData>) {
        // An empty review list leaves llComment at its layout visibility.
        if (CollectionUtils.isNotEmpty(pageModuleData.getData())) {
            view.llComment.visibility = View.VISIBLE
            // showCount is the smaller of the list size and commentCount. For example, 5 reviews
            // give 2 and 1 review gives 1.
            val showCount = if (pageModuleData.getData().size < commentCount) pageModuleData.getData().size else commentCount
            (0 until showCount).map { index ->
                val itemData = pageModuleData.getData()[index]
                // Only the last shown item is flagged. With 5 reviews the second one is marked,
                // and with 1 review that single item is marked.
                if (index == showCount - 1) {
                    itemData.setLast(true)
                }
                itemData
            }.forEach { itemData ->
                val itemView = PeilianDetailCommentView.newInstance(view.llCommentContent)
                val presenter = PeilianDetailCommentPresenter(itemView)
                presenter.bind(itemData)

                view.llCommentContent.addView(itemView)
            }
        }
    }

    private fun bindCoachInfo(coachDetailModel: CoachDetailModel, peilianInfo: PeiLianInfoBean) {
        view.tvCoachName.text = coachDetailModel.name
        view.ivAvatar.displayImage(coachDetailModel.avatar, -1)
        // 认证标识
        view.ivAuthenticate.visibility = if (coachDetailModel.getCertificationStatus() == 1) View.VISIBLE else View.GONE
        //星级评分
        view.fiveStarView.setRating(coachDetailModel.score)
        // A score of 4.5 displays as "4.5分".
        view.tvScore.text = coachDetailModel.score.toString() + "分"
        // 绑定驾校名字
        bindSchool(coachDetailModel)
        // 教龄，排名，学员数
        view.tvTeachAge.text = coachDetailModel.teachAge.toString() + "\n教龄"
        // A rank of 0 or below shows the "暂无" placeholder instead of a number.
        view.tvRank.text = if (coachDetailModel.cityRankNum <= 0) "暂无\n市排名" else coachDetailModel.cityRankNum.toString() + "\n市排名"
        view.tvStudentNum.text = coachDetailModel.studentCount.toString() + "\n学员数"
        // 教学信息
        view.tvType.text = peilianInfo.getPeilianType()
        // A price of 0 shows "面议". Otherwise a price of 150 shows "￥150/小时".
        view.tvPrice.text = if (peilianInfo.peilianPrice == 0) "面议" else "￥" + peilianInfo.peilianPrice + "/小时"
        view.tvCarType.text = if (peilianInfo.peilianCarType == null) "暂无" else peilianInfo.peilianCarType

        bindCarInfo(peilianInfo)

        // A training time of 0 shows "暂无". A value of 2 shows "2小时起".
        view.tvTime.text = if (peilianInfo.getPeilianTrainingTime() == 0) "暂无" else StringBuilder().append(peilianInfo.getPeilianTrainingTime()).append("小时起").toString()
        // 陪练描述
        view.tvDesc.text = peilianInfo.getPeilianIntroduction()
        // The phone entry only shows a toast saying coach accounts cannot use the sign-up service.
        // It starts no call.
        ViewClickBinder.onClick(view.tvPhone) {
            ToastUtils.showToast("教练帐号不可使用报名服务")
        }
    }

    private fun bindCarInfo(peilianInfo: PeiLianInfoBean) {
        // A car brand, when present, takes priority. Otherwise the field only shows whether a car
        // is provided.
        if (StringUtils.isNotEmpty(peilianInfo.getPeilianCarBrand())) {
            view.tvHasCar.text = peilianInfo.peilianCarBrand
        } else {
            view.tvHasCar.text = if (peilianInfo.isPeilianProvideCar) "有" else "暂无"
        }
    }

    private fun bindSchool(coachDetailModel: CoachDetailModel) {
        // The click passes the school's id to SchoolDetailActivity as a string.
        view.tvSchoolName.text = coachDetailModel.jiaxiaoInfo.name
        view.llSchoolName.setOnClickListener {
            SchoolDetailActivity.launch(context, coachDetailModel.jiaxiaoInfo.jiaxiaoId.toString())
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_peilian_detail_view
    }

    override fun getStatName(): String {
        return "陪练详情"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
