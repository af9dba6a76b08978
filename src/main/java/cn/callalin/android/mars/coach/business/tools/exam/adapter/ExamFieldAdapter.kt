/*
 * Supplies rows for a list of ExamRoomAddressModel entries. Each row is a ManageFieldItemView
 * paired with a ManageExamFieldItemPresenter, so the base adapter can drive the view through the
 * presenter.
 */
package cn.callalin.android.mars.coach.business.tools.exam.adapter

import android.view.View
import android.view.ViewGroup
import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamRoomAddressModel
import cn.callalin.android.mars.coach.business.tools.exam.mvp.presenter.ManageExamFieldItemPresenter
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.ManageFieldItemView

class ExamFieldAdapter : BaseAdapter2<ExamRoomAddressModel>() {

    override fun createPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        // The cast holds only because createView below always returns a ManageFieldItemView.
        return ManageExamFieldItemPresenter(view as ManageFieldItemView)
    }

    override fun createView(group: ViewGroup?, viewType: Int): PresenterView {
        // The parent must be present: a null group throws NullPointerException at the !! before
        // any view is made.
        return ManageFieldItemView.newInstance(group!!)
    }
}
