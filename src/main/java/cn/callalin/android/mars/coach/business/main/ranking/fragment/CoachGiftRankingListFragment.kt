/*
 * Shows a paged list of coach ranking rows, fetched page by page from GiftCoachRankingApi and
 * drawn by GiftRankingAdapter. Only on the first page is one extra top row put in: the user's own
 * rank when logged in and the server sent one, or a not-logged-in prompt otherwise. A user
 * listener resets and reloads the list on login and logout, so that top row always matches the
 * current session. The upgradeIndex button either starts login or opens an H5 page and logs an
 * event.
 */
package cn.callalin.android.mars.coach.business.main.ranking.fragment

import adapter.ListAdapter2 as ListAdapter
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.core.utils.Logger
import ui.onClick

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.main.ranking.adapter.GiftRankingAdapter
import cn.callalin.android.mars.coach.business.main.ranking.http.GiftCoachRankingApi
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachGiftRankingModel
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

/**
 * 教练[送礼]排行榜
 */
class CoachGiftRankingListFragment : MarsAsyncLoadListFragment<BaseCoachRankModel>() {

    /**
     * Page numbers start at 1. fetch compares pageModel.page against this value to decide when to
     * add the top row, so changing it moves where that row appears.
     */
    override fun getStartPage(): Int {
        return 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_coach__layout_gift_ranking_list
    }

    /**
     * Creates the adapter only on the first call and returns that same instance on later calls.
     */
    override fun createAdapter(): ListAdapter<BaseCoachRankModel> {
        if (contentAdapter == null) {
            contentAdapter = GiftRankingAdapter()
        }
        return contentAdapter
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun newFetcher(): PageFetcher<BaseCoachRankModel>? {
        return object : PageFetcher<BaseCoachRankModel>() {
            /**
             * Returns the server's item list for the requested page, with at most one row added at
             * index 0. It returns null when the response is missing or when any exception is
             * thrown.
             */
            override fun fetch(pageModel: PageModel): List<CoachGiftRankingModel.CoachGiftRankingItemModel>? {
                try {
                    val pageData = GiftCoachRankingApi().getGiftCoachRanking(pageModel.page)
                    if (pageData != null) {
                        val itemList = pageData.itemList
                        // 第一页顶部插入我的排名或未登录提示
                        if (pageModel.page == getStartPage()) {
                            val userManager = MarsUserManager.getInstance()
                            if (userManager.isLoggedIn) {
                                val myRank = pageData.myRank
                                if (myRank != null) {
                                    // For example, when logged in with myRank present and 20
                                    // server items, page 1 gets 21 rows with myRank first. When
                                    // myRank is null, the page keeps its 20 rows.
                                    itemList.add(0, myRank)
                                }
                            } else {
                                // Logged-out users always get this placeholder row on page 1,
                                // whatever the server sent for myRank.
                                itemList.add(0, CoachGiftRankingModel.NoLoginItemModel())
                            }
                        }
                        return itemList
                    }
                } catch (e: Exception) {
                    // Errors are only logged at debug level. Execution then falls through to the
                    // null return below.
                    Logger.d(javaClass.name, e.message)
                }

                return null
            }
        }
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Login and logout both change which top row page 1 needs, so either event resets paging
        // and reloads from the start page.
        MarsUserManager.getInstance().addListener(object : SimpleMarsUserListener() {
            override fun onLogout(user: MarsUser?) {
                resetAndReload()
            }

            override fun onLoginSucceed(user: MarsUser) {
                resetAndReload()
            }
        })

        // The cast needs the inflated layout to contain a view with id upgradeIndex.
        onClick(view?.findViewById<View>(R.id.upgradeIndex) as View) {
            // For a logged-out user a tap only starts login. Once login succeeds, the listener
            // above reloads the list with the user's own rank row.
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
            } else {
                H5PageLauncher.openTspmPage(context)
                MarsUtils.onEvent("排名-提升欢迎指数-最受欢迎tab-教练排名")
            }
        }
    }

}
