/*
 * Shows NearbyLineModel items in NearbyLineView rows, each bound by a NearbyLinePresenter. Unlike
 * the other line adapters, it passes no listener to its presenters.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.NearbyLinePresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.NearbyLineView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import listadapter.BaseListAdapter

class NearbyLineAdapter : BaseListAdapter<NearbyLineModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): BaseView = NearbyLineView.newInstance(parent)

    /**
     * viewType is ignored, so every row uses the same view and presenter types, and the cast
     * relies on createView always building a NearbyLineView.
     */
    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        val presenter = NearbyLinePresenter(view as NearbyLineView)
        return presenter
    }
}
