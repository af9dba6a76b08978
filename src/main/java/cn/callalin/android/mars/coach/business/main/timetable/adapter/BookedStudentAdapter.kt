/*
 * Binds a list of CourseDetailModel.BookedStudentModel items, each shown by a BookedStudentView
 * driven by a BookedStudentPresenter. The adapter's reserveCancelListener is handed to each
 * presenter at creation, so cancel actions from every row reach the same listener.
 */
package cn.callalin.android.mars.coach.business.main.timetable.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.main.timetable.OnReserveCancelListener
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDetailModel
import cn.callalin.android.mars.coach.business.main.timetable.mvp.presenter.BookedStudentPresenter
import cn.callalin.android.mars.coach.business.main.timetable.mvp.view.BookedStudentView

/**
 * 已预约学员列表适配器
 */
class BookedStudentAdapter : BaseItemAdapter<CourseDetailModel.BookedStudentModel>() {

    /**
     * Assign this before rows are created, because the reference is copied into each presenter and
     * later changes do not reach existing ones.
     */
    var reserveCancelListener: OnReserveCancelListener? = null

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return BookedStudentView.newInstance(parent)
    }

    override fun createPresenter(baseView: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        // The cast holds because createView returns only BookedStudentView instances.
        val presenter = BookedStudentPresenter(baseView as BookedStudentView)
        presenter.reserveCancelListener = reserveCancelListener
        return presenter
    }

}
