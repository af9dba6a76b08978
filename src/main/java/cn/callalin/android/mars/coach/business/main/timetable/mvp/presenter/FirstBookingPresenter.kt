/*
 * Binds a course card: the date and time range, a booked count, and one child row per booked
 * student. The child rows are built with FirstBookingItemPresenter each time bind runs. Expiry of
 * the course drives both the time colour and each student's isExpired flag.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import android.graphics.Color
import android.widget.RelativeLayout
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.FirstBookingView
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.FirstBookingItemView
import cn.callalin.android.mars.common.util.MarsUtils

class FirstBookingPresenter(view: FirstBookingView) : BasePresenter2<FirstBookingView, TBCCourseModel>(view) {

    /**
     * Captured at construction, before any bind, so a non-expired course can restore the view's
     * original colours after an expired one changed them.
     */
    private val defaultTimeColors = view.reserveTime.textColors

    override fun bind(model: TBCCourseModel?) {
        model ?: return

        if (model.isExpiredCourse) {
            // Expired courses get a fixed colour; every other course goes back to the saved
            // default.
            val color = Color.parseColor("#FF5A5D")
            view.reserveTime.setTextColor(color)
        } else {
            view.reserveTime.setTextColor(defaultTimeColors)
        }

        // Two spaces separate the formatted date from the start~end range.
        view.reserveTime.text = "${MarsUtils.formatChineseDate(model.courseDate) + "  "}${model.startTime}~${model.endTime}"
        // E.g. two students booked into three places reads "已约2/3"; refused bookings don't count.
        view.reserveCount.text = "已约${model.bookedStudentList?.count { it.confirmStatus != FirstBookingItemPresenter.REFUSE_STATUS } ?: 0}/${model.bookingNum}"

        // Old rows are removed first; without this, each rebind would append another full set of
        // student rows.
        view.reserveUserContainer.removeAllViews()

        if (CollectionUtils.isNotEmpty(model.bookedStudentList)) {

            // One LayoutParams, full width and 80dp high, is shared by every row added below.
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(80f))

            for (studentModel in model.bookedStudentList) {
                val itemView = FirstBookingItemView.newInstance(view.context)
                // The student model itself is changed so the child presenter sees the course's
                // expiry.
                studentModel.isExpired = model.isExpiredCourse
                // The child presenter is not kept; it only sets up the item view it was given.
                FirstBookingItemPresenter(itemView).bind(studentModel)

                view.reserveUserContainer.addView(itemView, lp)
            }
        }

    }
}
