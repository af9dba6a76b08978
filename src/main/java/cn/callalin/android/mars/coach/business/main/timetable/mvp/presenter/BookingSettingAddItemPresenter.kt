/*
 * Makes the whole add item clickable and opens the course editor with a new course filled with
 * default times, subject, type 0 and one place, together with the item's course date.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter

import cn.callalin.android.core.utils.ActivityUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.main.timetable.activity.EditCourseActivity
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingSettingAddItemModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingSettingAddItemView
import ui.bindClick

class BookingSettingAddItemPresenter(view: BookingSettingAddItemView) : BasePresenter2<BookingSettingAddItemView, BookingSettingAddItemModel>(view) {


    override fun bind(model: BookingSettingAddItemModel?) {
        view.bindClick {
            // A fresh model is built on every tap, so changes made in the editor do not carry over
            // to the next tap.
            val courseModel = BookingCourseModel().apply {
                startTime = "08:00"
                endTime = "09:00"
                trainType = 0
                trainTypeName = "科三/科二"
                bookingNum = 1
            }
            // If the bound model is null, the course date passed on is null.
            EditCourseActivity.startWithOptions(ActivityUtils.getActivity(view), courseModel, model?.courseDate, true)
        }
    }
}
