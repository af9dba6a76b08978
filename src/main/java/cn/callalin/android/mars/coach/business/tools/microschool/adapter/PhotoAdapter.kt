/*
 * Shows PhotoModel items in a RecyclerView, each through a MarsPhotoView and a PhotoPresenter. One
 * optional delete listener is stored on the adapter and handed to every presenter when that
 * presenter is created.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter.PhotoPresenter
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.MarsPhotoView
import cn.callalin.android.mars.coach.common.listener.OnDeleteListener
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import recycler.MvpRecyclerAdapter

class PhotoAdapter : MvpRecyclerAdapter<PhotoModel>() {

    /**
     * Stays null until setDeleteListener is called; presenters created before then receive null.
     */
    private var deleteListener: OnDeleteListener? = null

    override fun createPresenter(viewHolder: BaseView?, adapterPosition: Int): BasePresenter<*, *> {
        val presenter = PhotoPresenter(viewHolder as MarsPhotoView)
        // The listener is read only here, at creation, so replacing it later does not reach
        // presenters that already exist.
        presenter.setDeleteListener(deleteListener)
        return presenter
    }

    override fun createView(parent: ViewGroup, viewType: Int): BaseView = MarsPhotoView.newInstance(parent)

    fun setDeleteListener(listener: OnDeleteListener) {
        deleteListener = listener
    }

}
