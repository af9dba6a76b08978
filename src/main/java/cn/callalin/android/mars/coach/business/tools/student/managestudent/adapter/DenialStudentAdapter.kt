/*
 * Lists denial-student rows, pairing each DenialStudentItemView from newView with a
 * DenialStudentItemPresenter from newPresenter. bindItem passes binding to the base class and also
 * records every distinct presenter it sees. selectItem uses that record to set one presenter
 * selected and clear the rest. Rows whose presenters were never bound are not affected by
 * selectItem.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.DenialStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.DenialStudentItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.DenialStudentItemView
import app.presenter.PresenterView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class DenialStudentAdapter : MvpListAdapter<DenialStudentItemModel>() {
    /**
     * Each distinct presenter passed to bindItem is appended here once, in first-bind order.
     * selectItem indexes into this list, not by adapter position.
     */
    private val presenters = ArrayList<DenialStudentItemPresenter>()

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        // The cast requires the view to come from newView. Any other view type throws
        // ClassCastException.
        return DenialStudentItemPresenter(view as DenialStudentItemView)
    }

    override fun newView(group: ViewGroup?, viewType: Int): PresenterView {
        return DenialStudentItemView.create(group)
    }

    override fun bindItem(
            presenter: MvpPresenter<*, *>?,
            model: DenialStudentItemModel?
    ) {
        super.bindItem(presenter, model)
        // The contains check stops a presenter rebound to a new model from being added twice.
        // Presenters of other types are never tracked.
        if (presenter is DenialStudentItemPresenter && !presenters.contains(presenter)) {
            presenters.add(presenter)
        }
    }

    /**
     * Example: with three tracked presenters and selectedIndex 1, only the second is selected. An
     * index outside 0..2, such as -1, clears the selection on all of them.
     */
    fun selectItem(selectedIndex: Int) {
        presenters.forEachIndexed { index, presenter ->
            presenter.setSelected(selectedIndex == index)
        }
    }
}
