/*
 * Binds one saved route row in edit mode. It shows the name and shows or hides the frequent-use
 * mark. Delete is wired to the listener, and edit opens the line editor with the route's id.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter

import android.view.View

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LineEditActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.MyLineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.MyLineEditView

import ui.ViewClickBinder

class MyLineEditPresenter(
        view: MyLineEditView,
        private val listener: MyLineAdapter.OnLineActionListener?
) : BasePresenter2<MyLineEditView, MyLineModel>(view) {

    override fun bind(model: MyLineModel?) {
        // A null model leaves the row untouched.
        model ?: return
        view.title.text = model.routeName
        if (model.isFrequent) {
            view.usualUseView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the mark's space in the layout, so rows stay aligned.
            view.usualUseView.visibility = View.INVISIBLE
        }
        view.switchToEditMode()

        // Handlers are set again on each bind, so a reused row acts on its current model; a null
        // listener turns delete into a no-op.
        ViewClickBinder.onClick(view.delete) {
            listener?.onAction(model)
        }
        ViewClickBinder.onClick(view.edit) {
            LineEditActivity.start(view.context, model.routeId)
        }
    }
}
