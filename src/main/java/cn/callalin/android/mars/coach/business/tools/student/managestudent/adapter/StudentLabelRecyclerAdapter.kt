/*
 * Builds student label rows, each a StudentLabelItemView run by a StudentLabelItemPresenter that
 * receives the adapter's listener; itemType is ignored.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.student.managestudent.listener.StudentLabelListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.StudentLabelItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentLabelItemView

/**
 * The listener may be null and is passed unchanged to every row presenter.
 */
class StudentLabelRecyclerAdapter(val listener: StudentLabelListener?) : BaseItemAdapter<StudentLabelItemModel>() {

    override fun createView(parent: ViewGroup, itemType: Int): PresenterView
        = StudentLabelItemView.newInstance(parent)

    /**
     * The cast depends on createView producing a StudentLabelItemView; any other view throws
     * ClassCastException.
     */
    override fun createPresenter(baseView: PresenterView, itemType: Int): BasePresenter2<*, *>
        = StudentLabelItemPresenter(baseView as StudentLabelItemView, listener)

}
