/*
 * Binds a list of Image models to picture items: the base adapter calls createView to inflate a
 * SchoolBusPicItemView and createPresenter to wrap it, passing each presenter the adapter's
 * current item click listener.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.MarsStudentBaseRecyclerViewAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.Image
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolBusPicItemPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolBusPicItemView

class SchoolBusRecyclerViewAdapter : MarsStudentBaseRecyclerViewAdapter<Image>() {

    override fun createPresenter(baseView: PresenterView, position: Int): BasePresenter2<*, *> {
        val presenter = SchoolBusPicItemPresenter(baseView as SchoolBusPicItemView)
        // The listener is read when the presenter is created, so a listener set later reaches only
        // presenters created after that.
        presenter.onClickListener = getOnItemClickListener()
        return presenter
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return SchoolBusPicItemView.newInstance(parent)
    }
}
