/*
 * Edits a student's subject-two and subject-three learning hours through two integer input fields.
 * bindStudentItem configures both inputs and restores positive values from the item's
 * leanrningTime, keeping that model in the learningTime field. collectLearningTime reads the
 * inputs back into that same instance, creating a fresh model only when none was bound, so edits
 * update the bound model in place.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.LearningTimeModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.EditInfoLearningTimeView
import cn.callalin.android.mars.refactor.common.model.InputTypeItemModel
import cn.callalin.android.mars.refactor.common.presenter.InputTypeItemPresenter
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 学时view的presenter
 */
class EditInfoLearningTimePresenter(view: EditInfoLearningTimeView) : BasePresenter<EditInfoLearningTimeView?>(view) {
    /**
     * Both input presenters are built once from the view's sub-views and reused across every bind.
     */
    private val subject2Input: InputTypeItemPresenter = InputTypeItemPresenter(view.subject2Time)
    private val subject3Input: InputTypeItemPresenter = InputTypeItemPresenter(view.subject3Time)
    private var learningTime:LearningTimeModel? = null

    override fun bind(model: BaseModel?) {
        bindStudentItem(model as StudentItem?)
    }

    fun bindStudentItem(studentItem: StudentItem?) {
        // View 初始数据
        subject2Input.bindModel(InputTypeItemModel("科二学时", "小时"
                , true, 4, "请输入整数"))

        subject3Input.bindModel(InputTypeItemModel("科三学时", "小时"
                , true, 4, "请输入整数"))

        // 编辑中状态恢复
        if (studentItem == null || studentItem.leanrningTime == null) {
            return
        }
        learningTime = studentItem.leanrningTime
        with(studentItem.leanrningTime) {
            // Zero or negative hours leave the input blank instead of showing 0.
            if (subjectTwoTime > 0) subject2Input.content = subjectTwoTime.toString() + ""
            if (subjectThreeTime > 0) subject3Input.content = subjectThreeTime.toString() + ""
        }
    }

    /**
     * 收集信息
     */
    fun collectLearningTime(): LearningTimeModel? {
        // 数据收集
        if (StringUtils.isEmpty(subject2Input.content) && StringUtils.isEmpty(subject3Input.content)) {
            // With both fields empty the result is null, even when a model was bound, and
            // learningTime is left unchanged.
            return null
        }
        if (StringUtils.isNotEmpty(subject2Input.content)) {
            if (null == learningTime) {
                learningTime = LearningTimeModel()
            }
            // toInt throws NumberFormatException for text that is not an integer, such as 1.5.
            learningTime!!.setSubjectTwoTime(subject2Input.content.toInt())
        } else if (null != learningTime) {
            // A cleared field resets that subject to 0 on the existing model, e.g. a bound 20/30
            // with subject three cleared returns 20/0.
            learningTime!!.subjectTwoTime = 0
        }
        if (StringUtils.isNotEmpty(subject3Input.content)) {
            if (null == learningTime) {
                learningTime = LearningTimeModel()
            }
            learningTime!!.setSubjectThreeTime(subject3Input.content.toInt())
        } else if (null != learningTime) {
            learningTime!!.subjectThreeTime = 0
        }
        return learningTime
    }
}
