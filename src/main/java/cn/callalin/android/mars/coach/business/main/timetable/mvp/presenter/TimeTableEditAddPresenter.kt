/*
 * Wires the two controls of the timetable header: the edit control opens the timetable settings
 * screen, and the add control builds a new course with default values and opens the course editor
 * for it. Both handlers are registered on each bind, and the add handler reads the bound model's
 * date only when clicked.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import cn.callalin.android.core.utils.ActivityUtils

import cn.callalin.android.ui.framework.mvp.BasePresenter

import cn.callalin.android.mars.coach.business.main.timetable.activity.EditCourseActivity
import cn.callalin.android.mars.coach.business.main.timetable.activity.TimeTableSettingActivity
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TimeTableEditAddModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.TimeTableEditAddView

import ui.onClick

class TimeTableEditAddPresenter(view: TimeTableEditAddView) : BasePresenter<TimeTableEditAddView, TimeTableEditAddModel>(view) {
    override fun bind(model: TimeTableEditAddModel?) {
        onClick(view.edit) {
            TimeTableSettingActivity.start(view.context)
        }

        onClick(view.add) {
            // A fresh course starts as a one-hour 08:00–09:00 slot with train type 0 and one
            // booking place, which the editor then lets the coach change.
            val course = BookingCourseModel()
            course.apply {
                startTime = "08:00"
                endTime = "09:00"
                trainType = 0
                trainTypeName = "科三/科二"
                bookingNum = 1
            }
            // A null model passes a null course date to the editor; the hosting activity is found
            // from the view because the presenter only holds the view.
            EditCourseActivity.startWithOptions(ActivityUtils.findActivity(view), course,model?.courseDate,true)
        }
    }
}
