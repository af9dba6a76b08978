/*
 * Binds a gift ranking row from a BaseCoachRankModel. Rank and normal score come from the optional
 * giftRewardRank, while the name, school, avatar and gold-coach badge come from the model itself.
 * Every tap on the row opens CoachDetailActivity for that coach.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import app.presenter.BasePresenter2
import ui.ViewClickBinder
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.GiftRankingItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils

class GiftRankingItemPresenter(itemView: GiftRankingItemView) : BasePresenter2<GiftRankingItemView, BaseCoachRankModel>(itemView) {

    override fun bind(model: BaseCoachRankModel?) {
        model ?: return

        // Rank and score are written from giftRewardRank when present; without it they are reset
        // to placeholders.
        model.giftRewardRank?.let {rankData ->
            if (rankData.rankNum <= 0) {
                // Every branch sets the visibility of both the text and the icon, so a row rebound
                // from an icon rank to a text rank, or back, shows only one of them.
                view.tvRankingNum.visibility = View.VISIBLE
                view.ivRankingNum.visibility = View.GONE
                view.tvRankingNum.text = "--"
            }else if (rankData.rankNum > 3) {
                view.tvRankingNum.visibility = View.VISIBLE
                view.ivRankingNum.visibility = View.GONE
                view.tvRankingNum.text = rankData.rankNum.toString()
            } else {
                // Ranks 1 to 3 use the rank itself as the image level; for example, rank 2 selects
                // level 2 of ivRankingNum.
                view.tvRankingNum.visibility = View.GONE
                view.ivRankingNum.visibility = View.VISIBLE
                view.ivRankingNum.setImageLevel(rankData.rankNum)
            }

            view.tvNormalScore.text = rankData.normalScore.toString()
        } ?: run {
            view.tvRankingNum.visibility = View.VISIBLE
            view.ivRankingNum.visibility = View.GONE
            view.tvRankingNum.text = "--"
            // The score text is cleared so a score from an earlier binding does not stay in the
            // row.
            view.tvNormalScore.text = ""
        }

        view.goldCoach.visibility = if (model.isGoldCoach) View.VISIBLE else View.GONE
        MarsImageUtils.loadPlaceholderImage(view.ivCoachAvatar, model.avatar)
        view.tvCoachName.text = model.name
        view.tvCoachSchool.text = model.jiaxiaoName

        ViewClickBinder.bindClick(view.view) {
            CoachDetailActivity.start(CallalinConfig.getContext(), model.coachId)
            val coachName = model.name
            // The own-detail event matches the signed-in user by name rather than by coachId; the
            // detail page has already been opened either way.
            if (coachName == MarsUserManager.getInstance().marsUser?.name) {
                MarsUtils.onEvent("排名-进入自己详情-最受欢迎tab")
            }
        }
    }
}
