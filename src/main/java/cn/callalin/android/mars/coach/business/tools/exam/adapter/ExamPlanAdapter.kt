/*
 * Supplies rows for a list of ExamPlanItemModel entries. Each row is an ExamPlanItemView paired
 * with an ExamPlanItemPresenter, which the base adapter uses to drive the view.
 */
package cn.callalin.android.mars.coach.business.tools.exam.adapter

import android.view.View
import android.view.ViewGroup
import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.coach.business.tools.exam.mvp.presenter.ExamPlanItemPresenter
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ExamPlanItemView

class ExamPlanAdapter : BaseAdapter2<ExamPlanItemModel>() {
    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        // The cast matches the ExamPlanItemView that createView produces for every view type.
        return ExamPlanItemPresenter(view as ExamPlanItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return ExamPlanItemView.newInstance(parent)
    }
}
