/*
 * Loads one MyRankPageModel through MyRankingInfoApi and spreads it across three presenters: rank
 * info, permanent tasks and monthly tasks. Setup order matters. initView must fill the lateinit
 * view fields before createPresenters builds presenters from them, and setupTaskRuler needs
 * taskRuler set. When data arrives, onDataLoaded stores the showInviteStudent flag that the rules
 * link reads later.
 */
package cn.callalin.android.mars.coach.business.main.ranking.fragment

import util.H5Launcher

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.ranking.http.MyRankingInfoApi
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.MonthTaskContainerPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.MyRankInfoPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter.PermanentTaskContainerPresenter
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MonthTaskContainerView
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyRankInfoView
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.PermanentTaskContainerView
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment

/**
 * 业绩排名详情
 */
class MyRankingInfoFragment : MarsAsyncLoadFragment<MyRankPageModel>() {
    private var headerView: View? = null
    /**
     * Stays false until data loads, so a tap on the rules link before then sends
     * showInviteStudent=false.
     */
    private var showInviteStudent = false

    override fun request(): MyRankPageModel? {
        return MyRankingInfoApi().getData()
    }

    private lateinit var permanentTaskContainer: PermanentTaskContainerView
    private lateinit var monthTaskContainer: MonthTaskContainerView
    private lateinit var permanentTaskPresenter: PermanentTaskContainerPresenter
    private lateinit var monthTaskPresenter: MonthTaskContainerPresenter
    private lateinit var taskRuler: TextView


    /**
     * These three calls must stay in this order, because each one reads lateinit fields set by the
     * one before it.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initView()
        createPresenters()
        setupTaskRuler()
    }

    private fun setupTaskRuler() {
        taskRuler.setOnClickListener {
            // The flag is read when the link is tapped, not when the listener is set, so the
            // latest loaded value is used. For example, after a load with isShowInviteStudent
            // true, the query ends in showInviteStudent=true.
            H5Launcher.open(context, "$RULES_URL?showInviteStudent=$showInviteStudent")
        }
    }

    private fun createPresenters() {
        permanentTaskPresenter = PermanentTaskContainerPresenter(permanentTaskContainer)
        monthTaskPresenter = MonthTaskContainerPresenter(monthTaskContainer)
    }

    /**
     * When pageData is null, the flag falls back to false and bindModel skips the task containers.
     * MyRankInfoPresenter is still bound, and it receives the null.
     */
    override fun onDataLoaded(pageData: MyRankPageModel?) {
        showInviteStudent = pageData?.isShowInviteStudent ?: false
        bindModel(pageData)
        // A new MyRankInfoPresenter is built on every load instead of being kept in a field like
        // the task presenters.
        val myRankInfoView = view?.findViewById<View>(R.id.myRankInfo) as MyRankInfoView
        MyRankInfoPresenter(myRankInfoView).bind(pageData)
    }

    override fun onLoadError(code: Int, msg: String?) {
    }

    private fun initView() {
        headerView = view?.findViewById<View>(R.id.header_view) as View
        taskRuler = view?.findViewById<View>(R.id.task_rule) as TextView
        permanentTaskContainer = view?.findViewById<View>(R.id.permanentTaskContainer) as PermanentTaskContainerView
        monthTaskContainer = view?.findViewById<View>(R.id.monthTaskContainer) as MonthTaskContainerView
    }

    override fun getContentLayout(): Int {
        return R.layout.mars_coach__layout_my_ranking_info_fragment_new
    }

    private fun bindModel(pageData: MyRankPageModel?) {
        // Both task presenters are bound only when there is data. A null load leaves them as they
        // were.
        pageData ?: return
        permanentTaskPresenter.bind(pageData)
        monthTaskPresenter.bind(pageData)
    }

    companion object {
        const val RULES_URL = "https://share-m.example/activity/iteration67/main/rules.html"

        /**
         * The fragment is created without arguments, so it needs no Bundle to run.
         */
        fun newInstance() = MyRankingInfoFragment()
    }
}
