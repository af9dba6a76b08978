/*
 * Adapter for MainPageIconModel items using the new icon style. Each item is built as a
 * NewStyleMainIconView and bound by a NewStyleMainIconPresenter, with no size or margin settings.
 */
package cn.callalin.android.mars.coach.business.main.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.main.mvp.model.MainPageIconModel
import cn.callalin.android.mars.coach.business.main.mvp.presenter.NewStyleMainIconPresenter
import cn.callalin.android.mars.coach.business.main.mvp.view.NewStyleMainIconView

class NewStyleIconAdapter : BaseAdapter2<MainPageIconModel>() {
    override fun createView(viewGroup: ViewGroup, viewType: Int): PresenterView {
        return NewStyleMainIconView.newInstance(viewGroup)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        // The cast assumes the view came from createView; any other view class throws
        // ClassCastException.
        return NewStyleMainIconPresenter(view as NewStyleMainIconView)
    }
}
