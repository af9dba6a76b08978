/*
 * Shows one refusal reason in a selectable list row: bind writes the model's description, and
 * setSelectedVisible toggles the selection mark separately.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.RefuseStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.DenialStudentItemView

class DenialStudentItemPresenter(view: DenialStudentItemView) : BasePresenter2<DenialStudentItemView, RefuseStudentItemModel>(view) {

    /**
     * Uses INVISIBLE rather than GONE so the mark keeps its space and the row layout does not
     * shift when the selection changes.
     */
    fun setSelectedVisible(visible: Boolean) {
        if (visible) {
            view.selectedView.visibility = View.VISIBLE
        } else {
            view.selectedView.visibility = View.INVISIBLE
        }
    }

    override fun bind(model: RefuseStudentItemModel?) {
        if (model == null) {
            return
        }

        view.desc.text = model.desc
    }

}
