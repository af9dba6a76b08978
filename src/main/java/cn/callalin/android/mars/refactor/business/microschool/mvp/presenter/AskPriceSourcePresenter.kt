/*
 * Binds an AskPriceSourceModel to its row view, setting the background colour, source name, offer
 * and paid counts, and an action button. bind only forwards to renderSource, which does nothing on
 * a null model. The button's click opens the action URL and logs an event named from the source
 * and action, and isActionEnabled picks its enabled state and styling.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.presenter

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.AskPriceSourceModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.AskPriceSourceView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class AskPriceSourcePresenter(view: AskPriceSourceView) : BasePresenter<AskPriceSourceView, AskPriceSourceModel>(view) {
    override fun bind(model: AskPriceSourceModel?) {
        renderSource(model)
    }

    fun renderSource(model: AskPriceSourceModel?) {
        model?.let {
            view.setBackgroundColor(it.bgColor)
            view.type.text = it.sourceName
            // Both counts are shown through toString, so an offerCount of 12 displays as "12".
            view.totalCount.text = it.offerCount.toString()
            view.pickCount.text = it.paidCount.toString()

            view.action.text = it.actionName
            // The listener is attached even when the button is disabled below, and it is the
            // disabled state that stops taps.
            view.action.onClick { _ ->
                UrlRouter.navigate(it.actionUrl)
                MarsUtils.onEvent("招生日报-${it.sourceName}-${it.actionName}")
            }
            if (it.isActionEnabled) {
                view.action.isEnabled = true
                view.action.setBackgroundResource(R.drawable.mars__btn_bg_round_blue_gradient)
                view.action.setTextColor(view.resources.getColor(R.color.mar__white))
            } else {
                view.action.isEnabled = false
                // Removing the background leaves a disabled button styled only by the grey text.
                view.action.background = null
                view.action.setTextColor(view.resources.getColor(R.color.mars__black_999999))
            }
        }
    }
}
