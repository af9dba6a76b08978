/*
 * Configures the top advert view once per presenter: the first non-null model sets padding and
 * loads the advert, and the bound flag turns every later bind into a no-op even with a different
 * model. destroy releases the underlying advert view.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel
import cn.callalin.android.mars.coach.business.main.mvp.view.MarsAdvertView

class TopAdPresenter(view: MarsAdvertView) : BasePresenter2<MarsAdvertView, TopAdModel>(view) {

    var bound = false

    override fun bind(model: TopAdModel?) {
        if (model == null) {
            return
        }
        if (bound) {
            return
        }
        view.setPadding(
            model.paddingLeft,
            model.paddingTop,
            model.paddingRight,
            model.paddingBottom
        )
        view.loadAdWithOptions(
            model.advertId,
            need2ControlDivider = model.isShowDivider
        )
        bound = true
    }

    fun destroy() {
        view.advertView.destroy()
    }
}
