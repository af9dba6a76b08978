/*
 * Builds rows for StudentItem entries, each a ManageStudentItemView driven by a
 * ManageStudentItemPresenter. The listener given to the constructor is handed to every presenter,
 * so all rows report through one ManageStudentListener.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.listener.ManageStudentListener
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.ManageStudentItemPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ManageStudentItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter

class ManageStudentListAdapter(val listener: ManageStudentListener) : BaseAdapter<StudentItem>() {
    override fun newView(group: ViewGroup?, viewType: Int): MvpView {
        return ManageStudentItemView.create(group)
    }

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        // The nullable cast lets a null view through to the presenter, while a non-null view of
        // another type throws.
        return ManageStudentItemPresenter(view as ManageStudentItemView?, listener)
    }
}
