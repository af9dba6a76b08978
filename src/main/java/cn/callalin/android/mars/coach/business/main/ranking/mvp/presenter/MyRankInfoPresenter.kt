/*
 * Binds the header of the rank page from a MyRankPageModel: the avatar, the name, a rank line
 * built from the city and driving-school ranks, the invite-student section, a score breakdown and
 * the recommend button. The invite section is either hidden or has each of four months bound by a
 * MyRankInfoItemPresenter to the matching child of monthLayout. formatRank shows a missing or
 * negative rank as "--".
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.MyRankInfoView
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.RankInfoItemView

class MyRankInfoPresenter(view: MyRankInfoView) : BasePresenter<MyRankInfoView, MyRankPageModel>(view) {
    override fun bind(model: MyRankPageModel?) {
        if (model == null) {
            return
        }

        // When cityRank is null, the whole avatar, name and rank block is skipped and those views
        // keep their layout defaults; a null jiaxiaoRank only turns its number into "--".
        model.cityRank?.apply {
            val avatarView = view.findViewById<CallalinCircleImageView>(R.id.avatar)
            avatarView.displayImage(this.avatar, 0)
            val nameView = view.findViewById<TextView>(R.id.name)
            nameView.text = this.name
            val rankInfo = view.findViewById<TextView>(R.id.rankInfo)

            val sb = StringBuilder()
            sb.append("当月：").append(this.cityName)
                    .append('第')
                    .append(formatRank(this.rankNum))
                    .append("名 ")
                    .append("同驾校排第").append(formatRank(model.jiaxiaoRank?.rankNum)).append('名')
            rankInfo.text = sb.toString()
        }
        if (!model.isShowInviteStudent) {
            view.findViewById<LinearLayout>(R.id.detail).visibility = View.GONE
            view.findViewById<View>(R.id.line).visibility = View.VISIBLE
        } else {
            model.inviteStudent?.apply {
                this.inviteStudentList?.apply {
                    // Months are bound only when exactly four are present, and the first four
                    // children of monthLayout must be RankInfoItemView or the cast throws. Only
                    // index 1 gets the indicator, so the second cell is marked.
                    if (this.size == 4) {
                        for (i in 0..3) {
                            val month = this[i]
                            month.isShowIndicator = i == 1
                            val itemView = view.findViewById<ConstraintLayout>(R.id.monthLayout).getChildAt(i) as RankInfoItemView
                            val presenter = MyRankInfoItemPresenter(itemView)
                            presenter.bind(month)
                        }
                    }

                    // The recommend count text is set whatever the list size, even when the month
                    // cells were not bound.
                    view.findViewById<TextView>(R.id.recommendCount).text = message
                }
            }
        }
        val scoreInfo = view.findViewById<TextView>(R.id.scoreInfo)
        scoreInfo.text = "您的积分为：" + model.totalScore +
                "积分=" + model.permanentTaskScore +
                "永久积分" + "+" +
                model.monthTaskScore + "浮动积分"

        view.findViewById<TextView>(R.id.btnRecommend).setOnClickListener { H5PageLauncher.openRecommend() }
    }

    /**
     * For example, 3 becomes "3", 0 becomes "0", and null or -1 becomes "--".
     */
    private fun formatRank(rank: Int?): String {
        return if (rank == null || rank < 0) "--" else rank.toString()
    }
}
