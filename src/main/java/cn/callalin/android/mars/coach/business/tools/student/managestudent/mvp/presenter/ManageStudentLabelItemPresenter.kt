/*
 * Fills one label chip with the label's name alone; the selected flag is not read here. A null
 * model returns early and leaves the chip's text as it was.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ManageStudentLabelItemView

class ManageStudentLabelItemPresenter(view: ManageStudentLabelItemView) : BasePresenter2<ManageStudentLabelItemView, StudentLabelItemModel>(view) {
    override fun bind(model: StudentLabelItemModel?) {
        if (model == null) return
        view.content.text = model.name
    }
}
