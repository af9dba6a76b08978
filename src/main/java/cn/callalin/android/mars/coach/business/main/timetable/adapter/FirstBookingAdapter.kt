/*
 * Displays TBCCourseModel items in a single-type list, with each row a FirstBookingView bound by a
 * FirstBookingPresenter. createView builds the view, and createPresenter wraps whatever view it is
 * given after casting it to FirstBookingView.
 */
package cn.callalin.android.mars.coach.business.main.timetable.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCCourseModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.FirstBookingPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.FirstBookingView

class FirstBookingAdapter: BaseItemAdapter<TBCCourseModel>() {

    override fun createPresenter(baseView: PresenterView, position: Int): BasePresenter2<*, *> {
        // Like the view factory, this ignores its position argument and always yields the same
        // presenter type.
        return FirstBookingPresenter(baseView as FirstBookingView)
    }

    override fun createView(viewGroup: ViewGroup, viewType: Int): PresenterView {
        return FirstBookingView.newInstance(viewGroup)
    }
}
