/*
 * Renders one score-history row: an optional month header with that month's floating score, the
 * entry's description and date, the signed change in colour, and the balance after it.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.presenter

import utils.DateUtils2
import cn.callalin.android.core.utils.StringUtils
import android.graphics.Color
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.ScoreDetailItemModel
import cn.callalin.android.mars.coach.business.main.ranking.mvp.view.ScoreDetailItemView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import views.ViewBackgroundUtils

class ScoreDetailItemPresenter(view: ScoreDetailItemView) : BasePresenter2<ScoreDetailItemView, ScoreDetailItemModel>(view) {
    override fun bind(model: ScoreDetailItemModel?) {
        model ?: return
        // A hidden entry returns here, so none of the fields below are written for it.
        if (!model.isDisplay) return
        // The month header is hidden first and shown again only when the month is non-empty, so
        // only rows that carry a month start a group header.
        view.titleDivider.visibility = View.GONE
        view.titleView.visibility = View.GONE
        if (StringUtils.isNotEmpty(model.month)) {
            view.titleDivider.visibility = View.VISIBLE
            view.titleView.visibility = View.VISIBLE
            view.month.text = model.month
            // A negative monthlyScore means no change last month. When logged out, cityName is
            // null and an empty name is shown.
            view.monthlyScore.text = "${if (model.monthlyScore < 0) "${MarsUserManager.getInstance().marsUser?.cityName ?: ""}上月无积浮动" else
                "${MarsUserManager.getInstance().marsUser?.cityName ?: ""}浮动积分：${model.monthlyScore}"}"
        }

        view.title.text = model.desc
        view.time.text = DateUtils2.formatDate(model.createTime)

        // A positive change is orange with a leading plus, so 5 gives "+5积分"; zero and negative
        // changes are red and printed as they are, so -3 gives "-3积分".
        if (model.updateScore > 0) {
            ViewBackgroundUtils.applyColor(view.detail, Color.parseColor("#FF8000"))
            view.detail.text = String.format("+%s积分", model.updateScore.toString())
        } else {
            ViewBackgroundUtils.applyColor(view.detail, Color.parseColor("#FE4648"))
            view.detail.text = String.format("%s积分", model.updateScore.toString())
        }

        // %d needs an integral scoreAfterUpdate; a non-integer value would throw when the string
        // is formatted.
        view.totalScore.text = String.format("积分总额：%d", model.scoreAfterUpdate)

    }
}
