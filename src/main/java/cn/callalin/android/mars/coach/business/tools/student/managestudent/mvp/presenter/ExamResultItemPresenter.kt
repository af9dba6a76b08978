/*
 * Renders one exam row whose layout depends on booking status. Status 0 shows a pending date, 1
 * shows the booked time and exam field, and 2 shows the exam date, a pass or fail badge and the
 * score. The text for tvExamResultScore is built in score during the when and written once at the
 * end.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import android.graphics.Color
import android.view.View
import cn.callalin.android.core.utils.StringUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ExamResultItemView
import views.ViewBackgroundUtils

class ExamResultItemPresenter(view: ExamResultItemView) : BasePresenter2<ExamResultItemView, ExamResultItemModel>(view) {
    companion object {
        const val RED_COLOR = "#FF5A5D"
        const val BLUE_COLOR = "#008FF8"
        const val FAILED = "不合格"
        const val PASS = "合格"
    }

    override fun bind(model: ExamResultItemModel?) {
        if (model == null) {
            return
        }

        view.tvExamSubject.text = model.subjectName
        // tvExamResult is only set and shown for status 2. Other statuses hide it.
        view.tvExamResult.visibility = if (model.status == 2) View.VISIBLE else View.GONE
        var score = ""
        // Statuses other than 0, 1 and 2 match no branch, so the date and address views keep their
        // previous state and the score text is cleared.
        when(model.status){
            /**
             * 约考状态，0-未约考，1-已约考，2-已出成绩
             */
            0 -> {
                view.tvExamDate.visibility = View.VISIBLE
                view.tvExamDate.text = "考试时间：待定"
                view.tvExamAddress.visibility = View.GONE
                score = "暂未约考"
            }
            1 -> {
                // Each optional line is written and shown only when its source text is non-empty;
                // the if expression sets the text as a side effect before yielding VISIBLE.
                view.tvExamDate.visibility = if (StringUtils.isEmpty(model.bookingInfo)) View.GONE else {
                    view.tvExamDate.text = "考试时间：${model.bookingInfo}"
                    View.VISIBLE
                }
                view.tvExamAddress.visibility = if (StringUtils.isEmpty(model.examField)) View.GONE else {
                    view.tvExamAddress.text = "考试场地：${model.examField}"
                    View.VISIBLE
                }
                score = "已约考"
            }
            2 -> {
                view.tvExamDate.visibility = if (StringUtils.isEmpty(model.examDate)) View.GONE else {
                    view.tvExamDate.text = "考试时间：${model.examDate}"
                    View.VISIBLE
                }
                view.tvExamAddress.visibility = View.GONE
                // scoreStatus 1 means pass with a blue badge; every other value is treated as fail
                // with a red one.
                if (model.scoreStatus == 1) {
                    ViewBackgroundUtils.setBackgroundColor(view.tvExamResult, Color.parseColor(BLUE_COLOR))
                    view.tvExamResult.text = PASS
                } else {
                    ViewBackgroundUtils.setBackgroundColor(view.tvExamResult, Color.parseColor(RED_COLOR))
                    view.tvExamResult.text = FAILED
                }
                // A score of 90 becomes "90分".
                score = model.score.toString() + "分"
            }

        }

        view.tvExamResultScore.text = score
    }
}
