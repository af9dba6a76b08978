/*
 * Fills one exam-record row: the time spent as minutes and seconds, the exam date when present,
 * and a score whose colour and title depend on a 90-point threshold. A null record leaves the row
 * untouched.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.graphics.Color
import android.view.View
import cn.callalin.android.mars.api.pojo.ExamRecord
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.ExamResultItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ExamResultItemPresenter(view: ExamResultItemView) : BasePresenter<ExamResultItemView, BaseModel>(view) {

    /**
     * Expects an ExamRecord or null; any other model type fails the cast.
     */
    override fun bind(model: BaseModel?) {
        showRecord(model as ExamRecord?)
    }

    fun showRecord(record: ExamRecord?) {
        if (record != null) {
            val durationFormatter = SimpleDateFormat("mm:ss", Locale.CHINA)
            // GMT keeps any zone offset out, so the value formats as a pure duration: spendTime
            // 125 becomes 125000 ms and shows as 02:05.
            durationFormatter.timeZone = TimeZone.getTimeZone("GMT")
            view.duration.text = durationFormatter.format(record.spendTime * 1000)

            // Records without an exam time hide the time view
            if (record.examTime != null) {
                view.time.visibility = View.VISIBLE
                val timeFormatter = SimpleDateFormat("yyyy.MM.dd   HH:mm", Locale.CHINA)
                view.time.text = timeFormatter.format(record.examTime)
            } else {
                view.time.visibility = View.GONE
            }

            // Scores of 90 and above take the blue style, so 90 shows blue and 89 shows orange.
            if (record.score >= 90) {
                view.examScore.setTextColor(Color.parseColor("#248BFF"))
                view.resultTitle.setTextColor(Color.parseColor("#248BFF"))
                view.examScore.text = "${record.score}分"
                view.resultTitle.text = "极速车神"
            } else {
                view.examScore.setTextColor(Color.parseColor("#FF962D"))
                view.resultTitle.setTextColor(Color.parseColor("#FF962D"))
                view.examScore.text = "${record.score}分"
                view.resultTitle.text = "马路杀手"
            }
        }

    }
}
