/*
 * Presenter for the empty student-list view; bind attaches a click listener to addStudent, and the
 * !! throws NullPointerException if that view is null.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import cn.callalin.android.mars.refactor.business.explore.mvp.view.StudentManagerNoStudentView

class NoStudentManagerPresenter(view: StudentManagerNoStudentView) : cn.callalin.android.ui.framework.mvp.BasePresenter<StudentManagerNoStudentView, cn.callalin.android.ui.framework.mvp.BaseModel>(view) {

    override fun bind(basemodel: cn.callalin.android.ui.framework.mvp.BaseModel) {
        view.addStudent!!.setOnClickListener {

        }
    }
}
