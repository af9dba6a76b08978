/*
 * Binds the empty-student view by attaching a click listener to its add-student control; the !!
 * makes bind throw if that control is null.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.mvp.view.StudentManagerNoStudentView
import cn.callalin.android.ui.framework.mvp.BaseModel

class NoStudentManagerPresenter(
    view: StudentManagerNoStudentView
) : BasePresenter2<StudentManagerNoStudentView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        view.addStudent!!.setOnClickListener(View.OnClickListener {
        })
    }
}
