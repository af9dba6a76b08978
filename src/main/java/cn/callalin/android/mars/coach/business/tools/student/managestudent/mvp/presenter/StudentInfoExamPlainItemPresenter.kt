/*
 * Shows one exam plan row: the subject name and the exam date, formatted as year, month and day
 * with Chinese unit characters. A null model leaves the row unchanged.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamPlantItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentInfoExamPlainItemView
import java.text.SimpleDateFormat

class StudentInfoExamPlainItemPresenter(view: StudentInfoExamPlainItemView) :
        BasePresenter2<StudentInfoExamPlainItemView, ExamPlantItemModel>(view){
    override fun bind(itemModel: ExamPlantItemModel?) {
        itemModel ?: return
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        view.subject.text = itemModel.subjectName
        view.planTime.text = simpleDateFormat.format(itemModel.examDate)
    }
}
