/*
 * Supplies the grid cells for a list of Image models: each cell view comes from
 * SchoolBusPicItemView and is paired with a SchoolBusPicItemPresenter that receives the adapter's
 * item click listener.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.MarsStudentBaseRecyclerViewAdapter
import cn.callalin.android.mars.refactor.business.jiaxiao.model.Image
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolBusPicItemPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolBusPicItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class SchoolBusRecyclerViewAdapter : MarsStudentBaseRecyclerViewAdapter<Image>() {
    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolBusPicItemView.newInstance(parent);
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        val presenter = SchoolBusPicItemPresenter(baseView as SchoolBusPicItemView)
        // The listener is read when each presenter is built, so it must be set on the adapter
        // before cells are created to reach them.
        presenter.onItemClickListener = itemClickListener

        return presenter
    }
}
