/*
 * Shows a single student label by copying its name into the label view; a null model leaves the
 * view as it was.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ManageStudentLabelItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ManageStudentLabelItemPresenter(view: ManageStudentLabelItemView) :
    BasePresenter<ManageStudentLabelItemView, StudentLabelItemModel>(view) {

    override fun bind(model: StudentLabelItemModel?) {
        renderLabel(model)
    }

    fun renderLabel(model: StudentLabelItemModel?) {
        if (model != null) {
            view.content.text = model.name
        }
    }
}
