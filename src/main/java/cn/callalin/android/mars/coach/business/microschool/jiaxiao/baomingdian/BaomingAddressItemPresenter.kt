/*
 * Fills one site row from a model and forwards its delete and edit taps to a callback supplied by
 * the caller, as an action code plus that model.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian

import app.presenter.BasePresenter2
import kotlinx.android.synthetic.main.mars__baoming_item_view.view.*
import ui.ViewClickBinder

class BaomingAddressItemPresenter(view: BaomingAddressItemView) : BasePresenter2<BaomingAddressItemView, BaomingAddressModel>(view) {
    /**
     * Left empty; callers use `bindActions`, which also takes the callback.
     */
    override fun bind(model: BaomingAddressModel?) {}

    fun bindActions(model: BaomingAddressModel?, action: Function2<Int, BaomingAddressModel, Unit>) {
        // A null model leaves the row blank, with no click handlers set.
        if (model == null) {
            return
        }
        view.logo.displayImage(model.logo, 0)
        view.name.text = model.name
        view.address.text = model.address
        ViewClickBinder.onClick(view.btnDel) { action(ACTION_DELETE, model) }
        ViewClickBinder.onClick(view.btnEdit) { action(ACTION_EDIT, model) }
    }

    companion object {
        const val ACTION_DELETE = 1
        const val ACTION_EDIT = 0
    }
}
