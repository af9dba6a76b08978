/*
 * Builds photo rows for a list of PhotoModel items by giving MvpViewAdapter a MarsPhotoView per
 * row and a PhotoPresenter bound to it. Each new presenter is handed whatever delete listener the
 * adapter holds at that moment.
 */
package cn.callalin.android.mars.refactor.business.microschool.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.presenter.PhotoPresenter
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.MarsPhotoView
import cn.callalin.android.mars.refactor.common.listener.OnDeleteListener
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import viewadapter.MvpViewAdapter

class PhotoAdapter : MvpViewAdapter<PhotoModel>() {

    /**
     * Stays null until setDeleteListener is called, so presenters created before then get null.
     */
    private var deleteListener: OnDeleteListener? = null

    override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<*, *> {
        return PhotoPresenter(view as MarsPhotoView).apply {
            // The listener is copied in only at creation, so a later setDeleteListener call does
            // not reach presenters that already exist.
            setDeleteListener(deleteListener)
        }
    }

    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return MarsPhotoView.create(parent)
    }

    fun setDeleteListener(listener: OnDeleteListener) {
        this.deleteListener = listener
    }
}
