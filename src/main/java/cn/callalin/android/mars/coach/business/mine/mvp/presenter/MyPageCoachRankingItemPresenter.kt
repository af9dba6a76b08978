/*
 * Binds one coach ranking entry to its item view by loading the avatar, setting the name and
 * picking the rank badge and avatar frame images by drawable level.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.presenter

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.coach.business.mine.mvp.view.MyPageCoachRankingItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class MyPageCoachRankingItemPresenter(view: MyPageCoachRankingItemView) : BasePresenter<MyPageCoachRankingItemView, CoachRankingModel>(view) {
    override fun bind(model: CoachRankingModel?) {
        model?.run {
            MarsImageUtils.displayImage(view.coachAvatar, avatar)
            view.coachName.text = name
            // Both images use rankNum as their drawable level, so a rank of 2 selects level 2 in
            // each.
            view.coachRankingNumber.setImageLevel(rankNum.toInt())
            view.coachAvatarBg.setImageLevel(rankNum.toInt())
        }
    }
}
