/*
 * Binds a student's study-hour section. A tap on the setting control always opens the editing
 * screen for this student with the learning-time source. The hour content appears only when at
 * least one of the two subject counts is above zero; otherwise the empty view stays shown.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.SettingSource
import cn.callalin.android.mars.refactor.business.student.managestudent.activity.EditStudentDetailActivity
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentPeriodInfoView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick

class StudentPeriodInfoPresenter(view: StudentPeriodInfoView) : BasePresenter<StudentPeriodInfoView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        this.bindPeriodInfo(model as StudentItem)
    }

    /**
     * 绑定学时的控件
     *
     * @param item 学生对象
     */
    fun bindPeriodInfo(item: StudentItem?) {
        // The click handler is set before any null check, so a null item is passed on to the
        // editor unchanged.
        view.periodSetting.onClick {
            EditStudentDetailActivity.start(
                CallalinConfig.getCurrentActivity(), REQUEST_CODE,
                item, SettingSource.LEARNING_TIME_INFO
            )
        }
        // The section is reset to its empty state on every bind, so a reused view never keeps
        // hours from a previous student.
        view.studentPeriodInfoContent.visibility = View.GONE
        view.periodInfoEmptyView.visibility = View.VISIBLE
        if (item != null && item.getLeanrningTime() != null) {
            // 只有学时信息不为空时才显示
            if (item.getLeanrningTime().getSubjectTwoTime() > 0 || item.getLeanrningTime().getSubjectThreeTime() > 0) {
                view.studentPeriodInfoContent.visibility = View.VISIBLE
                view.periodInfoEmptyView.visibility = View.GONE
                // A subject with zero hours shows no text. For
                // example, 12 hours shows as "12小时".
                if (item.getLeanrningTime().getSubjectTwoTime() > 0) {
                    // 显示科目二的学时
                    view.subject2Time.text = item.getLeanrningTime().getSubjectTwoTime().toString() + "小时"
                } else {
                    view.subject2Time.text = ""
                }
                if (item.getLeanrningTime().getSubjectThreeTime() > 0) {
                    // 显示科目三的学时
                    view.subject3Time.text = item.getLeanrningTime().getSubjectThreeTime().toString() + "小时"
                } else {
                    view.subject3Time.text = ""
                }
            }
        }
    }

    companion object {
        /**
         * The same request code goes with every launch of the edit screen from this section.
         */
        private const val REQUEST_CODE = 9349
    }
}
