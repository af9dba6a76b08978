/*
 * Fills one month cell of the invite-student strip from a MonthState: the invited count with a "人"
 * suffix, a status icon, the month label and an optional indicator.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.RankInfoItemView
import pl.droidsonroids.gif.GifImageView

class MyRankInfoItemPresenter(view: RankInfoItemView) : BasePresenter<RankInfoItemView, MyRankPageModel.MonthState>(view) {
    override fun bind(model: MyRankPageModel.MonthState?) {
        if (model == null) {
            return
        }
        view.findViewById<TextView>(R.id.count).text = model.num.toString() + "人"
        val icon = view.findViewById<GifImageView>(R.id.icon)
        // The UNLOCK and LOCK codes each map to their own fixed drawable resource id, and any
        // other status value falls through to a third id.
        icon.setImageResource(when (model.status) {
            MyRankPageModel.MonthState.CoachRankInviteStudentStatusEnum.UNLOCK.code -> 2131231667
            MyRankPageModel.MonthState.CoachRankInviteStudentStatusEnum.LOCK.code -> 2131231666
            else -> 2131231668
        })
        view.findViewById<TextView>(R.id.date).text = model.month
        // The indicator is only ever made visible here and never hidden, so its visibility
        // otherwise stays as the item layout defines it.
        if (model.isShowIndicator) {
            view.findViewById<ImageView>(R.id.indicator).visibility = View.VISIBLE
        }
    }
}
