/*
 * Supplies the grid rows for the teach-video list through a view-and-presenter pair. createView
 * always builds a TeachVideoItemView and createPresenter wraps it in a TeachVideoItemPresenter.
 * viewType is ignored, so every row has the same layout.
 */
package cn.callalin.android.mars.coach.business.tools.teachvideo

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.model.TeachVideoItemModel
import cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.presenter.TeachVideoItemPresenter
import cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.view.TeachVideoItemView

internal class VideoListAdapter : BaseItemAdapter<TeachVideoItemModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView? {
        return TeachVideoItemView.newInstance(parent)
    }

    override fun createPresenter(view: PresenterView, viewType: Int): BasePresenter2<*, *>? {
        // The cast holds because createView only ever returns TeachVideoItemView.
        return TeachVideoItemPresenter(view as TeachVideoItemView)
    }

}
