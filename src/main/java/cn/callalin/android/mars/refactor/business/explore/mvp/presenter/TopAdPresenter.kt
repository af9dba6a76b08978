/*
 * Loads an advert into a MarsAdvertView at most once per presenter instance, applying padding from
 * the model first.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import cn.callalin.android.mars.refactor.business.explore.mvp.model.TopAdModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MarsAdvertView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class TopAdPresenter(view: MarsAdvertView) : BasePresenter<MarsAdvertView, BaseModel>(view) {
    private var advertLoaded = false

    override fun bind(basemodel: BaseModel?) {
        loadAd(basemodel as TopAdModel?)
    }

    fun loadAd(model: TopAdModel?) {
        // After the first successful load, later binds are no-ops, so padding and advert ids from
        // later models are ignored; a null model leaves the flag false.
        if (model != null && !advertLoaded) {
            view.setPadding(model.paddingLR, model.paddingTB, model.paddingLR, model.paddingTB)
            view.loadAd2(model.advertId)
            advertLoaded = true
        }
    }

    fun destroy() {
        view.advertView.destroy()
    }
}
