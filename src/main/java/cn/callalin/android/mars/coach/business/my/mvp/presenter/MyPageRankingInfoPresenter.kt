/*
 * Drives the ranking and verification panel on the "my" page. Binding a RankingAdaptModel shows
 * the user's own rank, up to three top coach entries, and the verification row. Each top entry
 * gets its own child view and MyPageCoachRankingItemPresenter. The verification row is refreshed
 * on each bind and on every change reported by VerifyStatusManager, which the presenter listens to
 * from construction. Click handlers are set up once in init and open ranking or verification
 * screens, each logging an event.
 */
package cn.callalin.android.mars.coach.business.my.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import android.support.v4.content.ContextCompat
import android.support.v4.widget.Space
import android.view.View
import android.view.ViewGroup
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.mvp.model.RankingAdaptModel
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.mars.coach.business.my.mvp.view.MyPageCoachRankingItemView
import cn.callalin.android.mars.coach.business.my.mvp.view.MyPageRankingInfoView
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils

internal class MyPageRankingInfoPresenter(view: MyPageRankingInfoView) : BasePresenter2<MyPageRankingInfoView, RankingAdaptModel>(view) {
    /**
     * Once the verification row has been tapped, this stays true for the life of the presenter, so
     * later refreshes no longer show the red dot.
     */
    private var redDotDismissed = false

    init {
        this.initClickListeners()
        // Listens on the shared manager, so each verification status change redraws the row
        // without a new bind.
        VerifyStatusManager.getInstance().addStatusListener(object : VerifyStatusManager.VerifyStatusChangeListener{
            override fun onStatusChanged(status: VerifyStatusManager.VerifyStatus?) {
                refreshCertificationState(status)
            }
        })
    }

    private fun initClickListeners() {
        // Logged-out users tapping their own rank see the general ranking list instead of their
        // personal ranking.
        view.llMyRankingView.setOnClickListener {
            if (!MarsUserManager.getInstance().isLoggedIn) {
                RankingActivity.start(CallalinConfig.getCurrentActivity())
            } else {
                MyRankingActivity.start(view.context)
            }
            MarsUtils.onEvent("自己-我的-我的排名")
        }

        view.setOnClickListener {
            RankingActivity.start(CallalinConfig.getCurrentActivity())
            MarsUtils.onEvent("教练排名-我的-进入排行榜")
        }
    }

    /**
     * A null or empty list returns before the container is cleared, so any entries drawn earlier
     * stay on screen.
     */
    private fun renderCoachRankings(list: List<CoachRankingModel>?) {
        if (list == null || CollectionUtils.isEmpty(list)) {
            return
        }
        view.coachRankingContainer.removeAllViews()
        // Draws at most MAX_DISPLAY_COUNT entries, in list order. For example, a list of 5 draws
        // indices 0, 1 and 2.
        for (i in 0..Math.min(list.size, MAX_DISPLAY_COUNT) - 1) {
            // A container with children already holds an entry, so a 13dp spacer goes between
            // entries but never before the first.
            if (view.coachRankingContainer.childCount > 0) {
                val space = Space(view.coachRankingContainer.context)
                space.layoutParams = ViewGroup.LayoutParams(DensityUtils.dip2px(13f), ViewGroup.LayoutParams.MATCH_PARENT)
                view.coachRankingContainer.addView(space)
            }
            val coachRankingItemView = MyPageCoachRankingItemView.newInstance(view.coachRankingContainer)
            MyPageCoachRankingItemPresenter(coachRankingItemView).bind(list[i])
            view.coachRankingContainer.addView(coachRankingItemView)
        }
    }

    private fun updateMyRankingNumber(model: CoachRankingModel?) {
        view.tvMyRankingNumber.text =
                if(model != null && model.rankNum > 0 && MarsUserManager.getInstance().isLoggedIn) {
                    // Ranks above 999 are capped. For example, 1500 shows "999" and 42 shows "42".
                    // A rank of zero or less, a null model or a logged-out user shows the dash
                    // placeholder.
                    if (model.rankNum > 999) "999" else model.rankNum.toString()
                } else {
                    "——"
                }
    }

    /**
     * The row is hidden first, so every early return leaves it hidden. The status argument only
     * gates on null; the branch below reads the manager's current status.
     */
    private fun refreshCertificationState(status: VerifyStatusManager.VerifyStatus?) {
        view.viewRankingCertificationDivideLine.visibility = View.GONE
        view.vgCertificationView.visibility = View.GONE

        if (!MarsUserManager.getInstance().isLoggedIn || status == null) {
            return
        }
        val currentStatus = VerifyStatusManager.getInstance().currentStatus ?: return

        view.viewRankingCertificationDivideLine.visibility = View.VISIBLE
        view.vgCertificationView.visibility = View.VISIBLE
        view.tvCertificationStateDesc.text = currentStatus.verifyDesc
        when (currentStatus) {
            VerifyStatusManager.VerifyStatus.NO_VERIFY -> {
                // The red dot appears only for the unverified and failed states, and only until
                // the user has tapped the row.
                if (!redDotDismissed) {
                    view.ivCertificationRedDot.visibility = View.VISIBLE
                }
                view.tvCertificationStateDesc.setTextColor(ContextCompat.getColor(view.context, R.color.mars__00c09f))
            }
            VerifyStatusManager.VerifyStatus.VERIFY_PROCESS -> {
                view.ivCertificationRedDot.visibility = View.GONE
                view.tvCertificationStateDesc.setTextColor(ContextCompat.getColor(view.context, R.color.mars__FFC61A))
            }
            VerifyStatusManager.VerifyStatus.VERIFY_FAILED -> {
                if (!redDotDismissed) {
                    view.ivCertificationRedDot.visibility = View.VISIBLE
                }
                view.tvCertificationStateDesc.setTextColor(ContextCompat.getColor(view.context, R.color.mars__FF1F4D))
            }
            VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS -> {
                view.ivCertificationRedDot.visibility = View.GONE
                view.tvCertificationStateDesc.setTextColor(ContextCompat.getColor(view.context, R.color.mars__00b34c))
            }
            else -> {
                view.ivCertificationRedDot.visibility = View.GONE
                view.tvCertificationStateDesc.setTextColor(ContextCompat.getColor(view.context, R.color.mars__00c09f))
            }
        }

        // The listener is set again on each refresh and captures that refresh's status. Both
        // branches open the same screen and differ only in the logged event.
        view.vgCertificationView.setOnClickListener {
            if (currentStatus == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                VerifyActivity.launch(view.context, CERTIFICATION_SOURCE)
                MarsUtils.onEvent("认证信息-我的-审核中")
            } else {
                VerifyActivity.launch(view.context, CERTIFICATION_SOURCE)
                MarsUtils.onEvent("认证信息-我的-未认证")
            }
            view.ivCertificationRedDot.visibility = View.GONE
            redDotDismissed = true
        }
    }

    fun refreshCertification() {
        val currentStatus = VerifyStatusManager.getInstance().currentStatus ?: return
        refreshCertificationState(currentStatus)
    }

    /**
     * A missing model or ranking list only resets the rank text. The verification row and the
     * coach entries are left as they are.
     */
    override fun bind(model: RankingAdaptModel?) {
        if (model == null || model.rankingListModel == null) {
            updateMyRankingNumber(null)
            return
        }

        // The row is refreshed from the manager's status here, because the listener only fires
        // when the status changes.
        refreshCertification()

        updateMyRankingNumber(model.rankingListModel.myRank)
        renderCoachRankings(model.rankingListModel.itemList)
    }

    companion object {
        /**
         * Caps the number of top-coach entries drawn in the container.
         */
        private const val MAX_DISPLAY_COUNT = 3
        private const val CERTIFICATION_SOURCE = "certicif_myPage"
    }
}
