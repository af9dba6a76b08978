/*
 * Shows refusal rows with at most one marked row. Each presenter is recorded as it is bound, and
 * selectPosition walks that record to mark one entry and unmark the rest, so it has an effect only
 * after rows have been bound.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.RefuseStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.DenialStudentItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.DenialStudentItemView

import java.util.ArrayList

class RefuseStudentAdapter : BaseAdapter2<RefuseStudentItemModel>() {

    /**
     * Holds presenters in the order bindModel received them, so an index here is the bind order,
     * not a model position.
     */
    private val denialPresenters: ArrayList<DenialStudentItemPresenter> = ArrayList()

    /**
     * A position outside the recorded range clears every mark; for example, -1 deselects all rows.
     */
    fun selectPosition(position: Int) {
        denialPresenters.forEachIndexed { index, presenter ->
            presenter.setSelectedVisible(position == index)
        }
    }

    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return DenialStudentItemView.newInstance(parent)
    }

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        return DenialStudentItemPresenter(view as DenialStudentItemView)
    }

    override fun bindModel(presenter: BasePresenter2<*, *>?, model: RefuseStudentItemModel?) {
        super.bindModel(presenter, model)

        if (presenter is DenialStudentItemPresenter) {
            denialPresenters.add(presenter)
        }
    }
}
