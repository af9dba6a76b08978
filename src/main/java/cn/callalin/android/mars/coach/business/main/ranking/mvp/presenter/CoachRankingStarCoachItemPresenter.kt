/*
 * Binds a star-coach ranking row from a CoachRankingModel: the avatar, name, gold-coach badge, and
 * the invitation and certification counts. A tap on the root view opens MyRankingActivity when the
 * row belongs to the signed-in coach, and CoachDetailActivity for that coach otherwise.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import app.presenter.BasePresenter2
import ui.ViewClickBinder
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingStarCoachItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils

class CoachRankingStarCoachItemPresenter constructor(view: CoachRankingStarCoachItemView): BasePresenter2<CoachRankingStarCoachItemView, CoachRankingModel>(view) {

    override fun bind(model: CoachRankingModel?) {
        model ?: return

        MarsImageUtils.loadPlaceholderImage(view.avatar, model.avatar)
        view.name.text = model.name
        view.goldCoachSign.visibility = if (model.goldCoach == 0) View.GONE else View.VISIBLE
        view.inviteCoachCount.text = "邀请" + model.registerCount + "位教练完善信息"
        view.certifyCoachCount.text = model.certificateCount.toString() + "位教练认证"
        // The early return keeps the signed-in coach from also getting the detail page; with no
        // signed-in user, the detail page always opens.
        ViewClickBinder.bindClick(view.rootView) {
            MarsUserManager.getInstance().marsUser?.let { user ->
                if (user.coachId == model.coachId) {
                    MyRankingActivity.start(view.context)
                    return@bindClick
                }
            }
            CoachDetailActivity.start(CallalinConfig.getContext(), model.coachId)
        }
    }
}
