/*
 * Fills the home ranking section, with the view's first child taken as the title and one row per
 * ranking item after it. An empty item list hides the whole section. Otherwise a title model is
 * built whose right text depends on login state, own rank and the jiaxiao id. On each bind the old
 * rows after the title are removed before new ones are added. Each row gets its own
 * CoachRankingPresenter with the HOME_PAGE origin and event logging turned on.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils

import app.presenter.BasePresenter2

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.main.mvp.model.TitleModel
import cn.callalin.android.mars.coach.business.main.mvp.view.HomePageCoachRankingView
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingListModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.CoachRankingPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.CoachRankingItemView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils

import ui.bindClick
import viewext.height
import viewext.width

class HomePageCoachRankingPresenter(view: HomePageCoachRankingView)
    : BasePresenter2<HomePageCoachRankingView, CoachRankingListModel>(view) {

    override fun bind(model: CoachRankingListModel?) {
        if (model == null) {
            return
        }

        if (CollectionUtils.isEmpty(model.itemList)) {
            view.visibility = View.GONE
            return
        }

        view.visibility = View.VISIBLE
        val titleModel = TitleModel("教练排行榜", "加入教练排名，3亿学员看得到")
        // For a logged-in user with rankNum 5 and a jiaxiao id, the text is "我的排名5名". A null rank,
        // a rankNum of 0 or less, or no jiaxiao id gives "暂无排名". Logged-out users see "全部排行".
        if (MarsUserManager.getInstance().isLoggedIn) {
            titleModel.rightText =
                    if (model.myRank != null && model.myRank.rankNum > 0)
                        if (MarsUserManager.getInstance().hasJiaxiaoId())
                            "我的排名" + model.myRank.rankNum + "名"
                        else
                            "暂无排名"
                    else
                        "暂无排名"
        } else {
            titleModel.rightText = "全部排行"
        }
        // The click opens MyRankingActivity whether or not the user is logged in.
        view.titleView.bindClick {
            MyRankingActivity.start(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("教练排行-首页-我的排名详情")
        }
        // A new TitlePresenter is made on every bind to render the title model into the first
        // child.
        TitlePresenter(view.titleView).bind(titleModel)

        // Rows from an earlier bind are removed first, so binding again shows the new list
        // instead of keeping the old rows.
        if (view.childCount > 1) {
            view.removeViews(1, view.childCount - 1)
        }
        // If the view had no children at all, this check fails and no rows are added.
        if (view.childCount == 1) {
            model.itemList.forEach {
                val rankingItemView = CoachRankingItemView.newInstance(view.context)
                CoachRankingPresenter(rankingItemView, CoachRankingPresenter.From.HOME_PAGE).apply {
                    eventLogEnabled = true
                    bind(it)
                }
                view.addView(rankingItemView, ViewGroup.LayoutParams(width(), height()))
            }
        }
    }
}
