/*
 * Fills one lessons statistics row from a LessonsItemModel, picking the layout by the statistics
 * screen's current type. Day rows show avatar, student name, subject and class hours. Month rows
 * show a week number and a start–end date range. Year rows show the year and month. Month and year
 * rows also show hour and student counts.
 */
package cn.callalin.android.mars.coach.business.main.lessons.mvp

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.lessons.LessonsStatisticsFragment
import cn.callalin.android.mars.coach.business.main.lessons.Type
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import java.util.Calendar

class LessonsItemPresenter(view: LessonsItemView) : BasePresenter2<LessonsItemView, LessonsItemModel>(view) {
    /**
     * One Calendar is reused across binds to turn epoch millis into fields, in the device's
     * default time zone.
     */
    val calendar = Calendar.getInstance()

    override fun bind(model: LessonsItemModel?) {
        if (model != null) {
            // The mode comes from a field read off the fragment class rather than from the model,
            // so it must be set before binding; a null model leaves the row untouched.
            when (LessonsStatisticsFragment.type) {
                Type.DAY -> {
                    view.showAvatarName()
                    MarsImageUtils.loadFallbackImage(view.avatar, model.avatar)
                    view.name.text = model.studentName
                    view.text1.text = model.subjectName
                    view.text2.text = "${model.classHour}课时"
                }
                Type.MONTH -> {
                    view.showYearMonth()
                    view.month.text = "${model.weekNum}周"
                    calendar.timeInMillis = model.startDate
                    // Calendar months are zero-based, hence +1: a startDate on 5 March gives
                    // "3.5~".
                    val start = "${calendar.get(Calendar.MONTH) + 1}.${calendar.get(Calendar.DAY_OF_MONTH)}~"
                    calendar.timeInMillis = model.endDate
                    val end = "${calendar.get(Calendar.MONTH) + 1}.${calendar.get(Calendar.DAY_OF_MONTH)}"
                    view.year.text = "$start$end"
                    view.text1.text = "课时数  ${model.classHour}"
                    view.text2.text = "学员数  ${model.studentNum}"
                }
                Type.YEAR -> {
                    view.showYearMonth()
                    calendar.timeInMillis = model.countDate
                    view.year.text = "${calendar.get(Calendar.YEAR)}年"
                    view.month.text = "${calendar.get(Calendar.MONTH) + 1}月"
                    view.text1.text = "课时数  ${model.classHour}"
                    view.text2.text = "学员数  ${model.studentNum}"
                }
            }
         }
    }
}
