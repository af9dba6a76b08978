/*
 * Adapts coach rank models to list rows, choosing among a self row, a logged-out prompt row and
 * ordinary gift ranking rows. The view type is the ordinal of the row's coach type, and getType
 * turns it back into the enum for both view and presenter creation.
 */
package cn.callalin.android.mars.coach.business.main.ranking.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel.CoachType
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.GiftRankingItemPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.RankingListNoLoginItemPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.GiftRankingItemView
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyGiftRankingItemView
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.RankingListNoLoginItemView

class GiftRankingAdapter: BaseAdapter2<BaseCoachRankModel>() {

    override fun createPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        // Self rows and common rows both get a GiftRankingItemPresenter; only the NO_LOGIN type
        // gets its own presenter.
        return if (getType(viewType) === CoachType.NO_LOGIN)
            RankingListNoLoginItemPresenter(view as RankingListNoLoginItemView)
        else
            GiftRankingItemPresenter(view as GiftRankingItemView)
    }

    override fun createView(group: ViewGroup?, viewType: Int): PresenterView {
        return if (getType(viewType) === CoachType.COACH_SELF)
            MyGiftRankingItemView.newInstance(group)
        else if (getType(viewType) === CoachType.NO_LOGIN)
            RankingListNoLoginItemView.newInstance(group)
        else
            GiftRankingItemView.newInstance(group)
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be a special row. An item at position 3 whose type is COACH_SELF
        // still returns the COMMON_COACH ordinal and is drawn as an ordinary gift row.
        if (position == 0 && getItem(position).type === CoachType.COACH_SELF)
            return CoachType.COACH_SELF.ordinal
        if (position == 0 && getItem(position).type === CoachType.NO_LOGIN)
            return CoachType.NO_LOGIN.ordinal
        return CoachType.COMMON_COACH.ordinal
    }

    private fun getType(type: Int) = CoachType.values()[type]
}
