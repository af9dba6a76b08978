/*
 * Lists TBC courses for a first booking, giving each row a FirstBookingView and a
 * FirstBookingPresenter built on that view.
 */
package cn.callalin.android.mars.refactor.business.reservation.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.reservation.model.TBCCourseModel
import cn.callalin.android.mars.refactor.business.reservation.mvp.presenter.FirstBookingPresenter
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.FirstBookingView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

/**
 * 首次预约可预约的TBC课程
 */
class FirstBookingAdapter : MvpListAdapter<TBCCourseModel>() {

    override fun newView(viewGroup: ViewGroup, viewType: Int): MvpView {
        return FirstBookingView.inflateInParent(viewGroup)
    }

    override fun newPresenter(baseView: View?, position: Int): MvpPresenter<*, *> {
        // baseView must be a FirstBookingView, as newView makes; a null or any other view makes
        // the cast throw.
        return FirstBookingPresenter(baseView as FirstBookingView)
    }
}
