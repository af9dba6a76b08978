/*
 * Supplies rows for a list of ExamInfo items. Each row is a SimulateExamResultItemView paired with
 * a SimulateExamResultItemPresenter created over that view, so the base adapter can drive the view
 * through the presenter.
 */
package cn.callalin.android.mars.coach.business.tools.exam.adapter

import android.view.View
import android.view.ViewGroup
import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamInfo
import cn.callalin.android.mars.coach.business.tools.exam.mvp.presenter.SimulateExamResultItemPresenter
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.SimulateExamResultItemView

class ExamAdapter : BaseAdapter2<ExamInfo>() {
    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on the view coming from createView below; a view of any other class
        // would throw ClassCastException.
        return SimulateExamResultItemPresenter(view as SimulateExamResultItemView)
    }

    override fun createView(group: ViewGroup, viewType: Int): PresenterView {
        return SimulateExamResultItemView.newInstance(group)
    }
}
