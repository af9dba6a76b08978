package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter

import android.view.View
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.CoachRankingStarCoachItemView
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * Shows a star coach's avatar, name, gold-coach sign and two counts in one row. bind forwards to
 * fillView, which ignores null and sets no click listeners. Any nonzero goldCoach value shows the
 * gold sign, and only zero hides it. The two counts are built into display text from registerCount
 * and certificateCount.
 */
class CoachRankingStarCoachItemPresenter(view: CoachRankingStarCoachItemView) : BasePresenter<CoachRankingStarCoachItemView, CoachRankingModel>(view) {

    override fun bind(model: CoachRankingModel) {
        fillView(model)
    }

    fun fillView(model: CoachRankingModel?) {

        if (model == null) {
            return
        }
        ImageUtils.setAvatar(view.avatar, model.avatar)
        view.name.text = model.name
        view.goldCoachSign.visibility = if (model.goldCoach == 0) View.GONE else View.VISIBLE
        view.inviteCoachCount.text = "邀请" + model.registerCount + "位教练完善信息"
        view.certifyCoachCount.text = model.certificateCount.toString() + "位教练认证"
    }
}
