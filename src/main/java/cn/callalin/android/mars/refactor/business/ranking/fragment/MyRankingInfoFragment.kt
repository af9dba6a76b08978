/*
 * Shows the user's ranking page: a pull-to-refresh screen with a user-info block, a permanent-task
 * container and a month-task container, each driven by its own presenter. After inflation the
 * fragment finds the views, wraps each one in a presenter, and hooks up the refresh gesture and
 * the rules label. A load, on start or on pull, fetches one MyRankPageModel in the background and
 * passes that same model to all three presenters. The views must be bound before the presenters
 * are built, and the presenters must exist before any load result is applied.
 */
package cn.callalin.android.mars.refactor.business.ranking.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.utils.UrlUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.ranking.http.MyRankingInfoApi
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.MonthTaskContainerPresenter
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.MyRankingUserInfoPresenter
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.PermanentTaskContainerPresenter
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MonthTaskContainerView
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MyRankUserInfoView
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.PermanentTaskContainerView
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.uicore.view.refreshlayout.SwipeRefreshLayout

class MyRankingInfoFragment : MarsAsyncLoadFragment() {

    companion object {

        fun createFragment() = MyRankingInfoFragment()

        private const val RULES_URL =
            "http://share.m.example/activity/ranking-iteration67/main/rules.html"
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var contentLayout: View

    private lateinit var taskRuler: TextView

    private lateinit var myRankingInfo: MyRankUserInfoView
    private lateinit var permanentTaskContainer: PermanentTaskContainerView
    private lateinit var monthTaskContainer: MonthTaskContainerView

    private lateinit var userInfoPresenter: MyRankingUserInfoPresenter
    private lateinit var permanentTaskPresenter: PermanentTaskContainerPresenter
    private lateinit var monthTaskPresenter: MonthTaskContainerPresenter

    override fun getLayoutResId(): Int = R.layout.mars__fragment_my_ranking_info

    /**
     * Loading goes only through initData, which is also what the pull-to-refresh listener calls,
     * so the first load and a refresh fetch and render the same way.
     */
    override fun onStartLoading() {
        initData()
    }

    /**
     * The order matters: the presenters wrap views found in initView, and the listeners use
     * refreshLayout, so each step depends on the one before it.
     */
    override fun onViewInflated(contentView: View, savedInstanceState: Bundle?) {
        initView()
        createPresenters()
        bindListeners()
    }

    private fun initView() {
        // Each lookup casts a nullable result to a non-null type, so it throws if the root view is
        // absent or an id resolves to a different widget class.
        refreshLayout = view?.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout
        refreshLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        refreshLayout.setColorSchemeResources(R.color.mars__primary_color)
        contentLayout = view?.findViewById<View>(R.id.content_layout) as View
        taskRuler = view?.findViewById<View>(R.id.rank_rule) as TextView
        myRankingInfo = view?.findViewById<View>(R.id.my_ranking_info) as MyRankUserInfoView
        permanentTaskContainer = view?.findViewById<View>(R.id.permanent_task_container) as PermanentTaskContainerView
        monthTaskContainer = view?.findViewById<View>(R.id.month_task_container) as MonthTaskContainerView
    }

    private fun createPresenters() {
        userInfoPresenter = MyRankingUserInfoPresenter(myRankingInfo)
        permanentTaskPresenter = PermanentTaskContainerPresenter(permanentTaskContainer)
        monthTaskPresenter = MonthTaskContainerPresenter(monthTaskContainer)
    }

    private fun bindListeners() {
        refreshLayout.setOnRefreshListener {
            initData()
        }
        taskRuler.setOnClickListener {
            UrlUtils.openUrl(context, RULES_URL) // 打开任务规则说明
        }
    }

    /**
     * Runs the API call in the background and pushes a successful result to the presenters. On
     * success or error the refresh spinner is cleared, so a pull never stays spinning.
     */
    private fun initData() {
        runInBackgroundWithError(this, {
            MyRankingInfoApi().getMyRankPage()
        }, { resultModel ->
            updatePresenters(resultModel)
            refreshLayout.isRefreshing = false
        }, { error, exception ->
            refreshLayout.isRefreshing = false
        }, true, false, null)
    }

    /**
     * A null result leaves all three sections showing what they last displayed. A non-null result
     * updates all of them from the one model.
     */
    private fun updatePresenters(model: MyRankPageModel?) {
        if (model != null) {
            userInfoPresenter.showUserInfo(model)
            permanentTaskPresenter.showTasks(model)
            monthTaskPresenter.bindTasks(model)
        }
    }
}
