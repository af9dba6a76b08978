/*
 * Binds a top-ad model to its view at most once: the first non-null model sets symmetric padding
 * and loads the ad by its id, and any later bind does nothing. destroy releases the view's advert
 * view.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel
import cn.callalin.android.mars.coach.business.main.mvp.view.MarsShadowAdverView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ShadowAdPresenter(view: MarsShadowAdverView) : BasePresenter<MarsShadowAdverView, TopAdModel>(view) {

    private var adBound = false

    override fun bind(model: TopAdModel?) {
        bindAd(model)
    }

    fun bindAd(model: TopAdModel?) {
        if (model != null && !adBound) {
            view.setPadding(model.paddingLR, model.paddingTB, model.paddingLR, model.paddingTB)
            view.loadAd(model.advertId)
            adBound = true
        }
    }

    fun destroy() {
        view.advertView.destroy()
    }

}
