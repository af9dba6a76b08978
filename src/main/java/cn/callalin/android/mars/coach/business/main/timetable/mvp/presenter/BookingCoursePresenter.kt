/*
 * Fills one timetable slot row from a BookingCourseModel: the time range and subject first, then
 * exactly one of three states. A rest slot shows the rest state and stops there, and a slot with
 * no bookings offers an invite button. A slot with bookings shows a full or partial image, lists
 * the student names and opens the course detail when tapped. For the invite and booked states, a
 * final check hides the invite and position views when isChewang is set. The model is captured by
 * the click lambdas, and the dialog path changes it before it is passed to the student picker.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.BookingSubjectSelectedDialog
import cn.callalin.android.mars.coach.business.main.timetable.activity.CourseDetailActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.SelectStudentActivity
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingCourseView
import cn.callalin.android.mars.common.util.MarsUtils
import ui.bindClick

class BookingCoursePresenter(view: BookingCourseView) : BasePresenter2<BookingCourseView, BookingCourseModel>(view) {

    override fun bind(courseModel: BookingCourseModel?) {
        courseModel?.run {
            view.time.text = "$startTime-$endTime"
            view.subject.text = trainTypeName

            // Because run is inline, this return leaves bind itself, so a rest slot never reaches
            // the isChewang check at the end.
            if (courseModel.isRest) {
                view.showRest()
                // Clearing the listener stops a listener left by an earlier bind of this view from
                // firing on a rest slot.
                view.setOnClickListener(null)
                return
            }

            if (CollectionUtils.isEmpty(bookedStudentList)) {
                view.showNoStudent()
                view.helpInvite.bindClick {
                    // Train type 0 has to be narrowed down in the subject dialog before students are picked
                    if (courseModel.trainType == 0) {
                        val dialog = BookingSubjectSelectedDialog(view.context, R.style.core__duration_selector_dialog)
                                .apply {
                                    bindCourseModel(courseModel)
                                    setOnOkClickListener(object : BookingSubjectSelectedDialog.OnOkClickListener {
                                        override fun onConfirm(trainingType: Int, detailType: String?) {
                                            // The chosen type and detail are written into the
                                            // shared model before it goes to the picker, so the
                                            // picker receives the narrowed subject rather than
                                            // type 0.
                                            courseModel.trainType = trainingType
                                            courseModel.trainDetail = detailType

                                            // The course id is wrapped in a one-element array; the
                                            // same call appears in the else branch, but only that
                                            // branch logs an analytics event.
                                            SelectStudentActivity.start(view.context, 0, courseModel.bookingNum, true,
                                                    longArrayOf(courseModel.courseId), null, null, false, courseModel)
                                            dismiss()
                                        }
                                    })
                                }
                        dialog.show()
                    } else {
                        SelectStudentActivity.start(view.context, 0, courseModel.bookingNum, true,
                                longArrayOf(courseModel.courseId), null, null, false, courseModel)
                        MarsUtils.onEvent("约课设置-帮学员约个课-在线课表页")
                    }
                }
                // The row itself is not clickable here; only the invite button reacts.
                view.setOnClickListener(null)
            } else {
                view.showNoPosition()
                // Uses >= so an overbooked slot also counts as full; for example 3 students with
                // bookingNum 3 gives the full image, and 2 of 3 gives the partial one.
                val bookedFull = bookedStudentList.size >= bookingNum
                view.noPosition.setImageResource(if (bookedFull) R.drawable.mars__booking_position_full else R.drawable.mars__booking_position_part)
                view.allStudent.text = allStudentNames
                view.bindClick {
                    CourseDetailActivity.start(view.context, courseModel)
                    if (bookedFull) {
                        MarsUtils.onEvent("约课设置-查看约满课表-在线课表页")
                    } else {
                        MarsUtils.onEvent("约课设置-查看未约满课表-在线课表页")
                    }
                }
            }

            // INVISIBLE keeps the views' layout space, so the row does not shift; nothing here
            // sets them back to VISIBLE.
            if (courseModel.isChewang) {
                view.helpInvite.visibility = View.INVISIBLE
                view.noPosition.visibility = View.INVISIBLE
            }
        }

    }

}
