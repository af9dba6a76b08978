/*
 * Loads a list item's ad into the advert view with divider control turned on, and passes destroy
 * through to that view.
 */
package cn.callalin.android.mars.school.business.main.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.mvp.view.MarsAdvertView
import cn.callalin.android.mars.school.business.main.model.SchoolListItemViewModel

class AdvertPresenter(view: MarsAdvertView) : BasePresenter2<MarsAdvertView, SchoolListItemViewModel>(view) {
    override fun bind(model: SchoolListItemViewModel?) {
        // A null model leaves the view untouched, with no ad loaded.
        if (model == null) {
            return
        }
        // The second and third options keep their defaults
        view.loadAdWithOptions(model.adId, need2ControlDivider = true)
    }

    fun destroy() {
        view.destroy()
    }
}
