/*
 * Shows a list of BookingVideoModel items with a single view and presenter type for every row.
 * createView builds a BookingVideoItemView, and createPresenter wraps that view in a
 * BookingVideoItemPresenter.
 */
package cn.callalin.android.mars.coach.business.main.timetable.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.BookingVideoModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookingVideoItemPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookingVideoItemView

class BookingVideoListAdapter : BaseItemAdapter<BookingVideoModel>() {

    override fun createPresenter(baseView: PresenterView, position: Int): BasePresenter2<*, *>? {
        // The cast relies on receiving the view createView produced; any other PresenterView would
        // throw ClassCastException.
        return BookingVideoItemPresenter(baseView as BookingVideoItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView? {
        val view = BookingVideoItemView.newInstance(parent)
        return view
    }

}
