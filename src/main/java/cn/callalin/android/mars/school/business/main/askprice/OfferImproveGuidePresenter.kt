/*
 * Binds a guide model onto its view, copying the icon, name, introduction and button text, and
 * makes the button open the model's action URL and record an event.
 */
package cn.callalin.android.mars.school.business.main.askprice

import app.presenter.BasePresenter2
import cn.callalin.android.mars.common.util.MarsUtils
import ui.ViewClickBinder
import cn.callalin.android.core.activity.UrlRouter

class OfferImproveGuidePresenter(view: OfferImproveGuideView) : BasePresenter2<OfferImproveGuideView, OfferImproveGuideModel>(view) {
    override fun bind(model: OfferImproveGuideModel?) {
        // A null model changes nothing, so the view keeps its earlier content.
        model?.let {
            view.icon.loadImage(it.iconUrl, 0)
            view.title.text = it.name
            view.content.text = it.introduction
            view.action.text = it.buttonText
            ViewClickBinder.bindClick(view.action) { _ ->
                UrlRouter.navigate(it.actionUrl)
                MarsUtils.onEvent("线索指南-${it.name}-${it.buttonText}")
            }
        }
    }

}
