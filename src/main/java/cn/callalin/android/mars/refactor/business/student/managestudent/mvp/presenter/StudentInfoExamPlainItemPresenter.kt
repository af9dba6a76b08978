/*
 * Shows one exam plan row: the subject name, and the exam date written year, month, day with the
 * Chinese unit characters between the parts.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.ExamPlantItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentInfoExamPlainItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.text.SimpleDateFormat

class StudentInfoExamPlainItemPresenter(view: StudentInfoExamPlainItemView) : BasePresenter(view) {

    override fun bind(model: BaseModel?) {
        showExamPlan(model as ExamPlantItemModel?)
    }

    /**
     * A null model leaves the row untouched. The formatter is created on every call and uses the
     * default locale.
     */
    fun showExamPlan(model: ExamPlantItemModel?) {
        if (model != null) {
            val format = SimpleDateFormat("yyyy年MM月dd日")
            (view as StudentInfoExamPlainItemView).subject.text = model.subjectName
            (view as StudentInfoExamPlainItemView).planTime.text = format.format(model.examDate)
        }
    }
}
