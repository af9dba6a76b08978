/*
 * Drives the ranking section of the personal page: the user's own rank, up to three top coach
 * entries and a certification reminder banner. bind passes the ranking list model to
 * refreshMyRanking and renderCoachRankings. The banner is refreshed on bind and also whenever
 * VerifyStatusManager reports a status change through the listener registered at construction.
 * Each top entry gets its own item view and MyPageCoachRankingItemPresenter. Click handlers open
 * the ranking, my-ranking or verification screens depending on login and verification state.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.presenter

import android.support.v4.widget.Space
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.coach.business.main.mvp.model.RankingAdaptModel
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.coach.business.mine.mvp.view.MyPageCoachRankingItemView
import cn.callalin.android.mars.coach.business.mine.mvp.view.MyPageRankingInfoView
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class MyPageRankingInfoPresenter(view: MyPageRankingInfoView) : BasePresenter<MyPageRankingInfoView, RankingAdaptModel>(view) {
    init {
        initClickListeners()
        // Every status change reruns refreshCertificationState, so the banner follows verification
        // updates without a new bind.
        VerifyStatusManager.getInstance().addVerifyStatusChangeListener(VerifyStatusManager.VerifyStatusChangeListener {
            this@MyPageRankingInfoPresenter.refreshCertificationState(it)
        })
    }

    override fun bind(model: RankingAdaptModel?) {
        // Without ranking data only the rank text is reset to the dash, and the banner and coach
        // entries keep what they last showed.
        if (model == null || model.rankingListModel == null) {
            refreshMyRanking(null)
        } else {
            refreshCertificationState(VerifyStatusManager.getInstance().mVerifyStatus)
            refreshMyRanking(model.rankingListModel!!.myRank)
            renderCoachRankings(model.rankingListModel!!.itemList)
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initClickListeners() {
        // Logged-out users who tap their own rank are sent to the general ranking list instead of
        // MyRankingActivity.
        view.llMyRankingView.onClick {
            if (!MarsUserManager.getInstance().isLogin()) {
                RankingActivity.launch(CallalinConfig.getCurrentActivity())
            } else {
                MyRankingActivity.launch(view.context)
            }
            MarsUtils.onEvent("自己-我的-我的排名")
        }
        view.onClick {
            RankingActivity.launch(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("教练排名-我的-进入排行榜")
        }
    }

    /**
     * 刷新认证状态与未认证提示
     */
    private fun refreshCertificationState(verifyStatus: VerifyStatusManager.VerifyStatus?) {
        // Both views are hidden first, so every path that does not reach the show branch leaves
        // the banner hidden.
        view.viewRankingCertificationDivideLine.visibility = View.GONE
        view.flCertificationView.visibility = View.GONE
        if (MarsUserManager.getInstance().isLogin()) {
            if (verifyStatus != null) {
                // The argument only gates this block, and the status actually shown is read again
                // from VerifyStatusManager.
                val verifyStatus = VerifyStatusManager.getInstance().mVerifyStatus
                if (verifyStatus != null && verifyStatus != VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
                    view.viewRankingCertificationDivideLine.visibility = View.VISIBLE
                    view.flCertificationView.visibility = View.VISIBLE
                    view.tvCertificationStateDesc.text = verifyStatus.verifyDesc
                    // Each refresh sets a new listener that replaces the previous one, and the
                    // handler acts on the status read during that refresh.
                    view.flCertificationView.onClick {
                        // A pending review only shows an explanatory dialog, and any other
                        // non-success status opens VerifyActivity tagged with FROM_PAGE_TAG.
                        if (verifyStatus == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                            CommonAlertDialog.Builder().setTitle("温馨提示")
                                    .setContent("您的资料已经提交审核，审核时间为1个工作日，遇周末会顺延2天，请耐心等待审核结果。")
                                    .setButtonMode(CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON)
                                    .setSingleButtonText("我知道了")
                                    .create().showDialog()
                            MarsUtils.onEvent("认证信息-我的-审核中")
                        } else {
                            VerifyActivity.launch(view.context, FROM_PAGE_TAG)
                            MarsUtils.onEvent("认证信息-我的-未认证")
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新我的排名
     */
    private fun refreshMyRanking(myRank: CoachRankingModel?) {
        // Ranks are capped for display: 1500 shows "999" and 42 shows "42", while a missing rank,
        // zero, a negative value or a logged-out user shows the dash.
        val rankingNumber = if (myRank != null && myRank.rankNum > 0) {
            if (MarsUserManager.getInstance().isLogin()) {
                if (myRank.rankNum > 999) "999" else myRank.rankNum.toString()
            } else {
                "——"
            }
        } else {
            "——"
        }
        view.tvMyRankingNumber.text = rankingNumber
    }

    /**
     * 渲染教练排名信息
     */
    private fun renderCoachRankings(coachRankings: List<CoachRankingModel>?) {
        // An empty list returns before clearing, so previously rendered entries stay in place.
        if (coachRankings == null || CollectionUtils.isEmpty(coachRankings)) {
            return
        }
        view.coachRankingContainer.removeAllViews()
        // At most MAX_SHOWN_RANKS entries are shown, so five coaches give 3 items and two coaches
        // give 2.
        val maxShownCount = if (coachRankings.size >= MAX_SHOWN_RANKS) MAX_SHOWN_RANKS else coachRankings.size
        for (i in 0 until maxShownCount) {
            // A 13dp spacer goes before every item except the first, so three items produce five
            // children: item, space, item, space, item.
            if (view.coachRankingContainer.childCount > 0) {
                val paddingSpace = Space(view.coachRankingContainer.context)
                paddingSpace.layoutParams = ViewGroup.LayoutParams(DisplayUtils.dip2px(13F), ViewGroup.LayoutParams.MATCH_PARENT)
                view.coachRankingContainer.addView(paddingSpace)
            }
            val coachRankingItemView = MyPageCoachRankingItemView.newInstance(view.coachRankingContainer)
            val coachRankingItemPresenter = MyPageCoachRankingItemPresenter(coachRankingItemView)
            coachRankingItemPresenter.bind(coachRankings[i])
            view.coachRankingContainer.addView(coachRankingItemView)
        }
    }

    companion object {
        private const val MAX_SHOWN_RANKS = 3

        private const val FROM_PAGE_TAG = "certicif_myPage"
    }
}
