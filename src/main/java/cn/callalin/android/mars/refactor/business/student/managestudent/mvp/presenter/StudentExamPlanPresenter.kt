/*
 * Fills a student's exam-plan card. It shows an optional setting button that opens the exam
 * arrangement screen for that student, and the make-up exam count. It also rebuilds a container
 * with one child view per exam plan, each filled by its own StudentInfoExamPlainItemPresenter. The
 * empty view is shown whenever there is no student or no plan, and is hidden again as soon as a
 * plan row is added. getMakeUpNumberInput reads the make-up field back as a number.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.api.pojo.CoachExamPlanItem
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.exam.activity.ExamArrangementDetailActivity
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.ExamPlantItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentExamPlanView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentInfoExamPlainItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import android.view.View
import android.view.ViewGroup

import org.jetbrains.anko.onClick

class StudentExamPlanPresenter(view: StudentExamPlanView, val group: Int?,
                               private val isShowSetting: Boolean) : BasePresenter(view) {

    override fun bind(model: BaseModel?) {
        bindStudentItem(model as StudentItem?)
    }

    /**
     * When settings are hidden the button is made INVISIBLE rather than GONE, so it keeps its
     * layout space.
     */
    fun bindStudentItem(item: StudentItem?) {
        (view as StudentExamPlanView).examPlanSetting.visibility = if (isShowSetting) {
            (view as StudentExamPlanView).examPlanSetting.onClick {
                // The click handler captures the item at bind time; if the item was null, clicking
                // does nothing.
                item?.apply {
                    val currentActivity = CallalinConfig.getCurrentActivity()
                    // A null group is sent as 0, and the student is passed as a
                    // CoachExamPlanItem.Student built from the item's id, avatar, name and phone.
                    ExamArrangementDetailActivity.startAddExamWithStudent(
                            currentActivity, 949, this@StudentExamPlanPresenter.group
                            ?: 0, CoachExamPlanItem.Student(id, avatar, name, phone))
                }
            }
            View.VISIBLE
        } else View.INVISIBLE
        (view as StudentExamPlanView).examPlanContainer.removeAllViews()
        if (item == null) {
            (view as StudentExamPlanView).examPlanEmptyView.visibility = View.VISIBLE
        } else {
            // A count of zero or less leaves the make-up field with whatever text it already had.
            if (item.makeUpExamNumber > 0) {
                (view as StudentExamPlanView).makeUpTime.text = item.makeUpExamNumber.toString()
            }
            if (CollectionUtils.isEmpty(item.examPlanList)) {
                (view as StudentExamPlanView).examPlanEmptyView.visibility = View.VISIBLE
            } else {
                (view as StudentExamPlanView).examPlanEmptyView.visibility = View.GONE
                (view as StudentExamPlanView).examPlanContainer.removeAllViews()
                item.examPlanList.forEach {
                    addExamPlanItem(it)
                }
            }
        }
    }

    /**
     * Each plan row is inflated against the container, filled, then appended. The row also hides
     * the empty view itself, so it can be called on its own after a bind.
     */
    fun addExamPlanItem(examData: ExamPlantItemModel) {
        val planView = StudentInfoExamPlainItemView.newInstance(
                (view as StudentExamPlanView).examPlanContainer as ViewGroup)
        val presenter = StudentInfoExamPlainItemPresenter(planView)
        if ((view as StudentExamPlanView).examPlanEmptyView.visibility == View.VISIBLE) {
            (view as StudentExamPlanView).examPlanEmptyView.visibility = View.GONE
        }
        presenter.showExamPlan(examData)
        (view as StudentExamPlanView).examPlanContainer.addView(planView)
    }

    /**
     * Null or empty text gives -1, and text such as "3" gives 3. Text that is not an integer makes
     * toInt throw NumberFormatException.
     */
    fun getMakeUpNumberInput(): Int {
        val number = (view as StudentExamPlanView).makeUpTime.text?.let {
            if (StringUtils.isNotEmpty(it.toString())) {
                it.toString().toInt()
            } else -1
        }
        return number ?: -1
    }
}
