/*
 * Edits a student's subject-two and subject-three learning hours through two input-field
 * presenters. bind configures both fields and prefills them from the item's learning-time model,
 * keeping that same object in learningTime. buildLearningTime later reads the fields back into it,
 * so bind must run first for an existing model to be updated in place.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.LearningTimeModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.EditInfoLearningTimeView
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.common.api.pojo.StudentItem

class EditInfoLearningTimePresenter(view: EditInfoLearningTimeView) : BasePresenter2<EditInfoLearningTimeView, StudentItem>(view) {

    val subject2Presenter = InputTypeItemPresenter(view.subject2Time)
    val subject3Presenter = InputTypeItemPresenter(view.subject3Time)

    var learningTime: LearningTimeModel? = null

    /**
     * Returns null when both fields are empty. Otherwise an empty field writes 0 and a filled one
     * is parsed, creating the model if needed. For example, with no model, "12" and "" give
     * subjectTwoTime 12 and subjectThreeTime 0. toInt throws for text that is not a valid Int.
     */
    fun buildLearningTime(): LearningTimeModel? {
        if (!StringUtils.isEmpty(subject2Presenter.content) || !StringUtils.isEmpty(subject3Presenter.content)) {
            if (StringUtils.isNotEmpty(subject2Presenter.content)) {
                if (learningTime == null) {
                    learningTime = LearningTimeModel()
                }

                learningTime!!.subjectTwoTime = subject2Presenter.content!!.toInt()
            } else {
                learningTime?.subjectTwoTime = 0
            }

            if (StringUtils.isNotEmpty(subject3Presenter.content)) {
                if (learningTime == null) {
                    learningTime = LearningTimeModel()
                }

                learningTime!!.subjectThreeTime = subject3Presenter.content!!.toInt()
            } else {
                learningTime?.subjectThreeTime = 0
            }

            return learningTime
        }

        return null
    }

    override fun bind(item: StudentItem?) {
        // Fields are configured before the null check so they are usable even when no item is
        // given.
        subject2Presenter.bind(InputTypeItemModel("科二学时", "小时", true, 4, "请输入整数"))
        subject3Presenter.bind(InputTypeItemModel("科三学时", "小时", true, 4, "请输入整数"))

        if (item == null) {
            return
        }

        if (item.leanrningTime == null) {
            return
        }

        learningTime = item.leanrningTime
        // Zero hours leave the field empty instead of showing 0.
        if (item.leanrningTime!!.subjectTwoTime > 0) {
            subject2Presenter.content = item.leanrningTime!!.subjectTwoTime.toString()
        }
        if (item.leanrningTime!!.subjectThreeTime > 0) {
            subject3Presenter.content = item.leanrningTime!!.subjectThreeTime.toString()
        }
    }

}
