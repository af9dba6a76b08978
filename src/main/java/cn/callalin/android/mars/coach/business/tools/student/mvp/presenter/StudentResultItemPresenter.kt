/*
 * Binds one student's exam result into a list row: the date, share button, avatar, name, subject
 * score and pass label. The share button appears only with the date. Its click goes to the
 * listener given to setListener, which may be set before or after bind because the click reads it
 * at tap time.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.presenter

import app.presenter.BasePresenter2
import android.graphics.Color
import android.view.View
import cn.callalin.android.mars.coach.business.tools.student.listener.ShareStudentResultListener
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.StudentResultItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.util.MarsUtils
import views.ViewBackgroundUtils
import ui.ViewClickBinder

class StudentResultItemPresenter internal constructor(view: StudentResultItemView)
    : BasePresenter2<StudentResultItemView, StudentResultItemModel>(view) {

    private var listener: ShareStudentResultListener? = null

    /**
     * A null argument is ignored, so an existing listener stays; it can be replaced but never
     * cleared here.
     */
    fun setListener(listener: ShareStudentResultListener?) {
        if (listener != null) {
            this.listener = listener
        }
    }

    override fun bind(model: StudentResultItemModel?) {
        // A null model leaves every view as it was.
        if (model == null) {
            return
        }
        // The date's visibility comes from this if-expression, and each branch also sets the share
        // button, so both are shown or hidden together.
        view.tvCreateDate.visibility = if (model.isShowDate) {
            view.tvCreateDate.text = model.createDate
            view.tvShowResult.visibility = View.VISIBLE
            ViewBackgroundUtils.setEnabled(view.tvShowResult, model.isShareEnable)
            ViewClickBinder.onClick(view.tvShowResult) {
                // With no listener the tap does nothing, not even the event report.
                if (listener != null) {
                    listener!!.onShareResult(model.createDate)
                    MarsUtils.onEvent("学员成绩-炫耀成绩-学员成绩页")
                }
            }
            View.VISIBLE
        } else {
            view.tvShowResult.visibility = View.GONE
            View.GONE
        }
        MarsImageUtils.loadFallbackImage(view.callalinIvStudentAvatar, model.avatar)
        view.tvStudentName.text = model.name
        // For example subjectName "科目二" and score 85 give "科目二：85分".
        view.tvSubjectResultScore.text = model.subjectName + "：" + model.score + "分"
        // Only scoreStatus 1 counts as a pass; any other value, including 0, gets the fail label
        // and DEFAULT_COLOR.
        view.tvSubjectResult.text = if (model.scoreStatus == 1) {
            ViewBackgroundUtils.setColor(view.tvSubjectResult, Color.parseColor(PASS_COLOR))
            "合格"
        } else {
            ViewBackgroundUtils.setColor(view.tvSubjectResult, Color.parseColor(DEFAULT_COLOR))
            "不合格"
        }
    }

    companion object {
        const val PASS_COLOR = "#008FF8"
        const val DEFAULT_COLOR = "#FF5A5D"
    }
}
