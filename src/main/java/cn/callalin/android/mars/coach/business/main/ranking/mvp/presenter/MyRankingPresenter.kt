/*
 * Fills a coach's ranking card from a CoachRankingModel and keeps a status prompt in step with the
 * signed-in user. On construction it registers a user listener, so each logout, login success or
 * profile update re-runs reloadUserState, which picks one of three states for myStateView. bind
 * writes counts, scores, badges, rank and avatar into the view, then attaches click handlers that
 * open the user's own ranking page or another coach's detail page, depending on the row's type.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import util.H5Launcher
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.ranking.RankingLogHelper
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyRankingView
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils
import ui.ViewClickBinder

class MyRankingPresenter(view: MyRankingView) : BasePresenter2<MyRankingView, CoachRankingModel>(view) {
    /**
     * Every callback leads to reloadUserState; the user passed in is not read, and the state is
     * queried again from MarsUserManager.
     */
    private val listener = object : SimpleMarsUserListener() {
        override fun onLogout(user: MarsUser?) {
            reloadUserState()
        }

        override fun onUserUpdated(user: MarsUser) {
            reloadUserState()
        }

        override fun onLoginSucceed(user: MarsUser) {
            reloadUserState()
        }
    }

    init {
        // The prompt changes only when a user event arrives, because reloadUserState is not called
        // at construction.
        MarsUserManager.getInstance().addListener(listener)
    }

    private fun reloadUserState() {
        view.myStateView.run {
            // The checks run in order: a logged-out user sees the login prompt even with no
            // school, a logged-in user without a school id sees the bind-school prompt, and the
            // prompt is hidden only for users who have both.
            when {
                !MarsUserManager.getInstance().isLoggedIn -> {
                    visibility = View.VISIBLE
                    text = "登录后查看我的排名"
                    ViewClickBinder.bindClick(this) { MarsUserManager.getInstance().login() }
                }

                !MarsUserManager.getInstance().hasJiaxiaoId() -> {
                    visibility = View.VISIBLE
                    text = "绑定驾校后可查看排名"
                    ViewClickBinder.bindClick(this) { SelectDriveSchoolActivity.start(CallalinConfig.getCurrentActivity()) }
                }

                else -> visibility = View.GONE
            }
        }
    }

    override fun bind(model: CoachRankingModel?) {
        model ?: return
        view.nameText.text = model.name
        view.schoolText.text = model.jiaxiaoName
        view.studentCountText.text = "学员" + model.studentCount + "人"
        view.orderClassText.text = "约课" + model.bookCount + "次"
        view.scoreText.text = "口碑" + model.score + "分"
        view.taskScoreText.text = "${model.taskScore}分"
        // This value is provisional, because the rank block below sets the text and visibility
        // again for every rank.
        view.rankNumText.text = if (model.rankNum > 0) "${model.rankNum}" else ""

        view.askPriceStudentsCount.run {
            // A count of zero or less hides the line as INVISIBLE, so it still takes up its layout
            // space.
            if (model.viewCount > 0) {
                visibility = View.VISIBLE
                view.askPriceStudentsCount.text = "${MarsUtils.formatCount(model.viewCount)}位学员询价"
            } else {
                visibility = View.INVISIBLE
            }
        }

        // Any non-zero certification status shows the badge, and goldCoach likewise hides the
        // badge only on 0, while the star badge shows only for exactly 1.
        if (model.getCertificationStatus() == 0L) {
            view.verifiedSign.visibility = View.GONE
        } else {
            view.verifiedSign.visibility = View.VISIBLE
        }
        if(model.goldCoach == 0){
            view.goldCoachSign.visibility = View.GONE
        } else{
            view.goldCoachSign.visibility = View.VISIBLE
        }

        view.starCoachSign.visibility = if (model.jiaxiaoStar == 1) View.VISIBLE else View.GONE

        view.rankNumText.visibility = View.VISIBLE
        // A rank of 0 or less shows "--" with no icon; ranks 1 to 3 hide the number and show the
        // icon at an image level equal to the rank, so rank 2 selects level 2; rank 4 and above
        // shows the number, such as "7", with no icon.
        if (model.rankNum <= 0) {
            view.rankIcon.visibility = View.GONE
            view.rankNumText.text = "--"
        } else {
            if (model.rankNum in 1..3) {
                view.rankNumText.visibility = View.GONE
                view.rankIcon.visibility = View.VISIBLE
                view.rankIcon.setImageLevel(model.rankNum.toInt())
            } else {
                view.rankIcon.visibility = View.GONE
            }
        }

        MarsImageUtils.loadPlaceholderImage(view.avatarImage, model.avatar)

        // A tap on the card does something only when a user is signed in and their coachId equals
        // this row's coachId; otherwise it is ignored.
        view.setOnClickListener {
            MarsUserManager.getInstance().marsUser?.run {
                if (coachId == model.coachId) {
                    MyRankingActivity.start(it.context)
                }
            }
        }
        view.goldCoachSign.setOnClickListener {
            H5Launcher.launch(
                view.context,
                "https://share.example/activity/coach-intro/introduce.html"
            )
        }
        // 我的排名和教练排名-点击跳转详情
        ViewClickBinder.bindClick(view.contentLayout) {
            if (model.type == BaseCoachRankModel.CoachType.COACH_SELF) {
                // 跳转我的排名
                RankingLogHelper.logCoachBoostRanking()
                MyRankingActivity.start(view.context)
                MarsUtils.onEvent("我的排名详情-排行榜")
            } else {
                // Other coaches' detail pages open by coachId from the application context rather
                // than from the view's context.
                CoachDetailActivity.start(CallalinConfig.getContext(), model.coachId)
            }
            // This event is logged after both branches, with this row's coachId.
            MarsUtils.logEventWithArgs("排名-教练排名-教练详情页", model.coachId)
        }
    }
}
