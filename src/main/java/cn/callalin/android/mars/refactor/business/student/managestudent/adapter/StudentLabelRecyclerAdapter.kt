/*
 * Supplies the row view and presenter for StudentLabelItemModel entries: newView builds a
 * StudentLabelItemView, and createPresenter wraps it in a StudentLabelItemPresenter. The optional
 * listener from the constructor goes to every presenter, so a null listener reaches each row.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.student.managestudent.listener.StudentLabelListener
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.StudentLabelItemPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentLabelItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter

class StudentLabelRecyclerAdapter(val listener: StudentLabelListener?): BaseAdapter<StudentLabelItemModel>() {
    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return StudentLabelItemView.create(parent)
    }


    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*,*> {
        // baseView must be the StudentLabelItemView made by newView; any other view type throws
        // ClassCastException.
        return StudentLabelItemPresenter(baseView as StudentLabelItemView, listener)
    }

}
