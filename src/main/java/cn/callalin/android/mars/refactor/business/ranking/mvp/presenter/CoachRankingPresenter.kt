/*
 * Binds one coach's ranking data to a ranking list row and wires its click actions. bind forwards
 * to fillView, which returns early on null. It then fills the text fields, toggles the badge,
 * rank-icon and inquiry-count views, and attaches three click listeners. The constructor's From
 * value and the mutable isFromHomeList flag are read only when the content area is clicked. From
 * decides where that click navigates, and isFromHomeList decides whether an extra analytics event
 * is sent.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.WebViewUtils
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.CoachDetailActivity
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper
import cn.callalin.android.mars.refactor.business.ranking.activity.MyRankingActivity
import cn.callalin.android.mars.refactor.business.ranking.activity.RankingActivity
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.CoachRankingItemView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

/**
 * The from argument is fixed for the presenter's lifetime and only changes what a click on
 * contentLayout does.
 */
class CoachRankingPresenter(view: CoachRankingItemView,
                            val from: From) : BasePresenter<CoachRankingItemView, CoachRankingModel>(view) {

    /**
     * HOME_PAGE sends a content click to the full ranking screen, while OTHERS opens either the
     * user's own ranking or the coach's detail page.
     */
    enum class From {
        HOME_PAGE, OTHERS
    }

    /**
     * Read only inside the content click handler, and only for other coaches' rows, to decide
     * whether one extra event is logged; it defaults to false.
     */
    var isFromHomeList: Boolean = false

    override fun bind(model: CoachRankingModel) {
        fillView(model)
    }

    fun fillView(model: CoachRankingModel?) {

        if (model == null) {
            return
        }

        // The "my ranking" state is switched on only for a COACH_SELF model; nothing in this
        // method switches it back off for other types.
        if (model.type == CoachRankingModel.CoachType.COACH_SELF) {
            view.showMyRanking()
        }
        view.nameText.text = model.name
        view.schoolText.text = model.jiaxiaoName
        view.studentCountText.text = "学员" + model.studentCount + "人"
        view.orderClassText.text = "约课" + model.bookCount + "次"
        view.scoreText.text = "口碑" + model.score + "分"
        view.taskScoreText.text = model.taskScore.toString() + "分"

        view.rankNumText.text = if (model.rankNum > 0) model.rankNum.toString() else ""
        // With no inquiries the label becomes INVISIBLE rather than GONE, so it keeps its space in
        // the layout; the text is set only when the count is positive.
        view.askPriceStudentsCount.visibility = if (model.viewCount > 0) {
            view.askPriceStudentsCount.text = MarsUtils.formatCountPlus(model.viewCount) + "位学员询价"
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        //是否认证
        if (model.certificationStatus == 0L) {// 未认证
            view.verifiedSign.visibility = View.GONE
        } else {
            view.verifiedSign.visibility = View.VISIBLE
        }
        // Any nonzero goldCoach value counts as gold and shows the sign.
        if (model.goldCoach == 0) {//  非金牌
            view.goldCoachSign.visibility = View.GONE
        } else {
            view.goldCoachSign.visibility = View.VISIBLE
        }
        //是否明星教练
        view.starCoachSign.visibility = if (model.jiaxiaoStar == 1)
            View.VISIBLE
        else
            View.GONE

        // Visibility is reset first so that only the top-three branch hides the number, even if
        // this row was bound earlier to a top-three rank.
        view.rankNumText.visibility = View.VISIBLE
        // A rank of 0 or below shows "--" with no icon, replacing the empty text set above.
        if (model.rankNum <= 0) {
            view.rankIcon.visibility = View.GONE
            view.rankNumText.text = "--"
        } else {
            if (1 <= model.rankNum && 3 >= model.rankNum) {
                // 排名前三
                view.rankNumText.visibility = View.GONE
                view.rankIcon.visibility = View.VISIBLE
                // The icon's drawable picks its picture by level; for example, rank 2 sets level 2
                // and the number text stays hidden.
                view.rankIcon.imageLevel = model.rankNum.toInt()
            } else {
                view.rankIcon.visibility = View.GONE
            }
        }

        ImageUtils.setAvatar(view.avatarImage, model.avatar)

        // A click on the whole row does something only when the logged-in coach's id equals this
        // row's coachId; otherwise it is ignored.
        view.setOnClickListener { v ->
            val user = MarsUserManager.getInstance().user
            if (user != null && user.coachId == model.coachId) {
                MyRankingActivity.start(v.context)
            }
        }

        view.goldCoachSign.setOnClickListener {
            WebViewUtils.openUrl(view.context,
                    "http://share.m.coach-app.example/activity/master/introduce.html")
        }

        // On OTHERS, the coachId event below is logged whether the row is the user's own or
        // another coach's.
        view.contentLayout.onClick {
            if (from == From.HOME_PAGE) {
                RankingActivity.start(CallalinConfig.getCurrentActivity())
                MarsUtils.onEvent("首页-教练排行榜-教练排行")
            } else {
                if (model.type == CoachRankingModel.CoachType.COACH_SELF) {
                    RankingLogHelper.logCoachRankingBoost()
                    MyRankingActivity.start(view.context)
                    MarsUtils.onEvent("我的排名详情-排行榜")
                } else {
                    CoachDetailActivity.startByCoachId(CallalinConfig.getContext(),
                            model.coachId)
                    if (isFromHomeList) {
                        MarsUtils.onEvent("教练排行-首页排行列表-教练详情")
                    }
                }
                MarsUtils.logEventWithParams("排名-教练排名-教练详情页", mapOf("str1" to model.coachId))
            }
        }
    }
}
