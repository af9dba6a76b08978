/*
 * Fills the subject two and subject three class-hour rows from lesson statistics. For each subject
 * present it shows the booking count, the total hours and the minimum hours, each formatted by
 * formatClassHour. A null model or a null subject leaves that row's views as they were.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import app.presenter.BasePresenter2

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLessonsStatisticsModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentPeriodInfoView

class StudentPeriodInfoPresenter(
        view: StudentPeriodInfoView
) : BasePresenter2<StudentPeriodInfoView, StudentLessonsStatisticsModel>(view) {

    override fun bind(model: StudentLessonsStatisticsModel?) {
        model?.subject2?.let {
            view.subject2ClassHourView.subjectName.text = "科二"
            view.subject2ClassHourView.reserveTimes.text = formatClassHour(it.bookingCount, "次")
            view.subject2ClassHourView.totalClassHour.text = formatClassHour(it.classHour)
            view.subject2ClassHourView.minClassHour.text = formatClassHour(it.limitClassHour)
        }
        model?.subject3?.let {
            view.subject3ClassHourView.subjectName.text = "科三"
            view.subject3ClassHourView.reserveTimes.text = formatClassHour(it.bookingCount, "次")
            view.subject3ClassHourView.totalClassHour.text = formatClassHour(it.classHour)
            view.subject3ClassHourView.minClassHour.text = formatClassHour(it.limitClassHour)
        }
    }

    /**
     * Produces the number at normal size followed by the unit at 12dp; a count of zero or below
     * produces the placeholder text at 12dp instead. For example, 8 with the default unit gives
     * "8" followed by a small "课时".
     */
    private fun formatClassHour(count: Int, unit: CharSequence = "课时"): Spannable {
        if (count <= 0) {
            return SpannableString("暂无")
                    .also {
                        it.setSpan(AbsoluteSizeSpan(12, true), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
        }

        // Only the unit gets the size span, so the number keeps the view's own text size.
        return SpannableStringBuilder(count.toString())
                .apply {
                    append(
                            SpannableString(unit)
                                    .also {
                                        it.setSpan(AbsoluteSizeSpan(12, true), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    }
                    )
                }
    }
}
