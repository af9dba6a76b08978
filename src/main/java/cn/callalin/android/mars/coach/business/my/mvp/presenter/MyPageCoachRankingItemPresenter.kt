/*
 * Shows one coach ranking entry: the avatar image, the name, and the rank number, which sets the
 * drawable level of both the rank badge and the avatar background.
 */
package cn.callalin.android.mars.coach.business.my.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.coach.business.my.mvp.view.MyPageCoachRankingItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils

internal class MyPageCoachRankingItemPresenter(view: MyPageCoachRankingItemView) : BasePresenter2<MyPageCoachRankingItemView, CoachRankingModel>(view) {

    override fun bind(model: CoachRankingModel?) {
        if (model == null) {
            return
        }

        MarsImageUtils.loadPlaceholderImage(view.coachAvatar, model.avatar)

        view.coachName.text = model.name
        // The rank is converted to Int, and that same value is used as the image level for both
        // drawables.
        view.coachRankingNumber.setImageLevel(model.rankNum.toInt())
        view.coachAvatarBg.setImageLevel(model.rankNum.toInt())
    }
}
