/*
 * Turns a list of StudentItem records into rows, each a ManageStudentItemView driven by a
 * ManageStudentItemPresenter. The single listener given to the constructor goes to every row
 * presenter, so events from all rows reach one handler; viewType is ignored.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.student.managestudent.listener.ManageStudentListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.ManageStudentItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ManageStudentItemView
import cn.callalin.android.mars.common.api.pojo.StudentItem

class ManageStudentListAdapter(val listener: ManageStudentListener) : BaseAdapter2<StudentItem>() {
    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return ManageStudentItemView.newInstance(parent)
    }

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        // The cast is nullable, so a null view reaches the presenter as null, but a non-null view
        // of another type throws ClassCastException.
        return ManageStudentItemPresenter(view as ManageStudentItemView?, listener)
    }

}
