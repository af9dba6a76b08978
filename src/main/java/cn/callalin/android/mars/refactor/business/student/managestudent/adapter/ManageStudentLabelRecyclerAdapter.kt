/*
 * Supplies the row view and presenter for a list of StudentLabelItemModel entries. newView builds
 * a ManageStudentLabelItemView, and createPresenter wraps the view it is handed in a
 * ManageStudentLabelItemPresenter.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.ManageStudentLabelItemPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ManageStudentLabelItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter

class ManageStudentLabelRecyclerAdapter(): BaseAdapter<StudentLabelItemModel>() {
    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return ManageStudentLabelItemView.create(parent)
    }


    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*,*> {
        // This cast works only if baseView came from newView; any other MvpView type throws
        // ClassCastException.
        return ManageStudentLabelItemPresenter(baseView as ManageStudentLabelItemView)
    }
}
