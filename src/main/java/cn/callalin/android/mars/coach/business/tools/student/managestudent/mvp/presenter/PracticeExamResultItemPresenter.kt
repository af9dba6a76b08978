/*
 * Shows one exam record as a row: the time spent, the date taken when present, and the score with
 * a colour and title chosen by score band. A null record leaves the row unchanged.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import app.presenter.BasePresenter2
import android.graphics.Color
import android.view.View
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.PracticeExamResultItemView
import cn.callalin.android.mars.common.api.pojo.ExamRecord
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.jetbrains.anko.textColor

class PracticeExamResultItemPresenter(view: PracticeExamResultItemView) :
    BasePresenter2<PracticeExamResultItemView, ExamRecord>(view) {
    override fun bind(model: ExamRecord?) {
        if (model == null) {
            return
        }

        val formatter = SimpleDateFormat("mm:ss", Locale.CHINA)
        // spendTime is treated as seconds and turned into milliseconds, and formatting in GMT
        // keeps the local offset from shifting it, so 125 becomes 125000 ms and shows as "02:05".
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        view.duration.text = formatter.format(model.spendTime * 1000)
        if (model.examTime != null) {
            view.time.visibility = View.VISIBLE
            val formatter2 = SimpleDateFormat("yyyy.MM.dd   HH:mm", Locale.CHINA)
            view.time.text = formatter2.format(model.examTime)
        } else {
            view.time.visibility = View.GONE
        }

        // Scores of 90 and above take the blue colour and the first title; 89 and below take the
        // orange colour and the second.
        if (model.score >= 90) {
            view.examScore.textColor = Color.parseColor("#248BFF")
            view.resultTitle.textColor = Color.parseColor("#248BFF")
            view.examScore.text = model.score.toString() + "分"
            view.resultTitle.text = "示例车神"
        } else {
            view.examScore.textColor = Color.parseColor("#FF962D")
            view.resultTitle.textColor = Color.parseColor("#FF962D")
            view.examScore.text = model.score.toString() + "分"
            view.resultTitle.text = "马路杀手"
        }
    }

}
