/*
 * Adapter for a list of PhotoModel items that builds a MarsPhotoView for each row and binds it
 * with a PhotoPresenter. Any delete listener set on the adapter is handed to each presenter as it
 * is created.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.PhotoPresenter
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.MarsPhotoView
import cn.callalin.android.mars.coach.common.listener.OnDeleteListener

class PhotoAdapter: BaseItemAdapter<PhotoModel>() {

    /**
     * Read each time createPresenter runs, so set it before rows are bound; rows made earlier keep
     * whatever listener was current then, possibly null.
     */
    private var onDeleteListener: OnDeleteListener? = null

    override fun createPresenter(view: PresenterView?, position: Int): BasePresenter2<*, *> {
        // The view is cast to MarsPhotoView, which holds because createView only ever returns
        // MarsPhotoView instances.
        val presenter = PhotoPresenter(view as MarsPhotoView).apply {
            setListener(onDeleteListener)
        }
        return presenter
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return MarsPhotoView.newInstance(parent)
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        this.onDeleteListener = listener
    }
}
