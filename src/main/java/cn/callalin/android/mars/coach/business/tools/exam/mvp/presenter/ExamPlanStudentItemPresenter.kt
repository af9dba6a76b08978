/*
 * Binds one student chip inside an exam plan: it loads the avatar, sets the name and shows a
 * delete button whose state depends on the edit mode. Deleting removes the student straight from
 * the shared adapter's list. Tapping the chip fetches the student's full record before opening the
 * detail screen.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.presenter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ExamPlanStudentItemView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.api.SyncStudentApi
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import ui.onClick

class ExamPlanStudentItemPresenter(view: ExamPlanStudentItemView, private val adapter: BaseItemAdapter<*>?, private val editMode: Boolean) :
    BasePresenter2<ExamPlanStudentItemView, ExamPlanItemModel.Student>(view) {

    /**
     * The request runs off the main thread. The detail screen opens on the current activity rather
     * than the view's context, and only when the fetch returns a non-null student, so a null
     * result does nothing.
     */
    private fun openStudentDetailsActivity(student: ExamPlanItemModel.Student) {
        runInBackgroundFor({
            SyncStudentApi(student.id).request()
        }, { result: StudentItem? ->
            result?.let {
                StudentDetailActivity.startWithOptions(CallalinConfig.getCurrentActivity(), result, false, false)
                MarsUtils.onEventPage("学员详情-考试详情页")
            }
        })
    }

    override fun bind(student: ExamPlanItemModel.Student?) {
        student ?: return

        MarsImageUtils.loadPlaceholderImage(view.avatar, student.avatar)
        view.name.text = student.name
        if (editMode) {
            view.delete.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row looks the same in
            // both modes.
            view.delete.visibility = View.INVISIBLE
        }
        view.delete.onClick {
            adapter?.let {
                // Removal matches by equality in the adapter's list. A null adapter or a null list
                // removes nothing, but the list is still refreshed whenever the adapter exists.
                it.data?.remove(student)
            }
            adapter?.notifyDataSetChanged()
        }
        view.onClick {
            openStudentDetailsActivity(student)
        }
    }
}
