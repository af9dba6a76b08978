/*
 * Fills one row of a per-source list from an AskPriceSourceModel. It sets the row colour, the
 * source name, the offer and paid counts, and the action label. The action button routes to the
 * model's URL and logs a click event. Its look switches between an active red style and a plain
 * one, depending on isActionEnabled.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.inquiry.daily.AskPriceSourceModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.AskPriceSourceView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.core.activity.UrlRouter
import views.ViewBackgroundUtils
import ui.ViewClickBinder

class AskPriceSourcePresenter(view: AskPriceSourceView) : BasePresenter2<AskPriceSourceView, AskPriceSourceModel>(view) {


    override fun bind(model: AskPriceSourceModel?) {
        // A null model leaves the view untouched, so it keeps whatever an earlier bind set.
        if (model == null) return

        view.setBackgroundColor(model.bgColor)
        view.type.text = model.sourceName
        // Prepending an empty string turns the numeric counts into text for the text property.
        view.totalCount.text = "" + model.offerCount
        view.pickCount.text = "" + model.paidCount
        view.action.text = model.actionName

        // The click handler is attached whether or not the action is enabled. The event name joins
        // a fixed prefix, the source name and the action name with hyphens.
        ViewClickBinder.setOnClickAction(view.action) {
            UrlRouter.navigate(model.actionUrl)
            MarsUtils.onEvent("招生日报-" + model.sourceName + "-" + model.actionName)
        }

        // Both branches set the background and text colour, so a reused row never keeps the
        // previous model's style.
        if (model.isActionEnabled) {
            ViewBackgroundUtils.setActive(view.action, true)
            view.action.setBackgroundResource(R.drawable.mars_coach__btn_red_bg)
            view.action.setTextColor(view.getResources().getColor(R.color.mars_coach_defalut_red))
        } else {
            ViewBackgroundUtils.setActive(view.action, false)
            view.action.background = null
            view.action.setTextColor(view.getResources().getColor(R.color.text_normal))
        }


    }
}
