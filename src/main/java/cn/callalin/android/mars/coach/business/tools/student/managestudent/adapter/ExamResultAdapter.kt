/*
 * Lists exam results. newView builds every row as an ExamResultItemView, and newPresenter drives
 * it with an ExamResultItemPresenter. The same view and presenter pair is used whatever the view
 * type.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.ExamResultItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ExamResultItemView
import app.presenter.PresenterView
import app.presenter.BasePresenter2
import adapter.BaseAdapter2

class ExamResultAdapter(private val studentCallalinId: String?, private val studentPhone: String?) : BaseAdapter2<ExamResultItemModel>() {

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on newView having produced the view. A view of another class throws
        // ClassCastException.
        return ExamResultItemPresenter(view as ExamResultItemView)
    }

    override fun newView(group: ViewGroup?, viewType: Int): PresenterView {
        return ExamResultItemView.newInstance(group)
    }

}
