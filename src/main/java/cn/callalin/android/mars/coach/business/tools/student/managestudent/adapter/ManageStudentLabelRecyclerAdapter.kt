/*
 * Supplies rows for a list of student label models. Each row is a ManageStudentLabelItemView
 * wrapped in a ManageStudentLabelItemPresenter, and itemType is ignored, so all rows share one
 * layout.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.ManageStudentLabelItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ManageStudentLabelItemView

class ManageStudentLabelRecyclerAdapter : BaseItemAdapter<StudentLabelItemModel>() {
    override fun createView(parent: ViewGroup, itemType: Int): PresenterView
            = ManageStudentLabelItemView.newInstance(parent)

    /**
     * The cast succeeds only because createView returns a ManageStudentLabelItemView; any other
     * view type throws ClassCastException here.
     */
    override fun createPresenter(baseView: PresenterView, itemType: Int): BasePresenter2<*, *>
            = ManageStudentLabelItemPresenter(baseView as ManageStudentLabelItemView)

}
