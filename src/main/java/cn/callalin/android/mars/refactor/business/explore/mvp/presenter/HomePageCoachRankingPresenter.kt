/*
 * Renders the home-page coach ranking block from a CoachRankingList: the whole view is hidden when
 * the list has no items, and otherwise it gets a title plus one row per item. The title's
 * right-hand text depends on login state, the user's rank number and hasJiaxiao. Clicking the
 * title opens MyRankingActivity and logs an event. On each bind every child after the first is
 * removed before new rows are added, so repeated binds replace the rows instead of stacking them.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.refactor.business.explore.mvp.model.TitleModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.HomePageCoachRankingView
import cn.callalin.android.mars.refactor.business.ranking.activity.MyRankingActivity
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingList
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.CoachRankingPresenter
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.CoachRankingItemView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.wrapContent

class HomePageCoachRankingPresenter(view: HomePageCoachRankingView) : BasePresenter<HomePageCoachRankingView, CoachRankingList>(view) {

    override fun bind(model: CoachRankingList?) {
        showRanking(model)
    }

    fun showRanking(rankingList: CoachRankingList?) {
        // A null model leaves the view as it was, keeping its previous visibility and rows.
        if (rankingList == null) return

        val rankingView = view
        if (CollectionUtils.isEmpty(rankingList.itemList)) {
            rankingView.visibility = View.GONE
        } else {
            rankingView.visibility = View.VISIBLE
            val titleModel = TitleModel("教练排行榜",
                    "加入教练排名，3亿学员看得到")
            val manager = MarsUserManager.getInstance()
            if (manager.isLoggedIn) {
                // A rankNum of zero or below counts as unranked. For example, rankNum 0 shows
                // "暂无排名", while rankNum 5 with hasJiaxiao true shows "我的排名5名".
                if (rankingList.myRank == null || rankingList.myRank.rankNum <= 0) {
                    titleModel.rightText = "暂无排名"
                } else {
                    titleModel.rightText = if (MarsUserManager.getInstance().hasJiaxiao()) {
                        "我的排名" + rankingList.myRank.rankNum + "名"
                    } else {
                        "暂无排名"
                    }
                }
            } else {
                titleModel.rightText = "全部排行"
            }

            // The click handler is set again on every bind and opens the activity from whatever
            // activity is current, whether or not the user is logged in.
            rankingView.titleView.onClick {
                MyRankingActivity.launch(CallalinConfig.getCurrentActivity())
                MarsUtils.onEvent("教练排行-首页-我的排名详情")
            }
            TitlePresenter(rankingView.titleView).renderTitle(titleModel)

            // Index 0 is taken to be the title, so removal starts at 1. For example, 4 children
            // means 3 old rows are removed.
            if (rankingView.childCount > 1) {
                rankingView.removeViews(1, rankingView.childCount - 1)
            }
            // Item views are added only while the title is the sole child
            if (rankingView.childCount == 1) {
                for (item in rankingList.itemList) {
                    val itemView = CoachRankingItemView.createFromContext(rankingView.context)
                    // fromHomeList is set inside apply before fillView, so fillView already sees
                    // the home-list setting when it renders the item.
                    CoachRankingPresenter(itemView, CoachRankingPresenter.From.HOME_PAGE).apply {
                        fromHomeList = true
                        fillView(item)
                    }
                    rankingView.addView(itemView, ViewGroup.LayoutParams(matchParent,
                            wrapContent))
                }
            }
        }
    }
}
