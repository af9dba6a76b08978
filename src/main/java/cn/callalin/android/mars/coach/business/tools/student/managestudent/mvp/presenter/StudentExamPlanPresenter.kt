/*
 * Shows a student's exam plans and retake count, and offers a settings button that opens exam plan
 * editing for that one student. bind sets up the button, fills the retake field and rebuilds the
 * plan list, with one child view and presenter per entry through addExamPlan. makeUpTime reads the
 * field back as a number.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import ui.ViewClickBinder
import cn.callalin.android.mars.coach.business.tools.exam.activity.ExamPlanDetailActivity
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamPlantItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentExamPlanView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentInfoExamPlainItemView
import cn.callalin.android.mars.common.api.pojo.StudentItem
import java.util.ArrayList

class StudentExamPlanPresenter(view: StudentExamPlanView, val group: Int?, private val isShowSetting: Boolean) :
        BasePresenter2<StudentExamPlanView, StudentItem>(view){

    /**
     * Returns -1 when the field is empty; text that is not a whole number makes toInt throw
     * NumberFormatException.
     */
    val makeUpTime: Int
        get() {
            val text = view.makeUpTime.text
            return if(text != null && StringUtils.isNotEmpty(text.toString())){
                text.toString().toInt()
            }else{
                -1
            }
        }

    override fun bind(item: StudentItem?) {
        view.apply {
            // The button is visible only when isShowSetting is true, and otherwise INVISIBLE, so
            // it still keeps its space in the layout. A click with a null item does nothing.
            examPlanSetting.visibility = if(isShowSetting) {
                ViewClickBinder.setClickListener(examPlanSetting) {
                    item ?: return@setClickListener
                    var listModel = ExamPlanItemModel()
                    var students = ArrayList<ExamPlanItemModel.Student>()
                    group?.let {
                        // Group 5 or above maps to subject 1, and lower groups pass through; for
                        // example, group 2 gives 2 and group 7 gives 1. A null group leaves the
                        // subject at its default.
                        listModel.subject = if(it >= 5) 1 else it
                    }
                    students.add(ExamPlanItemModel.Student(item.id, item.avatar, item.name, item.phone))
                    listModel.studentList =  students
                    ExamPlanDetailActivity.launch(context, 1, listModel)
                }
                View.VISIBLE
            }else {
                View.INVISIBLE
            }

            // A null item shows the empty view but leaves any plan rows already in the container.
            item ?: run {
                examPlanEmptyView.visibility = View.VISIBLE
                return
            }

            // Only a positive retake count is written; zero leaves the field's existing text as it
            // is.
            if(item.makeUpExamNumber > 0) makeUpTime.setText(item.makeUpExamNumber.toString())

            if (CollectionUtils.isEmpty(item.examPlanList)) {
                // The container is cleared on both branches, so binding again never duplicates
                // rows.
                examPlanContainer.removeAllViews()
                examPlanEmptyView.visibility = View.VISIBLE
            } else {
                examPlanEmptyView.visibility = View.GONE
                examPlanContainer.removeAllViews()
                for (examData in item.examPlanList) {
                    addExamPlan(examData)
                }
            }
        }
    }

    /**
     * Public so that rows can be appended after bind; it hides the empty view because at least one
     * plan now exists.
     */
    fun addExamPlan(examData: ExamPlantItemModel) {
        val view = StudentInfoExamPlainItemView.newInstance(view.examPlanContainer)
        val infoExamPlainPresenter = StudentInfoExamPlainItemPresenter(view)
        if (this.view.examPlanEmptyView.visibility == View.VISIBLE) {
            this.view.examPlanEmptyView.visibility = View.GONE
        }
        infoExamPlainPresenter.bind(examData)
        this.view.examPlanContainer.addView(view)
    }
}
