/*
 * Turns NearbyLineModel rows into NearbyLineView rows, each driven by a fresh NearbyLinePresenter.
 * The adapter keeps no listener or other state of its own.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.adapter

import adapter.BaseAdapter2
import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.NearbyLinePresenter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.view.NearbyLineView

/**
 * 附近路线的Adapter
 */
class NearbyLineAdapter : BaseAdapter2<NearbyLineModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return NearbyLineView.newInstance(parent)
    }

    override fun createPresenter(view: View?, position: Int): BasePresenter2<*, *> {
        // The view passed in must be the NearbyLineView made by createView, or the cast throws.
        return NearbyLinePresenter(view as NearbyLineView)
    }
}
