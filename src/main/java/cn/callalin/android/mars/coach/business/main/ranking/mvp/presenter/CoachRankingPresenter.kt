/*
 * Binds one coach ranking row from a CoachRankingModel: the name, school, student, booking,
 * reputation and task-score texts, the badge visibility and the avatar. It also wires the click
 * handlers. The rank cell shows a level-indexed icon for ranks 1 to 3, the plain number for higher
 * ranks and "--" for ranks of zero or below. Taps on contentLayout depend on from: HOME_PAGE rows
 * open RankingActivity, while other rows open MyRankingActivity or CoachDetailActivity according
 * to the row's coach type. eventLogEnabled is a public flag that gates one analytics event.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import util.H5Launcher
import app.presenter.BasePresenter2
import ui.ViewClickBinder
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.ranking.RankingLogHelper
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingStatus
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils

class CoachRankingPresenter constructor(view: CoachRankingItemView, val from: From) : BasePresenter2<CoachRankingItemView, CoachRankingModel>(view) {

    /**
     * Only affects the event logged when another coach's detail page is opened from a row that is
     * not on the home page.
     */
    var eventLogEnabled: Boolean = false

    override fun bind(data: CoachRankingModel?) {
        data ?: return

        view.nameText.text = data.name
        view.schoolText.text = data.jiaxiaoName
        view.studentCountText.text = "学员${data.studentCount}人"
        view.orderClassText.text = "约课${data.bookCount}次"
        view.scoreText.text = "口碑${data.score}分"
        view.taskScoreText.text = "${data.taskScore}分"

        // Provisional text: the rank block below replaces it with "--" for ranks of zero or below
        // and hides it for ranks 1 to 3.
        view.rankNumText.text = if (data.rankNum > 0) data.rankNum.toString() else ""

        // INVISIBLE rather than GONE keeps the label's space in the layout; the label's text is
        // only rewritten when the count is positive.
        view.askPriceStudentsCount.visibility = if (data.viewCount > 0) View.VISIBLE else View.INVISIBLE
        if (data.viewCount > 0)
            view.askPriceStudentsCount.text = "${MarsUtils.formatCount(data.viewCount)}位学员询价"
        view.biaobing.visibility = if (data.voiceRankStatus == BiaobingStatus.GET.status) View.VISIBLE else View.INVISIBLE

        view.verifiedSign.visibility = if (data.getCertificationStatus() == 0L) View.GONE else View.VISIBLE
        view.goldCoachSign.visibility = if (data.goldCoach == 0) View.GONE else View.VISIBLE
        view.starCoachSign.visibility = if (data.jiaxiaoStar == 1) View.VISIBLE else View.GONE

        // Visibility is reset first so a view bound earlier to a top-three row shows its text
        // again. Example: rank 2 hides the text and shows rankIcon at level 2, rank 7 shows "7"
        // with the icon gone, and rank 0 shows "--".
        view.rankNumText.visibility = View.VISIBLE
        if (data.rankNum <= 0) {
            view.rankIcon.visibility = View.GONE
            view.rankNumText.text = "--"
        } else {
            if (data.rankNum in 1..3) {
                view.rankNumText.visibility = View.GONE
                view.rankIcon.visibility = View.VISIBLE
                view.rankIcon.setImageLevel(data.rankNum.toInt())
            } else {
                view.rankIcon.visibility = View.GONE
            }
        }

        MarsImageUtils.loadPlaceholderImage(view.avatarImage, data.avatar)

        // A tap on the whole row acts only on the signed-in coach's own row; for any other coach,
        // or with no signed-in user, nothing happens.
        view.setOnClickListener {
            MarsUserManager.getInstance().marsUser?.let { user ->
                if (user.coachId == data.coachId) {
                    MyRankingActivity.start(it.context)
                }
            }
        }

        view.goldCoachSign.setOnClickListener { _ ->
            H5Launcher.open(view.context,
                    "https://activity.example/introduce.html")
        }

        // The home-page branch returns early, so it skips the detail-page event logged at the end
        // of the block.
        ViewClickBinder.bindClick(view.contentLayout) {
            if (from == From.HOME_PAGE) {
                RankingActivity.start(CallalinConfig.getCurrentActivity())
                MarsUtils.onEvent("首页-教练排行榜-教练排行")
                return@bindClick
            }
            if (data.type == BaseCoachRankModel.CoachType.COACH_SELF) {
                RankingLogHelper.logCoachBoostRanking()
                MyRankingActivity.start(view.context)
                MarsUtils.onEvent("我的排名详情-排行榜")
            } else {
                CoachDetailActivity.start(CallalinConfig.getContext(), data.coachId)
                if (eventLogEnabled) {
                    MarsUtils.onEvent("教练排行-首页排行列表-教练详情")
                }
            }
            // Logged after both the own-ranking branch and the coach-detail branch.
            MarsUtils.logEventWithArgs("排名-教练排名-教练详情页", data.coachId)
        }

    }

    enum class From {
        HOME_PAGE,
        OTHERS
    }

}
