/*
 * Renders a mixed list of BaseCourseModel items in which each item's ItemType selects both the
 * view and the presenter. getItemViewType reports the type's ordinal, and itemTypeAt turns that
 * integer back into the enum so createView and createPresenter can pick matching pairs.
 * singleCourseChangedListener is passed only to presenters of COURSE_EDIT rows, at the moment each
 * one is created.
 */
package cn.callalin.android.mars.coach.business.main.timetable.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.main.timetable.OnSingleCourseChangedListener
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BaseCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookingCoursePresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookingSettingAddItemPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookingSettingItemPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.TimeTableEditAddPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingCourseView
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingSettingAddItemView
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingSettingItemView
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.TimeTableEditAddView

/**
 * 课程列表适配器
 */
class CourseAdapter : BaseItemAdapter<BaseCourseModel>() {

    /**
     * Set this before COURSE_EDIT rows are created, because the reference is copied into each
     * presenter and later changes do not reach existing ones.
     */
    var singleCourseChangedListener: OnSingleCourseChangedListener? = null
    private var settingItemPresenter: BookingSettingItemPresenter? = null

    /**
     * Indexes the enum by ordinal, so an integer outside zero up to the number of ItemType values
     * minus one throws ArrayIndexOutOfBoundsException. Reordering the enum's constants changes
     * which integer means which type.
     */
    fun itemTypeAt(position: Int): BaseCourseModel.ItemType {
        return BaseCourseModel.ItemType.values()[position]
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView? {
        // The pairings are COURSE_BOOKED with BookingCourseView, COURSE_SETTING with
        // TimeTableEditAddView, COURSE_EDIT with BookingSettingItemView and COURSE_ADD with
        // BookingSettingAddItemView; any other type gets no view.
        return when (itemTypeAt(viewType)) {
            BaseCourseModel.ItemType.COURSE_BOOKED -> BookingCourseView.newInstance(parent)
            BaseCourseModel.ItemType.COURSE_SETTING -> TimeTableEditAddView.newInstance(parent)
            BaseCourseModel.ItemType.COURSE_EDIT -> BookingSettingItemView.newInstance(parent)
            BaseCourseModel.ItemType.COURSE_ADD -> BookingSettingAddItemView.newInstance(parent)
            else -> null
        }
    }

    override fun createPresenter(baseView: PresenterView, position: Int): BasePresenter2<*, *>? {
        // Each branch casts baseView to the type createView built for the same ItemType, so the
        // two when blocks must stay in step.
        return when (itemTypeAt(position)) {
            BaseCourseModel.ItemType.COURSE_BOOKED -> BookingCoursePresenter(baseView as BookingCourseView)
            BaseCourseModel.ItemType.COURSE_SETTING -> TimeTableEditAddPresenter(baseView as TimeTableEditAddView)
            BaseCourseModel.ItemType.COURSE_EDIT -> {
                // This is overwritten on every COURSE_EDIT presenter creation, so it holds only
                // the most recent one.
                settingItemPresenter = BookingSettingItemPresenter(baseView as BookingSettingItemView)
                return settingItemPresenter!!.apply {
                    this.changeListener = singleCourseChangedListener
                }
            }
            BaseCourseModel.ItemType.COURSE_ADD -> BookingSettingAddItemPresenter(baseView as BookingSettingAddItemView)
            else -> null
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Delegates to each model's own getItemType; the ordinal returned here is what createView
        // receives back as viewType.
        return getItem(position).getItemType().ordinal
    }
}
