/*
 * Fills one course card from a TBCCourseModel: the date and time range (red when the course is
 * expired), the subject with an optional detail, the booked versus bookable count, and one
 * FirstBookingItemView for each booked student. Re-binding resets the time color and clears the
 * student container, so a reused view keeps nothing from an earlier course.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.presenter

import android.graphics.Color

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.business.reservation.model.TBCCourseModel
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.FirstBookingItemView
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.FirstBookingView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class FirstBookingPresenter(view: FirstBookingView) : BasePresenter<FirstBookingView, TBCCourseModel>(view) {
    /**
     * Read from the view at construction so the non-expired branch can restore the original text
     * colors after an expired course turned them red.
     */
    private val defaultTimeColors = view.reserveTime.textColors
    override fun bind(model: TBCCourseModel) {
        bindCourse(model)
    }

    fun bindCourse(model: TBCCourseModel?) {
        if (model != null) {
            if (model.isExpiredCourse) {
                val color = Color.parseColor("#FF5A5D")
                view.reserveTime.setTextColor(color)
            } else {
                view.reserveTime.setTextColor(defaultTimeColors)
            }
            view.reserveTime.text = MarsUtils.formatMonthDay(model.courseDate) + "  " + model.startTime + "~" + model.endTime
            view.reserveSubject.text = model.trainTypeName

            // Only train type 2 with a non-empty detail gets a bracketed suffix. Every other case
            // clears the text.
            if (model.trainType == 2 && StringUtils.isNotEmpty(model.trainDetailDesc)) {
                view.subject.text = "(" + model.trainDetailDesc + ")"
            } else {
                view.subject.text = ""
            }

            // A null booked list counts as 0. For example, 3 booked out of 5 gives 已约3人/可约5人.
            view.reserveCount.text = "已约" + (model.bookedStudentList?.size ?: 0) + "人/可约" + model.bookingNum + "人"

            //初始化已约学员列表
            view.reserveUserContainer.removeAllViews()
            if (CollectionUtils.isNotEmpty(model.bookedStudentList)) {
                for (student in model.bookedStudentList) {
                    val studentView = FirstBookingItemView.inflateWithContext(view.context)
                    // Each student takes the course's expired flag before it is rendered.
                    student.isExpired = model.isExpiredCourse
                    val studentPresenter = FirstBookingItemPresenter(studentView)
                    studentPresenter.renderStudent(student)
                    view.reserveUserContainer.addView(studentView)
                }
            }
        }
    }
}
