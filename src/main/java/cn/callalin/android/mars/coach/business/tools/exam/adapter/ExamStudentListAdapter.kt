/*
 * Lists the students of an exam plan, one ExamPlanStudentItemView per student. It passes the
 * adapter itself and the editMode flag into each presenter, so a row's presenter can reach the
 * adapter and act on whether the list is editable.
 */
package cn.callalin.android.mars.coach.business.tools.exam.adapter

import android.view.ViewGroup
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.coach.business.tools.exam.mvp.presenter.ExamPlanStudentItemPresenter
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ExamPlanStudentItemView

class ExamStudentListAdapter(private val editMode: Boolean) : BaseItemAdapter<ExamPlanItemModel.Student>() {

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        // Every row gets the same editMode value, fixed when the adapter is constructed.
        return ExamPlanStudentItemPresenter(view as ExamPlanStudentItemView, this, editMode)
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView? {
        return ExamPlanStudentItemView.newInstance(parent)
    }

    /**
     * Empties the backing list and then calls notifyDataSetChanged, so the list on screen is
     * redrawn with no rows.
     */
    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
